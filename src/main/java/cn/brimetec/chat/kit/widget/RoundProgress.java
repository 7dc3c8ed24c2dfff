package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring that fills clockwise while something runs: after start() the progress grows by one step
 * every "speed" milliseconds up to max, and each step is reported to the progress listener
 * (for a recording, max 600 with speed 1000 is ten minutes counted in seconds).
 */
public class RoundProgress extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int max = 100;
    private int progress;
    private long speed = 1000L;
    private boolean running;
    private OnProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            progress++;
            invalidate();
            if (listener != null) {
                listener.onProgress(progress, max);
            }
            if (progress < max) {
                postDelayed(this, speed);
            } else {
                running = false;
            }
        }
    };

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.RED);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /** Milliseconds between two progress steps. */
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        postDelayed(tick, speed);
    }

    /** Stops the count and sets it back to 0; with redraw the empty ring is drawn at once. */
    public void reset(boolean redraw) {
        running = false;
        removeCallbacks(tick);
        progress = 0;
        if (redraw) {
            invalidate();
        }
    }

    public void release() {
        reset(false);
        listener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2f;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        if (max > 0 && progress > 0) {
            canvas.drawArc(arcBounds, -90, 360f * progress / max, false, progressPaint);
        }
    }

    public interface OnProgressListener {
        void onProgress(int progress, int max);
    }
}
