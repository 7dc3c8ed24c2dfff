// Stand-in for the unserved WheelPicker library (cn.aigestudio.wheelpicker): written from the app's own calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Scroll wheel of choices; the app only places it in layouts, so it carries no items here. */
public class WheelPicker extends View {
    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
