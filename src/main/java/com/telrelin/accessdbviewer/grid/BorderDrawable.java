/*
 * Draws a 3-pixel black outline around the bounds of the view it backs. onBoundsChange keeps those
 * bounds so that draw can stroke them as a rectangle.
 */
package com.telrelin.accessdbviewer.grid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {
    public Paint paint;
    public Rect area;

    public BorderDrawable() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3.0f);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void draw(Canvas canvas) {
        canvas.drawRect(area, paint);
    }

    /**
     * The framework calls this whenever the bounds change, so area holds the latest Rect and draw
     * strokes exactly that rectangle.
     */
    public void onBoundsChange(Rect bounds) {
        area = bounds;
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return 0;
    }
}
