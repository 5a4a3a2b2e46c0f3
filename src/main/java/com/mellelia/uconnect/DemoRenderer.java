/*
 * Draws each frame through native code, forwards surface size, touch and device tilt to it, and
 * can play three sound effects from a SoundPool. onSurfaceCreated passes the installed APK path to
 * nativeInit and starts the orientation listener. onSurfaceChanged stores the surface size that
 * touchEvent needs to turn pixel coordinates into native coordinates, so touches are dropped until
 * a size is known.
 */
package com.mellelia.uconnect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.OrientationEventListener;

import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render a uConnect view
 */
class DemoRenderer implements GLSurfaceView.Renderer {
    public static final int SOUND_COMPLETED = 0;
    public static final int SOUND_ANCHOR = 1;
    public static final int SOUND_INCORRECT = 2;

    private Context context;

    private int width;
    private int height;

    private SoundPool soundPool;
    /**
     * Maps each SOUND_ constant to the sample ID returned by SoundPool.load.
     */
    private HashMap < Integer, Integer > soundPoolMap;
    private OrientationEventListener ol;

    public DemoRenderer(Context context) {
        this.context = context;

        // Allows up to four samples to play at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap < Integer, Integer > ();
        soundPoolMap.put(SOUND_COMPLETED,      soundPool.load(this.context, R.raw.completed, 1));
        soundPoolMap.put(SOUND_ANCHOR,         soundPool.load(this.context, R.raw.anchor, 1));
        soundPoolMap.put(SOUND_INCORRECT,      soundPool.load(this.context, R.raw.incorrect, 1));
    }

    private void playSound(int soundId) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Only the three SOUND_ constants have entries; any other id yields null, and unboxing it
        // throws NullPointerException.
        soundPool.play(soundPoolMap.get(soundId), streamVolume, streamVolume, 1, 0, 1);
    }

    private void startCatalog() {
        Intent intent = new Intent(context, Catalog.class);
        context.startActivity(intent);
    }


    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        PackageManager packageManager = context.getPackageManager();


        ApplicationInfo appInfo;
        try {
            // The sourceDir of this package's install is handed to nativeInit; if the lookup fails
            // the renderer aborts with a RuntimeException.
            appInfo = packageManager.getApplicationInfo("com.mellelia.uconnect", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        String apkFilePath = appInfo.sourceDir;

        nativeInit(apkFilePath);

        // The listener is created once and reused when the surface is recreated, but it is enabled
        // on every creation.
        if (ol == null) ol = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_GAME) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Folds 0..359 into -179..180, then shifts by a quarter turn; for example 270
                // becomes -90, then -180, which gives -π radians.
                if (degrees > 180) {
                    degrees = degrees - 360;
                }
                degrees -= 90;
                nativeOrientationChanged(degrees / 180d * Math.PI);
            }
        };
        ol.enable();
    }

    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        this.width = width;
        this.height = height;
        nativeResize(width, height);
    }

    public void onDrawFrame(GL10 glUnused) {
        nativeRender();
    }

    public void touchEvent(MotionEvent e) {
        // Before the first onSurfaceChanged both sizes are zero, and the divisions below would be
        // meaningless.
        if ((width == 0) || (height == 0)) return;

        float halfWidth = width / 2f;
        float halfHeight = height / 2f;

        // x spans -1..1 across the width; y is flipped so up is positive and scaled by
        // height/width to keep equal units, so on 1080x1920 a touch at (540, 0) gives (0, 1.78).
        float x = (e.getX() - halfWidth) / halfWidth;
        float y = -((e.getY() - halfHeight) / halfHeight) * ((float) height / width);

        // Other actions, such as ACTION_CANCEL, are ignored.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            nativeTouchStart(x, y);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            nativeTouchMove(x, y);
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            nativeTouchEnd(x, y);
        }
    }

    private static native void nativeDone();

    private native void nativeInit(String apkFilePath);

    private static native void nativeResize(int width, int height);

    private static native void nativeRender();

    private static native void nativeOrientationChanged(double radians);

    private static native void nativeTouchStart(float x, float y);

    private static native void nativeTouchMove(float x, float y);

    private static native void nativeTouchEnd(float x, float y);


}
