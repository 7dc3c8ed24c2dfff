// Stand-in for the pre-AndroidX support library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.0.6 is built against: each type maps onto its AndroidX class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
