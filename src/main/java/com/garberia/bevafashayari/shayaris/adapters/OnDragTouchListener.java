/*
 * Records the finger's offset from the view on ACTION_DOWN and reapplies it on each ACTION_MOVE,
 * clamping the result.
 */
package com.garberia.bevafashayari.shayaris.adapters;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the given view with the finger, keeping it inside its parent.
 */
public class OnDragTouchListener implements View.OnTouchListener {

    private View view;
    private float dX, dY;

    public OnDragTouchListener(View view, Context context) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View parent = (View) view.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not shift as the view moves, so this offset keeps the
                // grab point under the finger.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: parent 1000 px wide, view 200 px: x stays in 0..800; a view wider than
                // its parent stays at 0.
                view.setX(Math.max(0, Math.min(event.getRawX() + dX, parent.getWidth() - view.getWidth())));
                view.setY(Math.max(0, Math.min(event.getRawY() + dY, parent.getHeight() - view.getHeight())));
                break;
        }
        // Consuming ACTION_DOWN is what lets the later ACTION_MOVE events reach this listener.
        return true;
    }
}
