/*
 * Robolectric tests that drive DemoActivity and the DemoRenderer inside its GL view without a real
 * GL thread. They call renderer callbacks directly and send touches and sensor events through
 * shadows. Each engine call is checked by reading the log entry tagged with the native method's
 * name, whose message holds the arguments.
 */
package com.mellelia.uconnect;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import static org.robolectric.util.ReflectionHelpers.*;

import android.content.Intent;
import android.hardware.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    private DemoActivity activity;
    private DemoRenderer renderer;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The activity keeps the renderer only in a local variable, so it is read from the
        // GLSurfaceView's private mRenderer field by reflection.
        renderer = getField(shadowOf(activity).getContentView(), "mRenderer");
    }

    private static String call(String method) {
        // Returns the first message logged under the tag, and fails with an index error if nothing
        // was logged.
        return ShadowLog.getLogsForTag(method).get(0).msg;
    }

    private void touch(int action, float x, float y) {
        // Dispatching through the content view runs the activity's onTouchEvent override; the zero
        // times and meta state do not matter here.
        shadowOf(activity).getContentView().dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void launchIntentShowsTheRenderer() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(DemoActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(renderer);
    }

    @Test
    public void surfaceReachesTheEngine() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 800, 480);
        renderer.onDrawFrame(null);
        // The engine is initialised with the installed package path.
        assertEquals(activity.getApplicationInfo().sourceDir, call("nativeInit"));
        assertEquals("800 480", call("nativeResize"));
        // Rendering passes no arguments, so an empty message is expected.
        assertEquals("", call("nativeRender"));
    }

    @Test
    public void touchesReachTheEngineOnceSized() {
        touch(ACTION_DOWN, 400, 240);
        // Until the surface size is known, touches must not reach the engine.
        assertTrue(ShadowLog.getLogsForTag("nativeTouchStart").isEmpty());
        renderer.onSurfaceChanged(null, 800, 480);
        touch(ACTION_DOWN, 400, 240);
        touch(ACTION_MOVE, 800, 0);
        touch(ACTION_UP, 0, 480);
        // The expected values centre each point on the 800x480 surface, divide both axes by half
        // the width and flip y. For example, (800,0) gives 400/400=1 and 240/400=0.6.
        assertEquals("0 -0", call("nativeTouchStart"));
        assertEquals("1 0.6", call("nativeTouchMove"));
        assertEquals("-1 -0.6", call("nativeTouchEnd"));
    }

    @Test
    public void tiltReachesTheEngineAsRadians() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        sensors.addSensor(accelerometer);
        renderer.onSurfaceCreated(null, null);
        // A second surface creation must not register a second sensor listener.
        renderer.onSurfaceCreated(null, null);
        assertEquals(1, sensors.getListeners().size());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9.8f, 0, 0}).build());
        // Gravity lying fully along x is expected to arrive as a half turn, -3.14159 radians.
        assertEquals("-3.14159", call("nativeOrientationChanged"));
    }

    @Test
    public void playSoundPlaysItsEffectOnly() {
        // playSound is reached by reflection, and only the completed effect may play.
        callInstanceMethod(renderer, "playSound", ClassParameter.from(int.class, DemoRenderer.SOUND_COMPLETED));
        ShadowSoundPool sounds = Shadow.extract(getField(renderer, "soundPool"));
        assertTrue(sounds.wasResourcePlayed(R.raw.completed));
        assertFalse(sounds.wasResourcePlayed(R.raw.anchor) || sounds.wasResourcePlayed(R.raw.incorrect));
    }

    @Test
    public void startCatalogOpensTheCatalog() {
        // With activity checking on, starting an activity the manifest does not declare throws, so
        // this also checks that Catalog is registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        callInstanceMethod(renderer, "startCatalog");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Catalog.class.getName(), intent.getComponent().getClassName());
        // Building Catalog from the started intent checks that it can be created and set up.
        Robolectric.buildActivity(Catalog.class, intent).setup();
    }
}
