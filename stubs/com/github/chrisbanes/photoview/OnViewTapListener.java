// Stand-in for the unserved PhotoView library (com.github.chrisbanes:PhotoView): written from the app's own calls.
package com.github.chrisbanes.photoview;

import android.view.View;

/** A tap anywhere on the view; x and y are view coordinates. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
