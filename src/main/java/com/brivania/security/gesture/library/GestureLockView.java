package com.brivania.security.gesture.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivania.security.gesture.library.painter.GesturePainter;
import com.brivania.security.gesture.library.painter.Painter;

import java.util.ArrayList;
import java.util.List;

import gesturelock.GestureLockListener;

/**
 * 3 x 3 gesture lock. Sliding a finger over the nodes builds the pattern: the string of touched
 * node indexes (0 top left to 8 bottom right), each node at most once. The listener hears the
 * start, every change and the completed pattern when the finger lifts. The pattern stays drawn
 * until clearView, showErrorStatus or resetDelayed clear it.
 */
public class GestureLockView extends View {
    private final List<Integer> selected = new ArrayList<>();
    private final float[] track = new float[20];
    private Painter painter = new GesturePainter();
    private GestureLockListener listener;
    private boolean error;
    private boolean touching;
    private boolean locked;
    private float fingerX;
    private float fingerY;
    private final Runnable clearTask = this::clearView;

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPainter(Painter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setGestureLockListener(GestureLockListener listener) {
        this.listener = listener;
    }

    /** Removes the drawn pattern and accepts a new one. */
    public void clearView() {
        removeCallbacks(clearTask);
        selected.clear();
        error = false;
        locked = false;
        invalidate();
    }

    /** Shows the drawn pattern in the error colour for the given time, then clears it. */
    public void showErrorStatus(long durationMillis) {
        error = true;
        locked = true;
        invalidate();
        resetDelayed(durationMillis);
    }

    /** Keeps the pattern for the given time (no new input meanwhile), then clears it. */
    public void resetDelayed(long delayMillis) {
        locked = true;
        removeCallbacks(clearTask);
        postDelayed(clearTask, delayMillis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int node) {
        return cell() * (node % 3) + cell() / 2f;
    }

    private float centerY(int node) {
        return cell() * (node / 3) + cell() / 2f;
    }

    private int nodeAt(float x, float y) {
        float radius = cell() / 3f;
        for (int node = 0; node < 9; node++) {
            float dx = x - centerX(node);
            float dy = y - centerY(node);
            if (dx * dx + dy * dy <= radius * radius) {
                return node;
            }
        }
        return -1;
    }

    private String pattern() {
        StringBuilder builder = new StringBuilder();
        for (int node : selected) {
            builder.append(node);
        }
        return builder.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                error = false;
                touching = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addNodeAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                addNodeAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (listener != null && !selected.isEmpty()) {
                    listener.onPatternComplete(pattern());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addNodeAt(float x, float y) {
        int node = nodeAt(x, y);
        if (node >= 0 && !selected.contains(node)) {
            selected.add(node);
            if (listener != null) {
                listener.onPatternChanged(pattern());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 3f;
        int state = error ? Painter.STATE_ERROR : Painter.STATE_SELECTED;
        int count = 0;
        for (int node : selected) {
            track[count * 2] = centerX(node);
            track[count * 2 + 1] = centerY(node);
            count++;
        }
        if (touching && count > 0) {
            track[count * 2] = fingerX;
            track[count * 2 + 1] = fingerY;
            count++;
        }
        if (count > 1) {
            painter.drawTrack(canvas, track, count, radius, state);
        }
        for (int node = 0; node < 9; node++) {
            painter.drawNode(canvas, centerX(node), centerY(node), radius,
                    selected.contains(node) ? state : Painter.STATE_NORMAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearTask);
        super.onDetachedFromWindow();
    }
}
