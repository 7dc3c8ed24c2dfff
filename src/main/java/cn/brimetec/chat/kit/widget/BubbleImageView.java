package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to a chat bubble: a rounded rectangle with a small arrow on
 * its start side.
 */
public class BubbleImageView extends AppCompatImageView {
    private final Path bubblePath = new Path();
    private final float radius;
    private final float arrowWidth;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bubblePath.reset();
        bubblePath.addRoundRect(new RectF(arrowWidth, 0, w, h), radius, radius, Path.Direction.CW);
        float arrowTop = Math.min(radius * 2, h / 2f);
        bubblePath.moveTo(arrowWidth, arrowTop);
        bubblePath.lineTo(0, arrowTop + arrowWidth);
        bubblePath.lineTo(arrowWidth, arrowTop + arrowWidth * 2);
        bubblePath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        if (!bubblePath.isEmpty()) {
            canvas.clipPath(bubblePath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
