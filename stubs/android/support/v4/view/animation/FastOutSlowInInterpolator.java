// Stand-in for the pre-AndroidX support library (com.android.support, not on Maven Central), which SmartRefreshLayout 2.0.6 is built against: each type maps onto its AndroidX class.
package android.support.v4.view.animation;

public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
