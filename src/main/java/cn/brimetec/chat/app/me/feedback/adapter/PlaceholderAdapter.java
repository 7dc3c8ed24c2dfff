package cn.brimetec.chat.app.me.feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import app.databinding.FeedbackImageItemBinding;

/**
 * Fills a list with rows built from the feedback image item layout and shows no data in them. The
 * number of rows comes from the base adapter's items. onBindViewHolder is empty, so each row keeps
 * the layout's default look.
 */
public class PlaceholderAdapter extends BaseRecyclerAdapter<GeneralEntity> {
    public PlaceholderAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedbackImageItemBinding binding = FeedbackImageItemBinding.inflate(inflater, parent, false);
        return new PlaceholderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * The holder only wraps the inflated root view, and no child views are used.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder{
        FeedbackImageItemBinding binding;
        public PlaceholderViewHolder(FeedbackImageItemBinding binding) {
            super(binding.getRoot());
        }
    }
}
