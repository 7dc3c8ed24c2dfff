package com.brivania.security.gesture.library.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the nodes and the track of a gesture lock. The lock view passes each node's centre and
 * radius with its state, and the track as the touched node centres plus the finger position.
 */
public abstract class Painter {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_ERROR = 2;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int normalColor = 0xFFCCCCCC;
    protected int selectedColor = 0xFF2D7BF6;
    protected int errorColor = 0xFFF24848;

    protected int colorOf(int state) {
        return state == STATE_ERROR ? errorColor : state == STATE_SELECTED ? selectedColor : normalColor;
    }

    public abstract void drawNode(Canvas canvas, float cx, float cy, float radius, int state);

    /** points holds x,y pairs of the track; it has at least two points. */
    public abstract void drawTrack(Canvas canvas, float[] points, int count, float radius, int state);
}
