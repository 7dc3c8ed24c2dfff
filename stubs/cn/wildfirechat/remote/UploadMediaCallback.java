// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.remote;

/** Progress of a media upload; success gives the file's URL. */
public interface UploadMediaCallback {
    void onSuccess(String url);

    void onProgress(long uploaded, long total);

    void onFail(int errorCode);
}
