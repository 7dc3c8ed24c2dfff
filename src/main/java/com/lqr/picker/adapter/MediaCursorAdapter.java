/*
 * Binds media rows from a cursor to grid cells, and turns taps into selection changes on a shared
 * PickerController or into numbered actions sent to a MediaItemClickListener. newView inflates a
 * cell and builds a MediaItemHolder, which stores itself as the view's tag. bindView reads that
 * tag and fills the holder from the current cursor row. Taps on a cell's thumbnail or check icon
 * are handled by the holder, while handleItemClick and refreshSelection work from an adapter
 * position plus the cell's root view. release drops the adapter's references and those of the last
 * holder it touched.
 */
package com.lqr.picker.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqr.picker.control.PickerController;
import com.lqr.picker.model.ImageItem;
import com.lqr.picker.utils.DurationFormatter;
import com.lqr.picker.utils.StringHelper;

import picker.R;

public class MediaCursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {

    private PickerController selectionManager;
    private LayoutInflater inflater;
    /**
     * Holder from the most recent newView or bindView call; release() clears only this holder, and
     * any other holders keep their references.
     */
    private MediaItemHolder currentHolder;
    private MediaItemClickListener listener;

    public MediaCursorAdapter(Context context, Cursor c, PickerController manager, MediaItemClickListener clickListener) {
        // Registers a content observer, so changes to the cursor's data reach the adapter.
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
        this.inflater = LayoutInflater.from(context);
        this.selectionManager = manager;
        this.listener = clickListener;
    }

    /**
     * getItem moves the adapter's cursor to the position and returns it, or returns null when
     * there is no cursor; the ImageItem is built from that row.
     */
    private ImageItem getItemModel(int position) {
        Cursor cursor = (Cursor) getItem(position);
        return cursor != null ? ImageItem.fromCursor(cursor) : null;
    }

    /**
     * Toggles the selection of the model and redraws the cell's check icon, thumbnail filter and
     * mask. Both flags are read before any change: an unselected item below the limit is added
     * first, and the branches below still act on the old flags. With forceKeep true, a selected
     * item stays selected and a hit limit is not reported. Example: an unselected item with room
     * left is added here and then reaches the last branch, which draws the selected look.
     */
    private void updateSelection(boolean forceKeep, View rootView, ImageItem model) {
        boolean isSelected = selectionManager.isSelected(model);
        boolean isLimitReached = selectionManager.isLimitReached();
        if (!isLimitReached && !isSelected) {
            selectionManager.addSelection(model);
        }
        
        // In single choice mode outside preview and crop, the tap is reported as action 2 whatever
        // the prior state, and the cell is not redrawn.
        if (selectionManager.isSingleChoice() && !selectionManager.isPreviewMode() && !selectionManager.isCropMode()) {
            if (listener != null) {
                listener.onMediaAction(rootView, 2, model);
            }
            return;
        }
        
        // Selected before the tap: remove it and draw the unselected look, which is check off, no
        // filter and the mask shown.
        if (isSelected) {
            if (forceKeep) return;
            
            selectionManager.removeSelection(model);
            if (rootView != null) {
                ImageView img = rootView.findViewById(R.id.iv_thumbnail);
                ImageView checkBox = rootView.findViewById(R.id.iv_select);
                View mask = rootView.findViewById(R.id.v_mask);
                
                checkBox.setSelected(false);
                img.clearColorFilter();
                mask.setVisibility(android.view.View.VISIBLE);
            }
        } else {
            // Unselected with the limit reached: nothing was added above, so report action 3
            // unless forceKeep is set.
            if (isLimitReached) {
                if (forceKeep) return;
                
                if (listener != null) {
                    listener.onMediaAction(rootView, 3, model);
                }
            } else if (rootView != null) {
                ImageView img = rootView.findViewById(R.id.iv_thumbnail);
                ImageView checkBox = rootView.findViewById(R.id.iv_select);
                View mask = rootView.findViewById(R.id.v_mask);
                
                checkBox.setSelected(true);
                img.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
                mask.setVisibility(android.view.View.GONE);
            }
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        currentHolder = (MediaItemHolder) view.getTag();
        currentHolder.bindItem(ImageItem.fromCursor(cursor));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_media_grid, parent, false);
        currentHolder = new MediaItemHolder(view, selectionManager, listener);
        return view;
    }

    /**
     * Camera rows report action 0 and preview mode reports action 1; any other tap toggles the
     * selection with forceKeep false. Does nothing after release(), because the controller is null
     * by then.
     */
    public void handleItemClick(View view, int position) {
        ImageItem item = getItemModel(position);
        if (item != null && selectionManager != null) {
            if (item.isCamera()) {
                if (listener != null) {
                    listener.onMediaAction(view, 0, item);
                }
            } else if (selectionManager.isPreviewMode()) {
                if (listener != null) {
                    listener.onMediaAction(view, 1, item);
                }
            } else {
                updateSelection(false, view, item);
            }
        }
    }

