/*
 * Drives an album list: setup connects a ListView to an ImageCursorAdapter, initLoader or
 * restartLoader queries albums through the activity's LoaderManager, and each loaded cursor is
 * swapped into the adapter. selectedIndex is shared by loading, clicks, getCurrentAlbum and
 * refreshCurrentAlbum, and saveState and restoreState carry it across recreation. The activity is
 * held weakly, so loader callbacks after release or after the activity is gone return early. setup
 * must run before any other method.
 */
package com.lqr.picker.control;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.lqr.picker.adapter.ImageCursorAdapter;
import com.lqr.picker.model.ImageFolder;
import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.utils.QualifiedNames;

import java.lang.ref.WeakReference;

import loader.AlbumLoader;

/**
 * Loads the album list into a ListView and reports the album at selectedIndex once loaded and each
 * clicked album.
 */
public class AlbumListController implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    private static final int ALBUM_LOADER_ID = 1;
    /**
     * Bundle key under which selectedIndex is saved.
     */
    private static final String KEY_CURRENT_SELECTION = QualifiedNames.qualify(AlbumListController.class, "STATE_CURRENT_SELECTION");
    private PickerOptions mediaFilter;
    private LoaderManager loaderManager;
    private ImageCursorAdapter albumAdapter;
    private AlbumSelectionListener listener;
    private WeakReference<Context> contextRef;
    /**
     * Cursor row treated as the current album; starts at 0 and may point past the end after a
     * reload, which onLoadFinished corrects.
     */
    private int selectedIndex;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = (Context) contextRef.get();
        // Once the activity is gone, returning null means no loader is created.
        return context == null ? null : AlbumLoader.newInstance(context, mediaFilter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if ((Context) contextRef.get() == null) {
            return;
        }
        albumAdapter.swapCursor(null);
    }

    /**
     * Reads the adapter's row at selectedIndex, so it needs a loaded cursor that has that row.
     */
    public ImageFolder getCurrentAlbum() {
        return ImageFolder.fromCursor((Cursor) albumAdapter.getItem(selectedIndex));
    }

    public void initLoader() {
        loaderManager.initLoader(ALBUM_LOADER_ID, null, this);
    }

    /**
     * The adapter starts with a null cursor and stays empty until the first load finishes.
     */
    public void setup(FragmentActivity activity, AlbumSelectionListener listener, PickerOptions filter, ListView listView) {
        this.contextRef = new WeakReference<>(activity);
        this.loaderManager = LoaderManager.getInstance(activity);
        this.listener = listener;
        this.mediaFilter = filter;
        
        albumAdapter = new ImageCursorAdapter(activity, null, filter);
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(this);
    }

    public void release() {
        if (contextRef != null) {
            contextRef.clear();
        }
        if (loaderManager != null) {
            loaderManager.destroyLoader(ALBUM_LOADER_ID);
        }
        listener = null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if ((Context) contextRef.get() == null) {
            return;
        }
        albumAdapter.swapCursor(data);
        // An empty result leaves the adapter on the empty cursor and notifies no listener.
        if (data.getCount() > 0) {
            // The row at selectedIndex is announced as the loaded album, falling back to the
            // first row when that index is no longer present.
            if (!data.moveToPosition(selectedIndex)) {
                // Example: a restored index of 5 with only three albums fails the move, so the
                // index becomes 0 and the first album is highlighted and reported.
                selectedIndex = 0;
                data.moveToFirst();
            }
            ImageFolder album = ImageFolder.fromCursor(data);
            albumAdapter.setCurrentPath(album.getPath());
            if (listener != null) {
                listener.onAlbumLoaded(album);
            }
        }
    }

    public void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        // If the key is absent, getInt returns 0, which is the first album.
        selectedIndex = state.getInt(KEY_CURRENT_SELECTION);
    }

    public void saveState(Bundle state) {
        state.putInt(KEY_CURRENT_SELECTION, selectedIndex);
    }

    public void refreshCurrentAlbum() {
        // Re-marks the album at selectedIndex in the adapter without notifying the listener.
        ImageFolder album = ImageFolder.fromCursor((Cursor) albumAdapter.getItem(selectedIndex));
        albumAdapter.setCurrentPath(album.getPath());
    }

    public void restartLoader() {
        loaderManager.restartLoader(ALBUM_LOADER_ID, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is stored first, so saveState and later reloads stay on this album.
        selectedIndex = position;
        ImageFolder album = ImageFolder.fromCursor((Cursor) parent.getItemAtPosition(position));
        albumAdapter.setCurrentPath(album.getPath());
        
        if (listener != null) {
            listener.onAlbumSelected(album);
        }
    }

    public interface AlbumSelectionListener {
        void onAlbumLoaded(ImageFolder album);
        void onAlbumSelected(ImageFolder album);
    }
}
