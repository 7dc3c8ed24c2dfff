/*
 * Lets an image viewer be dragged vertically so the image shrinks and the parent's black
 * background fades, then either springs back or animates out to a small target rectangle.
 * dispatchTouchEvent sorts each gesture: single-finger vertical moves at scale 1 or below go to
 * onDrag, and other gestures go to the PhotoView attacher. onMeasure and onLayout work out the
 * target size, scale and translation that animateToOriginal animates to, so setInitialLayout or
 * alignToTop must run before layout. dragScale, locationX/locationY and dismissing are shared
 * between the drag and release paths, and AlphaCallback reports alpha, drag start/end and
 * animation end.
 */
package com.lqr.preview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.lqr.picker.utils.BitmapUtils;
import com.lqr.picker.utils.LogUtils;

public class PreviewImage extends PhotoView {
    private float touchDownX = 0;
    private float touchX = 0;
    private float touchDownY = 0;
    private float touchY = 0;
    /**
     * Once set in a gesture, later horizontal movement no longer clears allowDrag; it is reset on
     * ACTION_UP when the view is not dismissed.
     */
    private boolean verticalDrag = false;
    // 记录上次view的坐标
    private int locationX = 0;
    private int locationY = 0;
    // 拖动的比例，用于背景渐变
    private float dragScale = 1f;
    // 隐藏动画比例
    private float dismissScale = .7f;
    /**
     * Set by onDrag when the downward offset passes a third of the view height, and read on
     * release.
     */
    private boolean dismissing;
    private int screenWidth;
    private int screenHeight;
    /**
     * Screen coordinates of the target rectangle's top-left corner, from setInitialLayout or the
     * defaults in onLayout.
     */
    private int startX;
    private int startY;
    /**
     * Target size in pixels; by default a quarter of the measured size, unless setInitialLayout
     * has been called.
     */
    private int fitWidth;
    private int fitHeight;
    private boolean fromTop;
    /**
     * Translation applied by the exit animation, recomputed on every layout.
     */
    private int offsetY;
    private int offsetX;
    private float targetScaleY;
    private float targetScaleX;
    /**
     * Floor for the image scale while dragging; the background alpha may still drop below it.
     */
    private float minDragScale = .5f;
    private AlphaCallback alphaCallback;
    private boolean allowDrag = true;
    private boolean inDrag;
    private boolean sizeSet = false;
    private Orientation orientation = Orientation.Height;
    /**
     * Guards animateToOriginal; nothing in this class clears it, so the exit animation starts at
     * most once per instance.
     */
    private boolean isEnding = false;

    public PreviewImage(Context context) {
        super(context);
        init(context);
    }

    public PreviewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PreviewImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    final void notifyAnimationEnd() {
        if (alphaCallback != null) {
            alphaCallback.onAnimationEnd2();
        }
    }

