/*
 * Draws the text twice in one onDraw: first as a stroked outline in a fixed dark colour, then
 * filled in the view's own colours on top of it.
 */
package com.cyvovia.pigfarm.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn with a dark outline.
 */
public class OutlineTextView extends TextView {
    private static final int OUTLINE_COLOR = 0xFF4E2600;
    private boolean drawingOutline;

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        // Changing the colour while drawing must not ask for another draw.
        drawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp turned into pixels by the screen density, e.g. 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setTextColor(OUTLINE_COLOR);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Restoring the saved ColorStateList, not one colour, keeps the text's state colours.
        setTextColor(textColors);
        drawingOutline = false;
        super.onDraw(canvas);
    }

    /**
     * setTextColor calls invalidate, so without this check each onDraw would schedule another.
     */
    @Override
    public void invalidate() {
        if (!drawingOutline) {
            super.invalidate();
        }
    }
}
