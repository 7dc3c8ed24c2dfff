/*
 * Shows GeneralEntity items as rows with a title and an icon, each row inflated from
 * MineFuncItemBinding. A tap on a row's root view goes to the item click listener inherited from
 * BaseRecyclerAdapter. The view holder keeps its binding, so each bind only sets the text, the
 * image and the click handler.
 */
package cn.brimetec.chat.app.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import app.databinding.MineFuncItemBinding;

public class GeneralEntityAdapter extends BaseRecyclerAdapter<GeneralEntity> {

    public GeneralEntityAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeView) {
        MineFuncItemBinding binding = MineFuncItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // dataList and inflater come from BaseRecyclerAdapter. The click lambda captures this
        // bind's position and entity, so a recycled row gets a new listener on its next bind.
        final GeneralEntity entity = dataList.get(position);
        ViewHolder holderView = (ViewHolder) holder;
        holderView.binding.titleTextView.setText(entity.getTitle());
        holderView.binding.logoImageView.setImageResource(entity.getImageRes());
        holderView.binding.rootView1.setOnClickListener(v -> notifyItemClicked(position, entity, v));
    }

    private void notifyItemClicked(int position, GeneralEntity entity, View v) {
        // The listener is read into a local so that the null check and the call use the same
        // object. The only caller passes 0 as the what code for row taps.
        AdapterListeners.OnItemClickListener<GeneralEntity> listener = this.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(0, v, position, entity);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        MineFuncItemBinding binding;

        public ViewHolder(MineFuncItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