    public void release() {
        if (currentHolder != null) {
            currentHolder.release();
        }
        inflater = null;
        listener = null;
        selectionManager = null;
    }

    /**
     * Same toggle as a tap, except the caller chooses forceKeep, which keeps an existing selection
     * and suppresses the limit callback.
     */
    public void refreshSelection(boolean forceKeep, View view, int position) {
        ImageItem item = getItemModel(position);
        if (item != null && selectionManager != null) {
            updateSelection(forceKeep, view, item);
        }
    }

    public interface MediaItemClickListener {
        // action: 0 camera item, 1 preview mode, 2 single choice picked, 3 selection limit reached
        void onMediaAction(View view, int action, ImageItem item);
    }

    /**
     * Per-cell view references plus the bound item; its click handlers repeat the adapter's
     * selection rules against its own views.
     */
    static class MediaItemHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        ImageView videoIcon;
        TextView durationText;
        private MediaItemClickListener listener;
        private ImageItem item;
        private PickerController controller;
        private View maskView;

        public MediaItemHolder(View root, PickerController controller, MediaItemClickListener listener) {
            this.thumbnail = root.findViewById(R.id.iv_thumbnail);
            this.selectIcon = root.findViewById(R.id.iv_select);
            this.videoIcon = root.findViewById(R.id.iv_video);
            this.durationText = root.findViewById(R.id.tv_duration);
            this.maskView = root.findViewById(R.id.v_mask);
            root.setTag(this);
            this.controller = controller;
            this.listener = listener;
            
            // A thumbnail tap can open the preview, but a check icon tap never does, because
            // onSelectClick has no preview branch.
            thumbnail.setOnClickListener(v -> onPreviewClick(v));
            selectIcon.setOnClickListener(v -> onSelectClick(v));
        }

        private void onPreviewClick(View rootView) {
            if (item.isCamera()) {
                if (listener != null) {
                    listener.onMediaAction(rootView, 0, item);
                }
            } else if (controller.isPreviewMode()) {
                if (listener != null) {
                    listener.onMediaAction(rootView, 1, item);
                }
            } else {
                updateSelectState(rootView, item);
            }
        }

        private void onSelectClick(View rootView) {
            if (item.isCamera()) {
                if (listener != null) {
                    listener.onMediaAction(rootView, 0, item);
                }
            } else {
                updateSelectState(rootView, item);
            }
        }

        private void bindItem(ImageItem model) {
            this.item = model;
            // Recycled views can still carry the selected tint from an earlier item, so the filter
            // is cleared before the state is redrawn.
            thumbnail.clearColorFilter();
            
            if (controller.isSelected(model)) {
                thumbnail.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
                selectIcon.setSelected(true);
                maskView.setVisibility(View.GONE);
            } else {
                selectIcon.setSelected(false);
                maskView.setVisibility(View.VISIBLE);
            }
            
            // The check icon is hidden for the camera row and in single choice mode outside
            // preview and crop, where a tap picks the item at once.
            selectIcon.setVisibility((model.isCamera() || (controller.isSingleChoice() && !controller.isPreviewMode() && !controller.isCropMode())) ? View.GONE : View.VISIBLE);
            
            if (model.isVideo()) {
                videoIcon.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                // The duration is divided by 1000 before formatting. For example, 65000 gives 65,
                // and integer division also turns 65999 into 65.
                durationText.setText(StringHelper.trimOrEmpty(DurationFormatter.formatDuration(model.getDuration() / 1000L)));
            } else {
                videoIcon.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
            }
            
            if (controller.getImageLoader() != null) {
                // The camera row has no image path, so the thumbnail is cleared instead of keeping
                // a recycled image.
                if (model.isCamera()) {
                    controller.getImageLoader().clear(thumbnail);
                } else {
                    controller.getImageLoader().load(model.getPath(), thumbnail);
                }
            }
        }

        /**
         * Holder-side toggle in the same order as updateSelection: read the flags, add an
         * unselected item below the limit, then branch on the old flags. It has no forceKeep and
         * always draws on its own views.
         */
        private void updateSelectState(View rootView, ImageItem item) {
            boolean isSelected = controller.isSelected(item);
            boolean isLimitReached = controller.isLimitReached();
            if (!isLimitReached && !isSelected) {
                controller.addSelection(item);
            }
            
            if (controller.isSingleChoice() && !controller.isPreviewMode() && !controller.isCropMode()) {
                if (listener != null) {
                    listener.onMediaAction(rootView, 2, item);
                }
            } else if (isSelected) {
                controller.removeSelection(item);
                selectIcon.setSelected(false);
                thumbnail.clearColorFilter();
                maskView.setVisibility(View.VISIBLE);
            } else if (isLimitReached) {
                if (listener != null) {
                    listener.onMediaAction(rootView, 3, item);
                }
            } else {
                selectIcon.setSelected(true);
                thumbnail.setColorFilter(-7829368, PorterDuff.Mode.MULTIPLY);
                maskView.setVisibility(View.GONE);
            }
        }

        public void release() {
            listener = null;
            controller = null;
            item = null;
        }
    }
}
