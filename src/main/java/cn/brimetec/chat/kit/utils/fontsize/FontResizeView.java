package cn.brimetec.chat.kit.utils.fontsize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider: a line with one stop per size (12 to 24 sp in steps of 3, 15 selected at
 * first). Touching or dragging moves the thumb to the nearest stop and reports that size.
 */
public class FontResizeView extends View {
    private static final float[] SIZES = {12f, 15f, 18f, 21f, 24f};
    private static final int DEFAULT_INDEX = 1;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int selectedIndex = DEFAULT_INDEX;
    private OnFontChangeListener listener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(4f, 0, 1f, 0x66000000);
        setMinimumHeight((int) (thumbRadius * 4));
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    private float stopX(int index) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        return start + width * index / (SIZES.length - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < SIZES.length; i++) {
                if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                    nearest = i;
                }
            }
            if (nearest != selectedIndex) {
                selectedIndex = nearest;
                invalidate();
                if (listener != null) {
                    listener.onFontChanged(SIZES[nearest]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float tick = thumbRadius / 2f;
        canvas.drawLine(stopX(0), y, stopX(SIZES.length - 1), y, linePaint);
        for (int i = 0; i < SIZES.length; i++) {
            canvas.drawLine(stopX(i), y - tick, stopX(i), y + tick, linePaint);
        }
        canvas.drawCircle(stopX(selectedIndex), y, thumbRadius, thumbPaint);
    }

    public interface OnFontChangeListener {
        void onFontChanged(float fontSize);
    }
}
