/*
 * Loads the native uconnect library, then shows a GLSurfaceView drawn by DemoRenderer. Every touch
 * on the view goes to the renderer, and the view's GL rendering is paused and resumed along with
 * the activity.
 */
package com.mellelia.uconnect;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Start uConnect with a view that DemoRenderer draws
 */
public class DemoActivity extends Activity {
    private GLSurfaceView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before DemoRenderer is constructed, so the library is present before any renderer
        // code runs.
        System.loadLibrary("uconnect");

        DemoRenderer renderer = new DemoRenderer(this);
        view = new GLSurfaceView(this) {
            @Override
            public boolean onTouchEvent(MotionEvent e) {
                renderer.touchEvent(e);
                // Returning true consumes the touch, so the later move and up events of the
                // gesture keep arriving here.
                return true;
            }
        };
        view.setRenderer(renderer);
        setContentView(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the view's GL rendering thread together with the activity; onResume restarts it.
        view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }
}
