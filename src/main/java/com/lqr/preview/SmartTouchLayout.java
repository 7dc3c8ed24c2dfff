package com.lqr.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container of a full-screen video page that can be dragged down to close, as PreviewImage does
 * for pictures: the content follows the finger and shrinks, the parent's black background fades
 * with the distance, and a release past a third of the height shrinks the content back to its
 * thumbnail before the callback's onAnimationEnd2. A tap without movement goes to the tap
 * listener.
 */
public class SmartTouchLayout extends FrameLayout {
    private static final float MIN_SCALE = 0.5f;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean moved;
    private boolean dragEnabled = true;
    private boolean ending;
    private boolean inDrag;
    private boolean sizeSet;
    private boolean fromTop;
    private int fitWidth;
    private int fitHeight;
    private int startX;
    private int startY;
    private Orientation orientation = Orientation.Height;
    private AlphaCallback alphaCallback;
    private OnViewTapListener tapListener;

    public SmartTouchLayout(Context context) {
        this(context, null);
    }

    public SmartTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAlphaCallback(AlphaCallback alphaCallback) {
        this.alphaCallback = alphaCallback;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.tapListener = listener;
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    public void disableDrag() {
        dragEnabled = false;
    }

    public void alignToTop() {
        fromTop = true;
    }

    /** The thumbnail the page returns to: its size and its position on screen. */
    public void setInitialLayout(int fitWidth, int fitHeight, int startX, int startY, Orientation orientation) {
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
        this.startX = startX;
        this.startY = startY;
        this.orientation = orientation;
        this.sizeSet = true;
    }

    public void startDrag() {
        inDrag = true;
        if (alphaCallback != null) {
            alphaCallback.onDragStart();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !dragging && tapListener != null) {
                    tapListener.onViewTap(this, event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    // A drag starts with a one-finger move mostly downwards past the touch slop.
    private boolean startsDrag(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragEnabled && !ending && event.getPointerCount() == 1) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && dy > Math.abs(event.getX() - downX)) {
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return startsDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging && !startsDrag(event)) {
            // Claims the gesture so that a later vertical move still reaches this layout.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!inDrag) {
                    startDrag();
                }
                float dx = event.getX() - downX;
                float dy = Math.max(0, event.getY() - downY);
                float ratio = getHeight() > 0 ? 1f - dy / getHeight() : 1f;
                float scale = Math.max(MIN_SCALE, ratio);
                setTranslationX(dx);
                setTranslationY(dy);
                setScaleX(scale);
                setScaleY(scale);
                setBackgroundAlpha(ratio);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getTranslationY() > getHeight() / 3f) {
                    animateToOriginal();
                } else {
                    animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f).setDuration(200)
                            .setUpdateListener(a -> setBackgroundAlpha(Math.max(getScaleY(), a.getAnimatedFraction())))
                            .setListener(null).start();
                    inDrag = false;
                    if (alphaCallback != null) {
                        alphaCallback.onDragEnd();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Shrinks the page back to its thumbnail (or off the top or bottom edge) and ends it. */
    public void animateToOriginal() {
        if (ending) {
            return;
        }
        ending = true;
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        int targetWidth = sizeSet ? fitWidth : width / 4;
        int targetHeight = sizeSet ? fitHeight : height / 4;
        float scale = orientation == Orientation.Width ? targetWidth / (float) width : targetHeight / (float) height;
        int targetX = sizeSet ? startX : (width - targetWidth) / 2;
        int targetY = sizeSet ? startY : (fromTop ? -targetHeight / 2 : height - targetHeight / 2);
        // Scaling is about the centre, so the translation moves the centre onto the target's centre.
        float translationX = targetX + targetWidth / 2f - (getLeft() + width / 2f);
        float translationY = targetY + targetHeight / 2f - (getTop() + height / 2f);
        animate().translationX(translationX).translationY(translationY).scaleX(scale).scaleY(scale)
                .setDuration(250)
                .setUpdateListener(a -> setBackgroundAlpha(1f - a.getAnimatedFraction()))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (alphaCallback != null) {
                            alphaCallback.onAnimationEnd2();
                        }
                    }
                }).start();
    }

    private void setBackgroundAlpha(float alpha) {
        alpha = Math.max(0f, Math.min(1f, alpha));
        if (getParent() instanceof ViewGroup) {
            ((View) getParent()).setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
        if (alphaCallback != null) {
            alphaCallback.onAlphaChanged(alpha);
        }
    }

    public enum Orientation {
        Width,
        Height
    }

    public interface AlphaCallback {
        void onAlphaChanged(float alpha);

        void onDragEnd();

        void onAnimationEnd2();

        void onDragStart();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
