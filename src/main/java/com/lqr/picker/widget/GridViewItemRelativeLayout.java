/*
 * A RelativeLayout that always lays out square, because the width measure spec is passed for both
 * dimensions and so the height follows the width it is given.
 */
package com.lqr.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GridViewItemRelativeLayout extends RelativeLayout {
    public GridViewItemRelativeLayout(Context context) {
        this(context, null);
    }

    public GridViewItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square item: height follows width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
