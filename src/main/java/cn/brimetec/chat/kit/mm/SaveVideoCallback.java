/*
 * Finishes a save that first needs a download. On success it hides the page's progress view,
 * stores the downloaded path in the MessageInfo, passes the file to MMPreviewActivity.saveFile
 * and, for images, switches the page to the original image. On failure it hides the progress view
 * and shows a toast. Both paths stop early once the activity is finishing.
 */
package cn.brimetec.chat.kit.mm;

import android.view.View;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.utils.MediaFileUtils;

import com.lqr.picker.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;

class SaveVideoCallback extends MediaFileUtils.DownloadCallback {

    final MMPreviewActivity activity;
    /**
     * Holds the page view weakly; tag is the value saveMedia put on that view for this save.
     */
    final WeakReference reference;
    final String tag;
    final boolean isImage;
    final MessageInfo info;

    SaveVideoCallback(MMPreviewActivity activity, WeakReference reference, String tag, boolean isImage, MessageInfo info) {
        this.activity = activity;
        this.reference = reference;
        this.tag = tag;
        this.isImage = isImage;
        this.info = info;
    }

    @Override
    public void onFailure() {
        if (this.activity.isFinishing()) {
            return;
        }
        LogUtils.d("HttpRequest", "saveVideo---------4------------");

        View rootView = (View) this.reference.get();
        // A different tag means a newer save on this page owns the progress view, so only the
        // toast is shown.
        if (rootView != null && this.tag.equals(rootView.getTag())) {
            final View pbLoading = rootView.findViewById(R.id.pbLoading);
            pbLoading.setVisibility(View.GONE);
        }
        this.reference.clear();
        this.activity.showToast(this.isImage ? R.string.save_image_failed : R.string.save_video_failed);
    }

    @Override
    public void onSuccess(File file) {
        if (this.activity.isFinishing()) {
            return;
        }
        LogUtils.d("HttpRequest", "saveVideo-----------3----------");

        View rootView = (View) this.reference.get();
        boolean loadOriginalImage = false;
        // The path is recorded and the original image loaded only while the page still carries
        // this save's tag; the gallery save below runs either way.
        if (rootView != null && this.tag.equals(rootView.getTag())) {
            final View pbLoading = rootView.findViewById(R.id.pbLoading);
            pbLoading.setVisibility(View.GONE);
            //图片下载完成后加载原图
            loadOriginalImage = this.isImage;
            //记录已下载文件的本地路径
            this.info.setRemoteUrl(file.getAbsolutePath());
        }
        this.reference.clear();
        this.activity.saveFile(file, this.isImage);
        if (loadOriginalImage) {
            LogUtils.d("HttpRequest", "加载原图------------3--------");
            // rootView cannot be null here, because loadOriginalImage is set only inside the tag
            // check.
            this.activity.loadOriginalImage(file, rootView, this.info);
        }
    }
}
