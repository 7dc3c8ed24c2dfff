package com.brivania.security.gesture.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3 x 3 preview of a gesture pattern: the nodes named in the pattern string (digits 0-8)
 * are filled with the given colour, the others drawn as outlines.
 */
public class GestureLockThumbnailView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String pattern = "";
    private int color;

    public GestureLockThumbnailView(Context context) {
        super(context);
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbnail(String pattern, int color) {
        this.pattern = pattern == null ? "" : pattern;
        this.color = color;
        invalidate();
    }

    public void clearThumbnail() {
        setThumbnail("", color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4f;
        paint.setStrokeWidth(Math.max(1f, radius / 5f));
        for (int node = 0; node < 9; node++) {
            boolean on = pattern.indexOf((char) ('0' + node)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? color : 0xFFCCCCCC);
            canvas.drawCircle(cell * (node % 3) + cell / 2f, cell * (node / 3) + cell / 2f, radius, paint);
        }
    }
}
