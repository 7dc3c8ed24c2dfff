/*
 * A RecyclerView that always lays out horizontally and keeps its own running horizontal scroll
 * position in offsetX. It accepts only LinearItemDecoration and exposes that decoration's spacing.
 * When a drag is mostly sideways and the list can still move that way, it asks its parent not to
 * take the touch. scrollTo is turned into a relative scrollBy against offsetX, so callers can move
 * the list to an absolute offset even though the base class only scrolls by deltas. Item change
 * animations are switched off.
 */
package com.lqr.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * The most recently added decoration; getItemDecorationAt returns it for any index.
     */
    private LinearItemDecoration itemDecoration;

    private int lastX;
    private int lastY;

    /**
     * Running sum of the negated scroll dx: after the content has scrolled 120px toward its end
     * (dx = 120), this is -120. It is reset to 0 in setAdapter.
     */
    private int offsetX = 0;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public LinearItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public int getOffsetX() {
        return offsetX;
    }

    /**
     * The decoration's left gap, or 0 when no decoration has been added.
     */
    public int getSpace_horizontal() {
        return itemDecoration != null ? itemDecoration.getLeft() : 0;
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offsetX -= dx;
            }
        });

        // Disabling change animations stops item updates from cross-fading.
        SimpleItemAnimator animator = (SimpleItemAnimator) getItemAnimator();

        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void addItemDecoration(@NonNull ItemDecoration decor) {
        try {
            // Any other decoration type fails this cast and is rethrown as IllegalAccessError
            // before super is called, so it is never added.
            itemDecoration = (LinearItemDecoration) decor;
        } catch (Exception e) {
            throw new IllegalAccessError("You can only use LinearItemDecoration in  HorizontalRecyclerView");
        }
        super.addItemDecoration(decor);
    }

    @Override
    public void addItemDecoration(@NonNull ItemDecoration decor, int index) {
        try {
            itemDecoration = (LinearItemDecoration) decor;
        } catch (Exception e) {
            throw new IllegalAccessError("You can only use LinearItemDecoration in  HorizontalRecyclerView");
        }
        super.addItemDecoration(decor, index);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // DOWN records the start point, and each MOVE measures from the previous event and then
        // updates it.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) e.getX();
                lastY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                int y = (int) e.getY();
                int dx = x - lastX;
                int dy = y - lastY;

                lastX = x;
                lastY = y;

                // A finger moving right (dx > 0) needs room toward the start, and a finger moving
                // left needs room toward the end; vertical-dominant moves leave the parent free to
                // intercept.
                if (Math.abs(dx) > Math.abs(dy)) {//take over the event when ScrollX > ScrollY
                    if (dx > 0 && canScrollHorizontally(-1)) { //can Scroll Left
                        disallowParentIntercept(true);
                    } else if (dx < 0 && canScrollHorizontally(1)) { //can Scroll Right
                        disallowParentIntercept(true);
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();

        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Converts the target into a delta: with offsetX = -120, scrollTo(-200) calls
        // scrollBy(80), and the listener then makes offsetX -120 - 80 = -200, equal to the target.
        scrollBy(offsetX - x, y);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each new adapter gets a fresh horizontal LinearLayoutManager, which starts at the
        // beginning, so offsetX is reset to match.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        offsetX = 0;
        super.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ItemDecoration getItemDecorationAt(int index) {
        return itemDecoration;
    }
}
