/*
 * Handles touches on a TextView so that LongClickableSpan text gets both a tap and a long press,
 * while other touches go to the default LinkMovementMethod handling. A down on a span selects the
 * span's text and posts a long-press callback that runs after the system long-press timeout. An up
 * on a span cancels that callback and calls onClick only if the long press has not fired and more
 * than MIN_CLICK_INTERVAL ms have passed since the last click. One shared instance from
 * getInstance holds the click time, the long-press flag and the Handler for every TextView that
 * uses it.
 */
package com.lqr.picker.widget;

import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Time from SystemClock.elapsedRealtime of the last onClick, used to drop taps that come too
     * soon after it.
     */
    private long lastClickTime;
    /**
     * Set by the delayed runnable once onLongClick has run, so the matching up does not also fire
     * onClick; up and cancel clear it again.
     */
    private boolean longPressed = false;

    private static ClickableLinkMovementMethod instance;
    public static final int MIN_CLICK_INTERVAL = 800;
    private static int clickDelay = 1000;
    private Handler handler;

    /**
     * The Handler is attached only here, on the thread that first calls this method, and the
     * long-press callbacks run on that thread's looper.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
            instance.handler = new Handler();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // A cancelled gesture drops any pending long-press callback.
        if (action == MotionEvent.ACTION_CANCEL) {//取消事件
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            longPressed = false;
        }


        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves from view coordinates into layout coordinates: padding is taken off and the
            // current scroll is added back, so the offset lookup matches the text actually under
            // the finger.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only the first span found at the touched character is used.
            final LongClickableSpan[] spans = buffer.getSpans(off, off, LongClickableSpan.class);

            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {//长按消失时
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    //如果不是长按
                    if (!longPressed) {
                        // Debounce: with a last click at 1000 ms, an up at 1500 ms gives 500,
                        // which is not above 800, so the tap is ignored.
                        if (SystemClock.elapsedRealtime() - lastClickTime > MIN_CLICK_INTERVAL) {
                            spans[0].onClick(widget);
                            lastClickTime = SystemClock.elapsedRealtime();
                        }
                    }
                    longPressed = false;
                } else {
                    // Highlights the span's text while the finger is down.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(spans[0]),
                            buffer.getSpanEnd(spans[0]));
                    // If the up arrives before the timeout, removeCallbacksAndMessages on the up
                    // drops this runnable, so onLongClick never runs.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            spans[0].onLongClick(widget);
                            longPressed = true;
                        }
                    }, ViewConfiguration.getLongPressTimeout());
                }
                // Both down and up over a span are consumed here and never reach the superclass.
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                longPressed = false;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public abstract static class LongClickableSpan extends ClickableSpan {
        public abstract void onLongClick(View view);
    }
}
