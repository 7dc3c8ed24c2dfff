package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * The track of a two-way switch with a label on each half: the first label on the left (the
 * unchecked side) and the second on the right (the checked side). The label on the side the
 * thumb is not covering is drawn, so the free half always says what the other choice is.
 */
public class SwitchTrackDrawable extends Drawable {

    private final String leftText;
    private final String rightText;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;

    public SwitchTrackDrawable(Context context, int leftTextRes, int rightTextRes) {
        leftText = context.getString(leftTextRes);
        rightText = context.getString(rightTextRes);
        trackPaint.setColor(0xFFE5E5E5);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowChecked = false;
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                nowChecked = true;
                break;
            }
        }
        if (nowChecked != checked) {
            checked = nowChecked;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float half = bounds.width() / 2f;
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The thumb sits on the right when checked, so the left label shows, and the other way.
        if (checked) {
            canvas.drawText(leftText, bounds.left + half / 2f, baseline, textPaint);
        } else {
            canvas.drawText(rightText, bounds.left + half + half / 2f, baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        trackPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
