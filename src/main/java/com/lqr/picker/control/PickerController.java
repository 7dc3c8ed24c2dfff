package com.lqr.picker.control;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lqr.picker.model.ImageItem;
import com.lqr.picker.model.PickerOptions;
import com.lqr.picker.utils.QualifiedNames;

import java.util.ArrayList;
import java.util.List;

import engine.ImageEngine2;

/**
 * The selection of the picker screens: the picked items in order, the limit from the options, and
 * listeners told of every change.
 */
public class PickerController {
    private static final String KEY_SELECTION = QualifiedNames.qualify(PickerController.class, "STATE_SELECTION");

    private PickerOptions options;
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private SelectionListener selectionListener;
    private OnSelectionChangeListener changeListener;

    /** Told the maximum and the current count after each change. */
    public interface SelectionListener {
        void onSelectionChanged(int maxCount, int selectedCount);
    }

    /** Told the maximum and the current count after each change. */
    public interface OnSelectionChangeListener {
        void onChanged(int maxCount, int selectedCount);
    }

    public void setOptions(PickerOptions options) {
        this.options = options;
    }

    public PickerOptions getOptions() {
        return options;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.changeListener = listener;
    }

    /** Items passed in by Uri are selected from the start, unless a restored state already is. */
    public void setResumeList(List<Uri> uris) {
        if (uris == null || !selected.isEmpty()) {
            return;
        }
        for (Uri uri : uris) {
            ImageItem item = ImageItem.fromUri(uri);
            if (!selected.contains(item)) {
                selected.add(item);
            }
        }
    }

    public void setSelectedItems(List<ImageItem> items) {
        selected.clear();
        if (items != null) {
            selected.addAll(items);
        }
        notifyChanged();
    }

    public int getMaxCount() {
        return options == null ? 0 : options.getMaxCount();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<ImageItem> getItems() {
        return selected;
    }

    public ArrayList<ImageItem> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (ImageItem item : selected) {
            uris.add(item.getUri());
        }
        return uris;
    }

    /** Readable file paths of the selected items, in order. */
    public ArrayList<String> getSelectedPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selected) {
            paths.add(item.toRealPath(context));
        }
        return paths;
    }

    /** Total size in bytes of the selected items. */
    public long getSelectedSize() {
        long total = 0;
        for (ImageItem item : selected) {
            total += item.getSize();
        }
        return total;
    }

    public boolean isEmpty() {
        return selected.isEmpty();
    }

    public boolean isSelected(ImageItem item) {
        return item != null && selected.contains(item);
    }

    public int indexOf(ImageItem item) {
        return selected.indexOf(item);
    }

    public boolean isLimitReached() {
        return selected.size() >= getMaxCount();
    }

    public boolean isSingleChoice() {
        return options != null && options.isSingleMode();
    }

    /** Tapping a thumbnail opens the preview instead of toggling it. */
    public boolean isPreviewMode() {
        return options != null && options.isShowPreview();
    }

    public boolean isCropMode() {
        return options != null && options.isCrop();
    }

    public ImageEngine2 getImageLoader() {
        return options == null ? null : options.getImageEngine();
    }

    public void addSelection(ImageItem item) {
        if (item != null && !selected.contains(item)) {
            selected.add(item);
            notifyChanged();
        }
    }

    public void removeSelection(ImageItem item) {
        if (selected.remove(item)) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getMaxCount(), selected.size());
        }
        if (changeListener != null) {
            changeListener.onChanged(getMaxCount(), selected.size());
        }
    }

    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(KEY_SELECTION, new ArrayList<>(selected));
    }

    public void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        ArrayList<ImageItem> items = state.getParcelableArrayList(KEY_SELECTION);
        if (items != null) {
            selected.clear();
            selected.addAll(items);
        }
    }

    public void release() {
        selectionListener = null;
        changeListener = null;
    }
}
