/*
 * Spaces items in a horizontal list: every item gets `left` before it and `top` above and below,
 * and only the last adapter position also gets `left` on its right, so both ends of the row have
 * equal gaps. The setters return this for chaining.
 */
package com.lqr.picker.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int top;

    private RecyclerView.Adapter adapter;

    public LinearItemDecoration(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        outRect.left = left;
        outRect.top = top;
        // getAdapterPosition can be -1 for a holder that is being removed; that matches the last
        // index only when the adapter is empty.
        outRect.right = (position == adapter.getItemCount() - 1) ? left : 0;
        outRect.bottom = top;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public LinearItemDecoration setLeft(int left) {
        this.left = left;
        return this;
    }

    public LinearItemDecoration setTop(int top) {
        this.top = top;
        return this;
    }
}
