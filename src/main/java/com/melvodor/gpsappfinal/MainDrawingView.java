/*
 * Signature pad: every touch adds to one Path, which is redrawn as a black 5-pixel line on a white
 * background.
 */
package com.melvodor.gpsappfinal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A white pad that the finger draws black lines on, for signatures.
 */
public class MainDrawingView extends View {
    private final Paint paint = new Paint();
    /**
     * Holds every stroke since the view was created; nothing here clears it.
     */
    private final Path path = new Path();

    public MainDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5f);
        // STROKE draws only the lines; the default fill style would paint the area the path
        // encloses.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new stroke. Returning true is what makes the view receive the move
                // events that follow.
                path.moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            // Up and other actions are not consumed and don't trigger a redraw.
            default:
                return false;
        }
        // Redraws after each move so the line follows the finger.
        invalidate();
        return true;
    }
}
