/*
 * Builds and launches the media picker screen for an activity or fragment. Each static factory
 * checks and sets a process-wide initialized flag, then the constructor holds the caller weakly
 * and takes an options object from PickerOptions.getInstance(). The chainable setters write into
 * that options object or into this builder's own fields. start() copies the mime types and engine
 * into the options, puts the preselected URIs in the Intent and launches ImageSelectActivity for a
 * result. It clears the flag when it launches, when it bails out, and when it throws for a missing
 * engine; until then any further factory call throws.
 */
package com.lqr.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import engine.ImageEngine2;

import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.model.UiTheme;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Picker {
    private final static String alreadyInitializedMessage = "Try to initialize Picker which had already been initialized before";
    /**
     * Weak so the builder does not keep the caller alive; start() checks whether it is still
     * there.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private final PickerOptions options;
    private final Set<MimeType> mimeTypes;
    /**
     * Has no default and must be set before start(), which throws when it is null.
     */
    private ImageEngine2 imageEngine;

    /**
     * URIs passed to the picker screen as already selected, in the order they were added.
     */
    private List<Uri> selectedUris;

    /**
     * Static, so it spans every Picker: it is true from a factory call until start() finishes,
     * which allows one builder in flight per process.
     */
    private static boolean initialized = false;

    public static Picker fromActivity(Activity activity) {
        if (initialized) {
            throw new ExceptionInInitializerError(alreadyInitializedMessage);
        }
        initialized = true;
        return new Picker(activity, null);
    }

    public static Picker fromActivityWithTypes(Activity activity, Set<MimeType> mimeTypes) {
        if (initialized) {
            throw new ExceptionInInitializerError(alreadyInitializedMessage);
        }
        initialized = true;
        return new Picker(activity, null, mimeTypes);
    }

    /**
     * requireActivity() throws IllegalStateException when the fragment is not attached, so the
     * flag has already been set by the time that happens.
     */
    public static Picker fromFragment(Fragment fragment) {
        if (initialized) {
            throw new ExceptionInInitializerError(alreadyInitializedMessage);
        }
        initialized = true;
        return new Picker(fragment.requireActivity(), fragment);
    }

    public static Picker fromFragmentWithTypes(Fragment fragment, Set<MimeType> mimeTypes) {
        if (initialized) {
            throw new ExceptionInInitializerError(alreadyInitializedMessage);
        }
        initialized = true;
        return new Picker(fragment.requireActivity(), fragment, mimeTypes);
    }

    /**
     * Without an explicit set, every type from MimeType.ofAll() is offered.
     */
    Picker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        } else {
            fragmentRef = null;
        }

        mimeTypes = MimeType.ofAll();
        options = PickerOptions.getInstance();
        selectedUris = new ArrayList<>();
    }

    Picker(Activity activity, Fragment fragment, Set<MimeType> mimeTypes) {
        activityRef = new WeakReference<>(activity);
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        } else {
            fragmentRef = null;
        }

        // Keeps the caller's set as given; it is only read when start() copies it into the
        // options.
        this.mimeTypes = mimeTypes;
        options = PickerOptions.getInstance();
        selectedUris = new ArrayList<>();
    }

    public Picker setResultCallback(MediaFilter mediaFilter) {
        options.setMediaFilter(mediaFilter);
        return this;
    }

    public Picker setAuthority(String authority) {
        options.setAuthority(authority);
        return this;
    }

    public Picker setSpanCount(int spanCount) {
        options.setMinCount(0);
        options.setMaxCount(spanCount);
        return this;
    }

    /**
     * @param width  宽度
     * @param height 高度
     */
    public Picker setGridSize(int width, int height) {
        options.setMinCount(width);
        options.setMaxCount(height);
        return this;
    }

    /**
     * 是否显示相机拍照入口
     */
    public Picker setShowCamera(boolean showCamera) {
        options.setShowCamera(showCamera);
        return this;
    }

    public Picker setTheme(UiTheme theme) {
        options.setTheme(theme);
        return this;
    }

    public Picker setPreviewSize(int width, int height) {
        options.setPreviewWidth(width);
        options.setPreviewHeight(height);
        return this;
    }

    //设置返回已经选中的图片
    public Picker addUris(List<Uri> uris) {
        // A null list is ignored; duplicates are not filtered and are appended after any earlier
        // URIs.
        if (uris == null) {
            return this;
        }
        selectedUris.addAll(uris);
        return this;
    }

    public Picker setImageEngine(ImageEngine2 imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public Picker setResultType(ResultType resultType) {
        options.setResultType(resultType);
        return this;
    }

    public Picker setShowGif(boolean showGif){
        options.setShowGif(showGif);
        return this;
    }

    public Picker setShowVideo(boolean showVideo){
        options.setShowVideo(showVideo);
        return this;
    }

    public Picker setShowPreview(boolean showPreview){
        options.setShowPreview(showPreview);
        return this;
    }

    public Picker setShowOriginal(boolean showOriginal){
        options.setShowOriginal(showOriginal);
        return this;
    }

    public Picker setCrop(boolean isCrop){
        options.setCrop(isCrop);
        return this;
    }

    public Picker setCompress(boolean isCompress){
        options.setCompress(isCompress);
        return this;
    }
    /**
     * Goes through setGridSize, so the options end up with min count 0 and max count 1.
     */
    public Picker setSingleMode(){
        setGridSize(0,1);
        return this;
    }

    public Picker setCropSize(int width,int height){
        options.setCropWidth(width);
        options.setCropHeight(height);
        return this;
    }

    public Picker setFreeCrop(boolean isFreeCrop){
        options.setFreeCrop(isFreeCrop);
        return this;
    }

    public void start(int request) {
        // The engine is checked first, and the flag is cleared before throwing so the caller can
        // still build a new Picker.
        if (imageEngine == null) {
            initialized = false;
            throw new ExceptionInInitializerError("initialize error,image load engine can not be null");
        }

        Activity activity = getActivity();
        if (activity == null) {
            // The activity reference is weak; if it was collected, nothing starts and the
            // initialized flag is cleared.
            initialized = false;
            return;
        }
        // A theme can refuse to open on this activity; with no theme set the check is skipped.
        if (options.getTheme() != null && !options.getTheme().canOpen(activity)) {
            initialized = false;
            return;
        }

        // Copied into the options only now, so the values on this builder at launch time are the
        // ones the picker sees.
        options.setMimeTypes(mimeTypes);
        options.setImageEngine(imageEngine);
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // The cast holds because both constructors create an ArrayList and no other code assigns
        // the field.
        intent.putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESUME_LIST, (ArrayList<Uri>) selectedUris);
        Fragment fragment = getFragment();
        // Launching from the fragment makes the result arrive in the fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, request);
        } else {
            activity.startActivityForResult(intent, request);
        }

        initialized = false;
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        // Null both when no fragment was given and when it has been collected.
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    public enum ResultType {
        URI,//返回uri地址
        PICTURE,
        PATH//返回文件所在地址
    }
}
