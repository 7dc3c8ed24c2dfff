package com.lqr.picker.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lqr.picker.control.PickerController;
import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;

import res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through ImageItems in a ViewPager, inflating a video or picture page for each item and
 * loading its image with Glide into a PhotoView. Live pages are kept in a three-slot SparseArray
 * keyed by position modulo 3, which refreshItem uses to rebind a page. A video page starts with
 * its image and a thumbnail overlay; tapping the overlay, if the options' play checker allows,
 * swaps in a VideoView and records that page as currentView. Error, completion, refreshItem,
 * stopCurrentVideo and destroy all put such a page back in its image state. Photo taps go to the
 * OnPhotoClickListener.
 */
public class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Starts empty and is filled only by addItems; after destroy it is null, so getCount reports 0
     * and addItems does nothing.
     */
    private List<ImageItem> items = new ArrayList<>();
    /**
     * Slot is position % 3: positions 4, 5 and 6 go to slots 1, 2 and 0, so a page overwrites the
     * slot of the page three places before it.
     */
    private SparseArray<View> views;
    private PickerOptions options;
    private LayoutInflater inflater;
    private PickerController controller;
    /**
     * The page whose VideoView was last started, or null; only one is tracked at a time.
     */
    private View currentView;
    private OnPhotoClickListener listener;

    public PreviewPagerAdapter(Context context, PickerController controller) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.controller = controller;
        this.views = new SparseArray<>(3);
        this.options = controller.getOptions();
    }

    public void refreshItem(int position) {
        // Position 7 reads slot 1; nothing happens when that slot was never filled.
        View itemView = views.get(position % 3);
        if (itemView == null) {
            return;
        }
        // Any playing video is stopped first so the rebound page starts in its image state.
        if (currentView != null) {
            resetItemView(currentView);
            currentView = null;
        }
        bindItem(itemView, items.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageItem item = items.get(position);
        View itemView;
        //根据item类型生成不同界面
        if (item.isVideo()) {
            itemView = inflater.inflate(R.layout.mis_fragment_video_preview_item, container, false);
        } else {
            itemView = inflater.inflate(R.layout.mis_fragment_picture_preview_item, container, false);
        }
        container.addView(itemView);
        // Stored before binding so refreshItem and playback can find this page by slot.
        views.put(position % 3, itemView);
        bindItem(itemView, item);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page view itself is the key returned by instantiateItem, so identity is the match.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Linear scan with equals that returns the first match, or -1 when the list is empty, null or
     * has no match.
     */
    public int indexOf(ImageItem item) {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 处理预览中 photo view 和 video view 的逻辑
     */
    private void bindItem(View view, ImageItem item) {
        if (item.isVideo()) {
            loadImageWithPreview(view, item);
        } else {
            loadImage(view, item);
        }
    }

    /**
     * 加载有预览的视频
     */
    private void loadImageWithPreview(View itemView, ImageItem item) {
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.picker_preview_image);
        ProgressBar loading = (ProgressBar) itemView.findViewById(R.id.picker_preview_loading);
        final ImageView thumb = (ImageView) itemView.findViewById(R.id.picker_video_player_thumb);
        final VideoView videoView = (VideoView) itemView.findViewById(R.id.picker_video_view);

        photoView.setVisibility(View.VISIBLE);
        Glide.with(context).load(item.getUri()).into(photoView);
        videoView.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.GONE);
        thumb.setVisibility(View.VISIBLE);
        // The lambda captures this page's views and item, so a tap plays that item even after its
        // slot is reused.
        thumb.setOnClickListener(v -> onThumbnailClick(thumb, itemView, item, v));
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    // The listener always receives position 0 and code -1, whatever page was
                    // tapped.
                    listener.onPhotoClick(view, 0, -1, item);
                }
            }
        });
    }

    /**
     * 加载图片
     */
    private void loadImage(View itemView, ImageItem item) {
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.picker_preview_image);
        Glide.with(context).load(item.getUri()).into(photoView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (listener != null) {
                    listener.onPhotoClick(view, 0, -1, item);
                }
            }
        });
    }

    private void onThumbnailClick(ImageView thumbnail, View itemView, ImageItem item, View v) {
        // Without a checker playback always goes ahead; when canPlay returns false the overlay
        // stays and nothing plays.
        if (options.getVideoPlayChecker() != null && !options.getVideoPlayChecker().canPlay(context))
            return;

        thumbnail.setVisibility(View.GONE);
        playVideo(itemView, item);
    }

    private void playVideo(View itemView, ImageItem item) {
        // Recorded before starting so stopCurrentVideo, refreshItem and destroy can reset this
        // page later.
        currentView = itemView;
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.picker_preview_image);
        ProgressBar loading = (ProgressBar) itemView.findViewById(R.id.picker_preview_loading);
        ImageView thumb = (ImageView) itemView.findViewById(R.id.picker_video_player_thumb);
        final VideoView videoView = (VideoView) itemView.findViewById(R.id.picker_video_view);

        photoView.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        thumb.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(item.getUri());
        // Both error and end of playback return the page to its image state with the overlay
        // shown.
        videoView.setOnErrorListener((mp, what, extra) -> onVideoError(itemView, mp, what, extra));
        videoView.setOnCompletionListener(mp -> onVideoCompletion(itemView, mp));
        videoView.start();
    }

    public void stopCurrentVideo() {
        if (currentView != null) {
            resetItemView(currentView);
            currentView = null;
        }
    }

    private boolean onVideoError(View itemView, MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error is handled, so the completion listener is not
        // called as well.
        resetItemView(itemView);
        return true;
    }

    private void onVideoCompletion(View itemView, MediaPlayer mp) {
        resetItemView(itemView);
    }

    /**
     * Puts a video page back to its image state; stopPlayback ends playback before the VideoView
     * is hidden.
     */
    private void resetItemView(View itemView) {
        PhotoView photoView = (PhotoView) itemView.findViewById(R.id.picker_preview_image);
        ProgressBar loading = (ProgressBar) itemView.findViewById(R.id.picker_preview_loading);
        ImageView thumb = (ImageView) itemView.findViewById(R.id.picker_video_player_thumb);
        VideoView videoView = (VideoView) itemView.findViewById(R.id.picker_video_view);

        photoView.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        thumb.setVisibility(View.VISIBLE);
        videoView.stopPlayback();
        videoView.setVisibility(View.INVISIBLE);
    }

    public ImageItem getItem(int position) {
        // Any position below 0 or at or beyond the size gives null instead of throwing.
        return items != null && items.size() > position && position > -1 ? items.get(position) : null;
    }

    public void onPause() {

    }

    public void addItems(List<ImageItem> data) {
        if (items != null) {
            // Appends to the current list; a null data list throws from addAll.
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void destroy() {

        // Any playing video is stopped before the references are dropped.
        if (currentView != null) {
            resetItemView(currentView);
            currentView = null;
        }

        if (items != null) {
            items.clear();
            // Set to null rather than only cleared, so later addItems calls are ignored.
            items = null;
        }

        inflater = null;
        context = null;
        listener = null;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(View view, int position, int callbackCode, ImageItem imageItem);
    }
}
