package com.lqr.picker.model;

import android.content.Context;

/**
 * Look and gate of the picker screen: canOpen may refuse opening it.
 */
public interface UiTheme {
    default boolean canOpen(Context context) {
        return true;
    }
}
