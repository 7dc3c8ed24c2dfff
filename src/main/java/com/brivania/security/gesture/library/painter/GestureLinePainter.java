package com.brivania.security.gesture.library.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Dot nodes joined by a broad round-capped line, for the unlock screen.
 */
public class GestureLinePainter extends Painter {
    @Override
    public void drawNode(Canvas canvas, float cx, float cy, float radius, int state) {
        paint.setColor(colorOf(state));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, state == STATE_NORMAL ? radius / 4f : radius / 2.5f, paint);
    }

    @Override
    public void drawTrack(Canvas canvas, float[] points, int count, float radius, int state) {
        paint.setColor(colorOf(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius / 4f);
        for (int i = 2; i + 1 < count * 2; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
    }
}
