package com.fenritec.flowviews.global;

import android.view.View;

/**
 * Taps on FlowView items: onItemTriggered before the selection changes, onItemClick after it with
 * the item's text, position and extra tags.
 */
public interface OnFlowClickListener {
    void onItemTriggered(View view, int index);

    void onItemClick(View view, Object text, Integer position, Integer extra);
}
