// Stand-in for the Playersuper library: touch callbacks of the player view.
package com.Mrela.Playersuper;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public interface Touches {
    void OnTouchWall(View wall, MotionEvent event);

    void OnZoomPinch(float d, ScaleGestureDetector detector);

    void onScaleBegin(ScaleGestureDetector detector);
}
