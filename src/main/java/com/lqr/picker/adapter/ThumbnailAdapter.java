/*
 * Shows the controller's current selection as a row of thumbnails and marks one position as
 * highlighted. The item count and each bound item are read straight from the PickerController's
 * selected list, so callers must send insert or remove notifications whenever that list changes.
 * setSelectedModel moves the highlight to a model's index and redraws the old and new positions. A
 * tap on a thumbnail reports action 0 with its model to the ThumbnailClickListener.
 */
package com.lqr.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lqr.picker.control.PickerController;
import com.lqr.picker.model.ImageItem;

import picker.R;

public class ThumbnailAdapter extends RecyclerView.Adapter {

    private PickerController selectionManager;
    private ThumbnailClickListener listener;
    private LayoutInflater inflater;
    /**
     * Highlighted adapter position; -1 means none.
     */
    private int selectedPosition = -1;
    /**
     * Last bound holder; release() clears only this one.
     */
    private ThumbnailHolder currentHolder;

    public ThumbnailAdapter(Context context, PickerController manager, ThumbnailClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.selectionManager = manager;
        this.listener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_preview_thumbnail, parent, false);
        return new ThumbnailHolder(view, selectionManager, listener);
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
     * Finds the model's index in the selection. Example: with the highlight at 2 and the model at
     * 4, the highlight becomes 4 and positions 2 and 4 are redrawn; a model that is no longer
     * selected clears the highlight and redraws only the old position. The getItemCount checks
     * skip an old position past the end of a shrunken list. A null model changes nothing.
     */
    public void setSelectedModel(ImageItem model) {
        if (model != null) {
            int position = selectionManager.indexOf(model);
            int previousPosition = selectedPosition;
            if (position != -1) {
                if (previousPosition != position) {
                    selectedPosition = position;
                    if (previousPosition != -1 && previousPosition < getItemCount()) {
                        notifyItemChanged(previousPosition);
                    }
                    notifyItemChanged(position);
                }
            } else if (previousPosition != -1) {
                selectedPosition = -1;
                if (previousPosition < getItemCount()) {
                    notifyItemChanged(previousPosition);
                }
            }
        }
    }

    /**
     * Sets the highlight without notifying, so callers pair it with their own notify call.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return selectionManager.getSelectedCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        currentHolder = (ThumbnailHolder) holder;
        currentHolder.bindItem(position);
        // The frame's selected state follows selectedPosition on every bind.
        currentHolder.rootView.setSelected(selectedPosition == position);
    }

    public interface ThumbnailClickListener {
        void onThumbAction(View view, int action, ImageItem item);
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        View rootView;
        ImageView videoIcon;
        ImageItem model;
        private ThumbnailClickListener listener;
        private PickerController selectionManager;

        public ThumbnailHolder(View view, PickerController controller, ThumbnailClickListener listener) {
            super(view);
            rootView = view.findViewById(R.id.thumbnail_frame);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            videoIcon = view.findViewById(R.id.iv_video);
            this.selectionManager = controller;
            this.listener = listener;
            
            // The click reports the model from the latest bindItem, not the model present when the
            // holder was created.
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ThumbnailHolder.this.listener != null) {
                        ThumbnailHolder.this.listener.onThumbAction(v, 0, model);
                    }
                }
            });
        }

        private void bindItem(int position) {
            // The position indexes the controller's list directly, so it must still be within the
            // list at bind time.
            model = (ImageItem) selectionManager.getItems().get(position);
            videoIcon.setVisibility(model.isVideo() ? View.VISIBLE : View.GONE);
            if (selectionManager.getImageLoader() != null) {
                selectionManager.getImageLoader().load(model.getPath(), thumbnail);
            }
        }

        public void release() {
            listener = null;
            selectionManager = null;
            model = null;
        }
    }
}
