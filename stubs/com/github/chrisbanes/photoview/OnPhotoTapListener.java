// Stand-in for the unserved PhotoView library (com.github.chrisbanes:PhotoView): written from the app's own calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** A tap on the picture itself; x and y are fractions (0-1) of the displayed picture. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