    /**
     * Uses real metrics, which include the system bars; API 30 and up reads the context's display,
     * older versions read the window manager's default display.
     */
    private DisplayMetrics getScreenMetrics(Context activity) {
        DisplayMetrics dm2 = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 30) {
            activity.getDisplay().getRealMetrics(dm2);
        } else {
            WindowManager windowManager1 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager1.getDefaultDisplay().getRealMetrics(dm2);
        }
        return dm2;
    }

    private void init(Context context) {

        DisplayMetrics dm2 = getScreenMetrics(context);
        screenWidth = dm2.widthPixels;
        screenHeight = dm2.heightPixels;
        // Any tap starts the exit animation, whether or not a drag happened.
        setOnViewTapListener((view, x, y) -> PreviewImage.this.onTap(view, x, y));
    }

    /**
     * Fades the background as 1 minus the animation fraction, but only once that is below
     * dragScale, so it never gets more opaque than at release. With dragScale 0.6, fraction 0.3
     * gives 0.7 and is skipped; fraction 0.5 gives 0.5 and is applied.
     */
    private void updateBackgroundAlpha(ValueAnimator animation) {
        if (0f < animation.getAnimatedFraction() || animation.getAnimatedFraction() < 1f) {
            float alpha = 1 - animation.getAnimatedFraction();
            if (alpha < dragScale) {
                setBackgroundToBlackAlphaColor(alphaToColor(alpha));
            }
        }
    }

    @SuppressWarnings("unused")
    private void setLocationX(int locationX) {
        // A negative scroll moves the content by the drag offset, so the image follows the finger.
        this.locationX = locationX;
        this.scrollTo(locationX, locationY);
    }

    @SuppressWarnings("unused")
    private void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    /**
     * Called both per drag step and by the restore animator on release, so the callback sees every
     * alpha change.
     */
    @SuppressWarnings("unused")
    private void setMalpha(float malpha) {
        setBackgroundToBlackAlphaColor(alphaToColor(malpha));
        if (alphaCallback != null) {
            alphaCallback.onAlphaChanged(malpha);
        }
    }

    private void onTap(View view, float x, float y) {
        if (!inDrag) {
            startDrag();
        }
        animateToOriginal();
    }

    /**
     * x and y are offsets from the touch-down point. With height 1200 and y 300, dragScale is 0.75
     * and dismissing stays false (300 is not above 400); with y 700, dragScale is about 0.42, the
     * scale is clamped to 0.5 and dismissing becomes true. An upward drag also shrinks the image,
     * but y is negative, so it never sets dismissing.
     */
    private boolean onDrag(float x, float y) {
        if (!inDrag) {
            startDrag();
        }
        locationX = (int) -x;
        locationY = (int) -y;
        scrollTo(locationX, locationY);
        int height = getHeight();
        if (Math.abs(y) > 0) {
            float sHeight = height - Math.abs(y);
            if (y > height / 3) {
                dismissing = true;
            } else {
                dismissing = false;
            }
            dragScale = sHeight / height;
            // the image scale is clamped, the background alpha keeps the raw ratio
            float scale = dragScale;
            if (scale <= minDragScale) {
                scale = minDragScale;
            }
            // PhotoView's minimum scale is lowered so setScale below 1 takes effect; the release
            // path raises it back to 1.
            if (getMinimumScale() > minDragScale) {
                setMinimumScale(minDragScale);
            }
            setScale(scale);
            setMalpha(dragScale);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting this gesture, so it cannot take over while
                // the image is being dragged.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                touchDownY = event.getY();
                touchDownX = event.getX();
                getAttacher().onTouch(this, event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                touchX = event.getX();
                // Vertical drag needs drag still allowed, vertical movement beyond the touch slop,
                // one pointer, and no zoom-in.
                if (allowDrag && Math.abs(touchDownY - touchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && (event.getPointerCount() == 1) && getScale() <= 1f) {
                    verticalDrag = true;
                    onDrag(touchX - touchDownX, touchY - touchDownY);
                } else if (event.getPointerCount() > 1 || Math.abs(touchDownX - touchX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (!verticalDrag) {
                        allowDrag = false;
                        getAttacher().onTouch(this, event);
                    }
                } else if (getScale() > 1f) {
                    getAttacher().onTouch(this, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                touchY = event.getY();
                touchX = event.getX();
                // Animated through setLocationX and setLocationY.
                ValueAnimator xAnim = ValueAnimator.ofInt(locationX, 0);
                xAnim.addUpdateListener(a -> setLocationX((int) a.getAnimatedValue()));
                xAnim.start();
                ValueAnimator yAnim = ValueAnimator.ofInt(locationY, 0);
                yAnim.addUpdateListener(a -> setLocationY((int) a.getAnimatedValue()));
                yAnim.start();
                // Dismissal needs the drag to have crossed a third of the height, the current
                // scale to be below dismissScale, and a single pointer.
                if (dismissing && getScale() < dismissScale && event.getPointerCount() == 1) {
                    dismissing = false;
                    animateToOriginal();
                } else {
                    if (getMinimumScale() < 1f) {
                        setMinimumScale(1f);
                    }
                    // Brings the background back from the drag alpha to fully opaque, and
                    // dragScale is reset so the next drag starts from 1.
                    ValueAnimator malpha = ValueAnimator.ofFloat(dragScale, 1f);
                    malpha.addUpdateListener(a -> setMalpha((float) a.getAnimatedValue()));
                    malpha.start();
                    dragScale = 1f;
                    getAttacher().onTouch(this, event);
                    verticalDrag = false;
                    allowDrag = true;
                    dismissing = false;
                    if (inDrag) {
                        inDrag = false;
                        if (alphaCallback != null) {
                            alphaCallback.onDragEnd();
                        }
                    }
                }
                break;
        }
        // Always consumes the event, so PhotoView's own handling sees only what is forwarded to
        // the attacher above.
        return true;
    }

    /**
     * Recomputes the target scale from the displayed image bounds, capped to the screen size; if
     * there are no bounds, the values from onMeasure are kept. For example, a 1080-wide image with
     * fitWidth 270 gives targetScaleX 0.25. Over 250 ms it then scales and translates the view by
     * the onLayout offsets.
     */
    public void animateToOriginal() {
        if (isEnding) return;
        isEnding = true;
        RectF rectF = getDisplayRect();
        float width;
        float height;
        if (rectF != null) {
            width = rectF.width();
            height = rectF.height();
            LogUtils.d("Dev--->", width + "= width" + "----------animEnding------1-----height=" + height);
            if (!sizeSet) {
                int[] thumbSize = BitmapUtils.getThumbnailSize((int) width, (int) height);
                fitWidth = thumbSize[0];
                fitHeight = thumbSize[1];
            }
            width = Math.min(width, screenWidth);
            height = Math.min(height, screenHeight);
            targetScaleX = fitWidth * 1f / width;
            targetScaleY = fitHeight * 1f / height;
        }
        animate().setDuration(250).scaleX(targetScaleX).scaleY(targetScaleY).translationX(offsetX).translationY(offsetY).alpha(1.0f).setUpdateListener(animation -> updateBackgroundAlpha(animation)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
    }

    /**
     * Builds a black ARGB color whose alpha byte is the clamped alpha times 255, padded to two hex
     * digits; alpha 0.5 gives 127, so "#7f000000".
     */
    protected int alphaToColor(float alpha) {
        String strA = Integer.toHexString((int) (Math.min(1, Math.max(0, alpha)) * 255)).toLowerCase();
        return Color.parseColor("#" + (strA.length() < 2 ? "0" : "") + strA + "000000");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] l = new int[2];
        getLocationOnScreen(l);
        int y = l[1];
        int statusbarHeight = Math.abs(y - top);
        if (!sizeSet) {
            // By default the target is centred horizontally, so screenWidth 1080 and fitWidth 270
            // give startX 405; vertically it sits half above the top edge or half below the bottom
            // edge.
            startX = (screenWidth - fitWidth) / 2;
            if (fromTop) startY = -fitHeight / 2;
            else startY = screenHeight - fitHeight / 2;
        }
        offsetX = startX - left;
        offsetY = startY - top;
        // Scaling is about the view centre, so the scaled left edge moves in by (1 - s) * width /
        // 2; with width 1080 and s 0.25 that is 405 pixels.
        offsetX = (int) (offsetX - (1f - targetScaleX) * getWidth() / 2f);
        offsetY = (int) (offsetY - (1f - targetScaleY) * getHeight() / 2f);
        // Centres the target rectangle inside the scaled view; this term is zero when targetScaleX
        // equals fitWidth / width as set in onMeasure.
        offsetX = (int) (offsetX - (targetScaleX * getWidth() - fitWidth) / 2f);
        offsetY = (int) (offsetY - (targetScaleY * getHeight() - fitHeight) / 2f);
        offsetY = offsetY - statusbarHeight;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // With the default quarter size, a 1080x1920 view gives a 270x480 target and a target
        // scale of 0.25 on both axes.
        if (!sizeSet) {
            fitWidth = (int) (width * 0.25);
            fitHeight = (int) (height * 0.25);
        }
        targetScaleX = fitWidth * 1f / width;
        targetScaleY = fitHeight * 1f / height;
    }

    public void setAlphaCallback(AlphaCallback alphaCallback) {
        this.alphaCallback = alphaCallback;
    }

    /**
     * The parent must be a ViewGroup, because the cast here has no check.
     */
    protected void setBackgroundToBlackAlphaColor(int color) {
        ViewGroup parent = (ViewGroup) getParent();
        parent.setBackgroundColor(color);
    }

    public void startDrag() {
        inDrag = true;
        if (alphaCallback != null) {
            alphaCallback.onDragStart();
        }
    }

    /**
     * Only affects the default startY, so it must come before layout and has no effect after
     * setInitialLayout.
     */
    public void alignToTop() {
        fromTop = true;
    }

    /**
     * Marks the size as set, so onMeasure, onLayout and animateToOriginal keep these values
     * instead of the defaults; orientation is only stored.
     */
    public void setInitialLayout(int fitWidth, int fitHeight, int startX, int startY, Orientation orientation) {
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
        this.startX = startX;
        this.startY = startY;
        this.sizeSet = true;
        this.orientation = orientation;
    }

    @SuppressWarnings("unused")
    public enum Orientation {
        Width,
        Height
    }


    /**
     * onAnimationEnd2 fires when the exit animation ends, onDragStart and onDragEnd bracket a
     * drag, and onAlphaChanged receives every background alpha.
     */
    public interface AlphaCallback {
        void onAlphaChanged(float alpha);

        void onDragEnd();

        void onAnimationEnd2();

        void onDragStart();
    }

}
