package cn.brimetec.chat.app.me.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.GeneralEntity;

import app.databinding.FeedbackTopItemBinding;

/**
 * Lists feedback options as a single choice. The index of the checked option is kept in
 * selectedPosition and mirrored in each entity's isChecked flag. Each change notifies only the
 * rows that changed, so their rebind updates the selected state.
 */
public class GeneralChoiceAdapter extends BaseRecyclerAdapter<GeneralEntity> {
    public final static int NO_SELECTION = -1;
    private int selectedPosition = NO_SELECTION;

    public GeneralChoiceAdapter(Context context) {
        super(context);
    }

    // Single choice: clicking the checked item clears it, otherwise the previous choice is unchecked
    private void toggleSelection(GeneralEntity entity, int position, View v){
        if (entity.isChecked){
            entity.isChecked = false;
            selectedPosition = NO_SELECTION;
            notifyItemChanged(position);
        } else {
            // The old row is unchecked and notified before the new one is set, so at most one
            // entity stays checked. For example, going from 0 to 2 refreshes row 0 and then row 2.
            int lastSelectedPosition = selectedPosition;
            if (lastSelectedPosition != NO_SELECTION){
                items.get(lastSelectedPosition).isChecked = false;
                notifyItemChanged(lastSelectedPosition);
            }
            entity.isChecked = true;
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedbackTopItemBinding binding = FeedbackTopItemBinding.inflate(inflater, parent, false);
        return new OptionViewHolder(binding);
    }

    public GeneralEntity getSelectedEntity(){
        // Returns null when nothing is chosen, including after the checked option is tapped again.
        return selectedPosition == NO_SELECTION
            ? null
            : items.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GeneralEntity entity = items.get(position);
        OptionViewHolder vh = (OptionViewHolder) holder;
        vh.binding.logoImageView.setImageResource(entity.getImageRes());
        vh.binding.titleTextView.setText(entity.getTitle());
        // The row's selected state follows isChecked, so a rebind after notifyItemChanged shows
        // the new choice.
        vh.binding.rootLayout.setSelected(entity.isChecked);
        // The position is captured at bind time and stored as selectedPosition when this row is
        // chosen.
        vh.binding.rootLayout.setOnClickListener(v -> toggleSelection(entity, position, v));
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder{
        FeedbackTopItemBinding binding;
        public OptionViewHolder(FeedbackTopItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
