/*
 * Shows each GeneralEntity as one row with a title, icon and value, and forwards clicks on each of
 * the three views to the inherited listener with code 0, the bound position and the entity.
 * updateValue and updateTitle change the entity in the items list and, when asked, notify that row
 * with a string payload for the payload overload to read.
 */
package cn.brimetec.chat.kit.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import binding.TitleValueBinding;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import com.lqr.picker.utils.StringHelper;

import java.util.List;

public class TitleValueAdapter extends BaseRecyclerAdapter<GeneralEntity> {
    public TitleValueAdapter(Context context) {
        super(context);
    }


    private void onTitleClick(int position, GeneralEntity generalEntity, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, generalEntity);
        }
    }

    private void onValueClick(int position, GeneralEntity generalEntity, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, generalEntity);
        }
    }

    private void onIconClick(int position, GeneralEntity generalEntity, View view) {
        if (listener != null) {
            listener.onItemClick(0, view, position, generalEntity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TitleValueBinding binding = TitleValueBinding.inflateWithParent(inflater, parent, false);
        TitleValueViewHolder viewHolder = new TitleValueViewHolder(binding);
        return viewHolder;
    }

    /**
     * A missing or empty list or an index out of range is ignored; with 3 items, 0 to 2 are
     * accepted and -1 or 3 return. With updateImmediately false only the model changes, and the
     * row shows the value the next time it is bound.
     */
    public void updateValue(int position, String value, boolean updateImmediately) {
        if (items == null || items.isEmpty() || position < 0 || position > items.size() - 1) {
            return;
        }

        items.get(position).setValue(value);
        if (updateImmediately) {
            notifyItemChanged(position, "count");
        }
    }

    /**
     * Same checks as updateValue. The "title" payload makes the payload overload rewrite just the
     * title, trimmed.
     */
    public void updateTitle(int position, String title, boolean updateImmediately) {
        if (items == null || items.isEmpty() || position < 0 || position > items.size() - 1) {
            return;
        }

        items.get(position).setTitle(title);
        if (updateImmediately) {
            notifyItemChanged(position, "title");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GeneralEntity entity = items.get(position);
        TitleValueViewHolder titleValueViewHolder = (TitleValueViewHolder) holder;

        titleValueViewHolder.binding.title.setText(entity.getTitle());
        titleValueViewHolder.binding.icon.setImageResource(entity.getImageRes());
        titleValueViewHolder.binding.value.setText(StringHelper.trimOrEmpty(entity.getValue()));

        // Each view gets its own handler, but all three report the same code 0, so the listener
        // can tell them apart only by the view passed in.
        titleValueViewHolder.binding.title.setOnClickListener(v -> onTitleClick(position, entity, v));
        titleValueViewHolder.binding.value.setOnClickListener(v -> onValueClick(position, entity, v));
        titleValueViewHolder.binding.icon.setOnClickListener(v -> onIconClick(position, entity, v));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base class is called first, whatever the payloads are. Only the first payload is
        // read, and it must be a String. The two-part test matches only the tag "title", so a
        // "count" payload changes nothing here.
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            String tag = (String) payloads.get(0);
            GeneralEntity entity = items.get(position);
            TitleValueViewHolder titleValueViewHolder = (TitleValueViewHolder) holder;

            if (!"count".equals(tag) && "title".equals(tag)) {
                titleValueViewHolder.binding.title.setText(StringHelper.trimOrEmpty(entity.getTitle()));
            }
        }
    }

    static class TitleValueViewHolder extends RecyclerView.ViewHolder {

        TitleValueBinding binding;

        public TitleValueViewHolder(TitleValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
