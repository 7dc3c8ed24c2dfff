// Stand-in for the pre-AndroidX support library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.0.6 is built against: each type maps onto its AndroidX class.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
