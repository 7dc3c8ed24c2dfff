package cn.brimetec.chat.kit.widget.toast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Tip bubble: a rounded box with an arrow on its top edge that points up at an anchor view.
 */
public class BubbleView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float arrowHeight;
    private final float radius;
    private View anchor;
    private boolean fromStart;
    private int offset;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Points the arrow at anchor: with fromStart true it sits offset pixels inside the anchor's
     * start edge, otherwise offset pixels inside its end edge (a negative offset moves inwards).
     */
    public void setArrowAnchor(boolean fromStart, View anchor, int offset) {
        this.fromStart = fromStart;
        this.anchor = anchor;
        this.offset = offset;
        invalidate();
    }

    private float arrowCenterX() {
        if (anchor == null) {
            return getWidth() / 2f;
        }
        int[] anchorLocation = new int[2];
        int[] ownLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        getLocationInWindow(ownLocation);
        float left = anchorLocation[0] - ownLocation[0];
        float x = fromStart ? left - offset : left + anchor.getWidth() + offset;
        return Math.max(radius + arrowHeight, Math.min(getWidth() - radius - arrowHeight, x));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        box.set(0, arrowHeight, getWidth(), getHeight());
        float x = arrowCenterX();
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        path.moveTo(x - arrowHeight, arrowHeight);
        path.lineTo(x, 0);
        path.lineTo(x + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
