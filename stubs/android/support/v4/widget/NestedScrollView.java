// Stand-in for the pre-AndroidX support library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.0.6 is built against: each type maps onto its AndroidX class.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
