/*
 * Stand-in for uCrop's UCropFragmentCallback (com.yalantis:ucrop), which the served 2.2.0 lacks.
 * Only the members this app calls.
 */
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    /** true while the crop is being written, false when done. */
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
