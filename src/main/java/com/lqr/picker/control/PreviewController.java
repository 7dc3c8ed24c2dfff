/*
 * Runs the full-screen preview: a ViewPager backed by PreviewPagerAdapter shows an album's media
 * loaded through AlbumMediaLoader, and an optional thumbnail strip of the current selection
 * follows the pager through ViewPagerSyncHelper. currentModel and currentIndex are the shared
 * state. setup seeds the model, onLoadFinished finds its index among the loaded rows, updateModels
 * moves the pager there, and onPageSelected keeps both in step and reports to the
 * PagerPageListener. setup must run before setupThumbnails and before any load.
 */
package com.lqr.picker.control;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lqr.picker.adapter.PreviewPagerAdapter;
import com.lqr.picker.adapter.ThumbnailAdapter;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.utils.QualifiedNames;
import com.lqr.picker.widget.HorizontalRecyclerView;
import com.lqr.picker.widget.ViewPagerSyncHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import loader.AlbumMediaLoader;

public class PreviewController implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARGS_ALBUM_KEY = QualifiedNames.qualify(PreviewController.class, "ARGS_ALBUM");
    private static final int PREVIEW_LOADER_ID = 2;
    private ViewPager viewPager;
    private LoaderManager loaderManager;
    private PreviewPagerAdapter pagerAdapter;
    private PickerController selectionManager;
    private PagerPageListener pageListener;
    private int currentIndex;
    private ImageItem currentModel;
    private WeakReference<Context> contextRef;
    private PickerOptions mediaFilter;
    private RecyclerView thumbnailRecycler;
    private ViewPagerSyncHelper thumbnailScroller;
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * Jumps the pager to the tapped thumbnail's page without animation. It stays put when the item
     * is already current or is not in the pager (index -1). The scroller is given the target index
     * before the jump.
     */
    private void handleThumbClick(final View view, int position, final ImageItem item) {
        int targetPosition = pagerAdapter.indexOf(item);
        if (thumbnailScroller != null) {
            thumbnailScroller.prepareScroll(targetPosition);
        }
        
        if (currentModel == null) {
            if (targetPosition != -1) {
                viewPager.setCurrentItem(targetPosition, false);
            }
        } else if (!currentModel.equals(item)) {
            if (targetPosition != -1) {
                viewPager.setCurrentItem(targetPosition, false);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        ImageFolder album = (ImageFolder) args.getParcelable(ARGS_ALBUM_KEY);
        // A bundle without an album produces no loader.
        return album == null ? null : AlbumMediaLoader.newInstance(context, album, mediaFilter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Call after the controller's selection has grown by one item at its end. If that item is now
     * the only one, it is highlighted at position 0 before the insert is announced.
     */
    public void notifyThumbnailAdded() {
        if (thumbnailAdapter != null) {
            if (thumbnailAdapter.getItemCount() == 1) {
                thumbnailAdapter.setSelectedPosition(0);
            }
            thumbnailAdapter.notifyItemInserted(thumbnailAdapter.getItemCount() - 1);
        }
    }

    /**
     * The sync helper is built on viewPager, so setup must have run; the current model is
     * highlighted once the adapter is attached.
     */
    public void setupThumbnails(Context context, @NonNull HorizontalRecyclerView recyclerView, PickerController controller) {
        this.thumbnailRecycler = recyclerView;
        this.thumbnailScroller = new ViewPagerSyncHelper(viewPager, recyclerView);
        
        thumbnailAdapter = new ThumbnailAdapter(context, controller, (view, position, item) -> {
            handleThumbClick(view, position, item);
        });
        recyclerView.setAdapter(thumbnailAdapter);
        highlightModel(currentModel);
    }

    public ImageItem getCurrentModel() {
        return currentModel;
    }

    public void loadAlbum(@Nullable ImageFolder album) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM_KEY, album);
        loaderManager.initLoader(PREVIEW_LOADER_ID, args, this);
    }

    public void loadAllAlbum() {
        ImageFolder allAlbum = new ImageFolder(ImageFolder.ALL_FOLDER_ID, Uri.parse(""), "", "All", 0L);
        loadAlbum(allAlbum);
    }

    public void setup(@NonNull FragmentActivity activity, @NonNull ViewPager pager, PickerController controller, PickerOptions options, ImageItem initialModel, PreviewPagerAdapter.OnPhotoClickListener listener) {
        contextRef = new WeakReference<>(activity);
        loaderManager = LoaderManager.getInstance(activity);
        viewPager = pager;
        mediaFilter = options;
        selectionManager = controller;
        currentModel = initialModel;
        
        pagerAdapter = new PreviewPagerAdapter(activity, controller);
        pagerAdapter.setOnPhotoClickListener(listener);
        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (thumbnailScroller != null) {
                    thumbnailScroller.onScrollStateChanged(state);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reads the item at the new page, stores it as current, reports the count, the
                // position and whether the item is selected, then refreshes the page and moves the
                // strip's highlight to it.
                ImageItem item = pagerAdapter.getItem(position);
                currentIndex = position;
                currentModel = item;
                if (pageListener != null) {
                    pageListener.onPageSelected(pagerAdapter.getCount(), position, selectionManager.isSelected(item));
                }
                pagerAdapter.refreshItem(position);
                highlightModel(currentModel);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                super.onPageScrolled(position, offset, offsetPixels);
                if (thumbnailScroller != null) {
                    thumbnailScroller.onPageScrolled(position, offset, offsetPixels);
                }
            }
        });
    }

    public void release() {
        // Clearing the weak reference makes any later loader callbacks return early.
        contextRef.clear();
        loaderManager.destroyLoader(PREVIEW_LOADER_ID);
        pagerAdapter.destroy();
        if (thumbnailAdapter != null) {
            thumbnailAdapter.release();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if ((Context) contextRef.get() == null) {
            return;
        }
        
        List<ImageItem> items = new ArrayList<>();
        // Camera rows are skipped, so the pager list is the cursor minus any camera row. When the
        // camera is shown, the current model's cursor position is lowered by one to match.
        // Example: with the camera shown and the model at cursor row 4, the pager index is 3.
        while (data.moveToNext()) {
            ImageItem item = ImageItem.fromCursor(data);
            if (item.isCamera()) {
                continue;
            }
            if (currentModel != null && currentModel.equals(item)) {
                currentIndex = data.getPosition();
                if (currentIndex > 0 && mediaFilter.isShowCamera()) {
                    currentIndex--;
                }
            }
            items.add(item);
        }
        
        // An empty result leaves the pager and the stored index unchanged.
        if (items.isEmpty()) {
            return;
        }
        updateModels(items);
    }

    public void refreshPages() {
        // Only stops the video on the current page; pages are not rebuilt.
        pagerAdapter.stopCurrentVideo();
    }

    /**
     * Appends the items to the pager adapter and moves to currentIndex. Moving fires
     * onPageSelected, which updates the state; when the pager is already there no callback fires,
     * so the model and the listener are updated directly below.
     */
    public void updateModels(List<ImageItem> items) {
        pagerAdapter.addItems(items);
        if (viewPager.getCurrentItem() != currentIndex) {
            viewPager.setCurrentItem(currentIndex, false);
            return;
        }
        
        ImageItem item = pagerAdapter.getItem(currentIndex);
        currentIndex = currentIndex;
        currentModel = item;
        if (pageListener != null) {
            pageListener.onPageSelected(pagerAdapter.getCount(), currentIndex, selectionManager.isSelected(item));
        }
    }

    /**
     * Call after the item has left the selection, passing its former index; -1 means it was not in
     * the strip. An emptied list also clears the highlight.
     */
    public void notifyThumbnailRemoved(int position) {
        if (position != -1 && thumbnailAdapter != null) {
            if (thumbnailAdapter.getItemCount() == 0) {
                thumbnailAdapter.setSelectedPosition(-1);
            }
            thumbnailAdapter.notifyItemRemoved(position);
        }
    }

    public void restartAlbumLoad(@Nullable ImageFolder album) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM_KEY, album);
        // Replaces any running preview load with one for the given album.
        loaderManager.restartLoader(PREVIEW_LOADER_ID, args, this);
    }

    public void highlightModel(ImageItem item) {
        if (thumbnailAdapter != null) {
            thumbnailAdapter.setSelectedModel(item);
        }
    }

    public void setPageListener(PagerPageListener listener) {
        this.pageListener = listener;
    }

    public interface PagerPageListener {
        /**
         * selectionCount receives the pager's page count, not the number of selected items.
         */
        void onPageSelected(int selectionCount, int currentPosition, boolean isSelectedCurrent);
    }
}
