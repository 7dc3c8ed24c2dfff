package com.lqr.preview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of PreviewActivity: one PreviewImage per item, which can be dragged down to close and
 * animates back to its thumbnail when closing.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PageHolder> {
    private final Context context;
    private final List<PreviewItem> items = new ArrayList<>();
    private PreviewCallback callback;

    /** Drag and close events of the pages. */
    public interface PreviewCallback {
        void onAlphaChanged(float alpha);

        void onDragStart();

        void onExit();

        void onDragCancel();
    }

    public PreviewAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    public void setData(List<PreviewItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** Closes from the page at position: animated back to its thumbnail when it has one. */
    public void handleBackPressed(ViewPager2 viewPager, int position) {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof PageHolder && position < items.size() && !items.get(position).isThumbnailMissing()
                && items.get(position).getThumbnail() != null) {
            ((PageHolder) holder).image.animateToOriginal();
        } else if (callback != null) {
            callback.onExit();
        }
    }

    public void release() {
        callback = null;
        items.clear();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PreviewImage image = new PreviewImage(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        PreviewItem item = items.get(position);
        Rect thumbnail = item.getThumbnail();
        if (thumbnail != null) {
            holder.image.setInitialLayout(thumbnail.width(), thumbnail.height(), thumbnail.left, thumbnail.top, PreviewImage.Orientation.Height);
        }
        holder.image.setAlphaCallback(new PreviewImage.AlphaCallback() {
            @Override
            public void onAlphaChanged(float alpha) {
                if (callback != null) {
                    callback.onAlphaChanged(alpha);
                }
            }

            @Override
            public void onDragEnd() {
                if (callback != null) {
                    callback.onDragCancel();
                }
            }

            @Override
            public void onAnimationEnd2() {
                if (callback != null) {
                    callback.onExit();
                }
            }

            @Override
            public void onDragStart() {
                if (callback != null) {
                    callback.onDragStart();
                }
            }
        });
        Glide.with(holder.image).load(item.getUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final PreviewImage image;

        PageHolder(@NonNull View itemView) {
            super(itemView);
            image = (PreviewImage) itemView;
        }
    }
}
