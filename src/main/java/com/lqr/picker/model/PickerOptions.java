package com.lqr.picker.model;

import android.content.Context;

import com.lqr.picker.MediaFilter;
import com.lqr.picker.MimeType;
import com.lqr.picker.Picker;

import java.util.Set;

import engine.ImageEngine2;

/**
 * The settings of the current pick, shared by the Picker builder and the picker screens.
 */
public class PickerOptions {
    private static PickerOptions instance;

    private MediaFilter mediaFilter;
    private String authority;
    private int minCount = 0;
    private int maxCount = 9;
    private boolean showCamera;
    private UiTheme theme;
    private int previewWidth;
    private int previewHeight;
    private Picker.ResultType resultType = Picker.ResultType.URI;
    private boolean showGif = true;
    private boolean showVideo = true;
    private boolean showPreview;
    private boolean crop;
    private boolean freeCrop;
    private int cropWidth;
    private int cropHeight;
    private boolean compress;
    private boolean original;
    private boolean showOriginal;
    private Set<MimeType> mimeTypes = MimeType.ofAll();
    private ImageEngine2 imageEngine;
    private String confirmText;
    private VideoPlayChecker videoPlayChecker;

    /** May veto playing a video in the preview. */
    public interface VideoPlayChecker {
        boolean canPlay(Context context);
    }

    private PickerOptions() {
    }

    public static synchronized PickerOptions getInstance() {
        if (instance == null) {
            instance = new PickerOptions();
        }
        return instance;
    }

    /** The options of the pick being started, as the Picker builder set them. */
    public static PickerOptions create() {
        return getInstance();
    }

    public void setMediaFilter(MediaFilter mediaFilter) {
        this.mediaFilter = mediaFilter;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public UiTheme getTheme() {
        return theme;
    }

    public void setTheme(UiTheme theme) {
        this.theme = theme;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public Picker.ResultType getResultType() {
        return resultType;
    }

    public void setResultType(Picker.ResultType resultType) {
        this.resultType = resultType;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isFreeCrop() {
        return freeCrop;
    }

    public void setFreeCrop(boolean freeCrop) {
        this.freeCrop = freeCrop;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean isShowOriginal() {
        return showOriginal;
    }

    public void setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
    }

    /** The original-size button of the preview is not offered by this picker. */
    public boolean isOriginalButtonEnabled() {
        return false;
    }

    /** Folder rows mark only video albums with the type icon. */
    public boolean isShowTypeIcon() {
        return false;
    }

    public Set<MimeType> getMimeTypes() {
        return mimeTypes;
    }

    public void setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public ImageEngine2 getImageEngine() {
        return imageEngine;
    }

    public void setImageEngine(ImageEngine2 imageEngine) {
        this.imageEngine = imageEngine;
    }

    /** Custom confirm button text; null uses the default text. */
    public String getConfirmText() {
        return confirmText;
    }

    public VideoPlayChecker getVideoPlayChecker() {
        return videoPlayChecker;
    }

    /** At most one item can be picked. */
    public boolean isSingleMode() {
        return maxCount == 1;
    }
}
