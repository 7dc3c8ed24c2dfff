/*
 * Loads the media of one album into a grid. setup puts a MediaCursorAdapter on the GridView,
 * loadAlbum or restartLoad pass the album in a loader args bundle, and onCreateLoader turns it
 * into an AlbumMediaLoader query filtered by the picker options. Finished cursors are swapped into
 * the adapter, and a loader reset clears it. The activity is held weakly, so loader callbacks
 * after release or after the activity is gone do nothing. setup must run before any other method.
 */
package com.lqr.picker.control;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lqr.picker.adapter.MediaCursorAdapter;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.utils.QualifiedNames;

import java.lang.ref.WeakReference;

import loader.AlbumMediaLoader;

public class MediaGridController implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARGS_ALBUM_KEY_GRID = QualifiedNames.qualify(MediaGridController.class, "ARGS_ALBUM");
    /**
     * The load and release calls below pass the literal 2, which is the same id.
     */
    private static final int GRID_LOADER_ID = 2;
    private PickerOptions mediaFilter;
    private LoaderManager loaderManager;
    private MediaCursorAdapter gridAdapter;
    private WeakReference<Context> contextRef;

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context context = (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        Parcelable parcelable = bundle.getParcelable(ARGS_ALBUM_KEY_GRID);
        // loadAlbum accepts a null album, and a bundle without one produces no loader.
        if (parcelable == null) {
            return null;
        }
        ImageFolder imageFolder = (ImageFolder) parcelable;
        return AlbumMediaLoader.newInstance(context, imageFolder, this.mediaFilter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Context context = (Context) contextRef.get();
        if (context == null) {
            return;
        }
        this.gridAdapter.swapCursor(null);
    }

    /**
     * initLoader reuses an existing loader with this id and ignores the new bundle, so switching
     * albums goes through restartLoad.
     */
    public void loadAlbum(@Nullable ImageFolder imageFolder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ALBUM_KEY_GRID, imageFolder);
        this.loaderManager.initLoader(2, bundle, this);
    }

    public ImageFolder loadAllAlbum() {
        // Builds an album with ALL_FOLDER_ID and the name "All", loads it, and returns it so the
        // caller can keep it as the current album.
        ImageFolder imageFolder = new ImageFolder(ImageFolder.ALL_FOLDER_ID, Uri.parse(""), "", "All", 0L);
        loadAlbum(imageFolder);
        return imageFolder;
    }

    public void setup(@NonNull FragmentActivity activity, @NonNull GridView gridView, PickerController pickerController, PickerOptions pickerOptions, MediaCursorAdapter.MediaItemClickListener mediaItemClickListener) {
        this.contextRef = new WeakReference<>(activity);
        this.loaderManager = LoaderManager.getInstance(activity);
        this.mediaFilter = pickerOptions;
        MediaCursorAdapter mediaCursorAdapter = new MediaCursorAdapter(activity, null, pickerController, mediaItemClickListener);
        this.gridAdapter = mediaCursorAdapter;
        gridView.setAdapter(mediaCursorAdapter);
    }

    /**
     * Each step checks for null, so this can run even if setup never did.
     */
    public void release() {
        if (this.contextRef != null) {
            this.contextRef.clear();
        }
        LoaderManager loaderManager = this.loaderManager;
        if (loaderManager != null) {
            loaderManager.destroyLoader(2);
        }
        MediaCursorAdapter mediaCursorAdapter = this.gridAdapter;
        if (mediaCursorAdapter != null) {
            mediaCursorAdapter.release();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return;
        }
        this.gridAdapter.swapCursor(cursor);
    }

    /**
     * Rebinds the visible cells so selection marks match the controller after a change made
     * elsewhere.
     */
    public void notifyDataChanged() {
        this.gridAdapter.notifyDataSetChanged();
    }

    public void restartLoad(@Nullable ImageFolder imageFolder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ALBUM_KEY_GRID, imageFolder);
        // Replaces any running load with one for the given album.
        this.loaderManager.restartLoader(2, bundle, this);
    }
}
