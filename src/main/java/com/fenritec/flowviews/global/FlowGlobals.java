package com.fenritec.flowviews.global;

import android.content.Context;

/**
 * Sizes shared by the flow views, set from the display by init.
 */
public class FlowGlobals {
    /** Width of one automatic column, in pixels (80 dp). */
    public static float defaultWidth = 80f;

    private FlowGlobals() {
    }

    public static void init(Context context) {
        defaultWidth = 80f * context.getResources().getDisplayMetrics().density;
    }
}
