package cn.brimetec.chat.kit.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Movement method for text with clickable keywords: a tap on a ClickableLinkSpan calls its
 * onClick, a press held past the long-press timeout calls its onLongClick instead. Touches
 * outside any span are not consumed, so the TextView's own click still works.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private static LinkTouchMovementMethod instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClickableLinkSpan pressedSpan;
    private boolean longClicked;
    private Runnable longClickRunnable;

    public static LinkTouchMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(textView, spannable, event);
            longClicked = false;
            if (pressedSpan == null) {
                Selection.removeSelection(spannable);
                return false;
            }
            Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan));
            final ClickableLinkSpan span = pressedSpan;
            longClickRunnable = () -> {
                longClicked = true;
                span.onLongClick(textView);
            };
            handler.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (pressedSpan != null && findSpan(textView, spannable, event) != pressedSpan) {
                cancel(spannable);
            }
            return pressedSpan != null;
        }
        if (action == MotionEvent.ACTION_UP) {
            boolean handled = pressedSpan != null;
            if (pressedSpan != null && !longClicked) {
                handler.removeCallbacks(longClickRunnable);
                pressedSpan.onClick(textView);
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
            return handled;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            cancel(spannable);
        }
        return false;
    }

    private void cancel(Spannable spannable) {
        handler.removeCallbacks(longClickRunnable);
        pressedSpan = null;
        Selection.removeSelection(spannable);
    }

    private ClickableLinkSpan findSpan(TextView textView, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        Layout layout = textView.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableLinkSpan[] spans = spannable.getSpans(offset, offset, ClickableLinkSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /** A clickable keyword that also hears long presses. */
    public abstract static class ClickableLinkSpan extends ClickableSpan {
        public abstract void onLongClick(View widget);
    }
}
