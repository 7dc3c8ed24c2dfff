/*
 * Declares picture-task callbacks for start, progress, original and saved bitmaps, error codes and
 * finish, plus a boolean width check and a tip setter.
 */
package app.tip;

import android.graphics.Bitmap;

public interface PictureCallback {
    void onProgress(int progress);

    void onPictureSaved(Bitmap newBitmap, String imageAbsolutePath);

    void onPictureReady(Bitmap originBitmap, boolean chooseFromLocal);

    void onError(int errorReason);

    void onStart();

    void onFinish();

    boolean onScaleCheck(float containerWidth, float pictureWidth);

    void setTip(String textStart);
}
