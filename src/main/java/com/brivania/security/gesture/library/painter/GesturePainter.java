package com.brivania.security.gesture.library.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Ring nodes: a thin ring for an untouched node, a coloured ring with a filled centre for a
 * touched one; the track is a thin line between the touched nodes.
 */
public class GesturePainter extends Painter {
    @Override
    public void drawNode(Canvas canvas, float cx, float cy, float radius, int state) {
        paint.setColor(colorOf(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 15f + 1f);
        canvas.drawCircle(cx, cy, radius, paint);
        if (state != STATE_NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius / 3f, paint);
        }
    }

    @Override
    public void drawTrack(Canvas canvas, float[] points, int count, float radius, int state) {
        paint.setColor(colorOf(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 15f + 1f);
        for (int i = 2; i + 1 < count * 2; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
    }
}
