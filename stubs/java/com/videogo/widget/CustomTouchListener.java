// Stand-in for the camera cloud SDK's gesture callbacks on a play view (zoom, drag, clicks).
package com.videogo.widget;

import android.view.MotionEvent;

public abstract class CustomTouchListener {
    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent e);

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float distance, float speed);

    public abstract void onEnd(int direction);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);
}
