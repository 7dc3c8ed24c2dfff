/*
 * Binds debt entries into rows that show the company name, the remaining date and the pending
 * amount. The amount is masked by a placeholder string until setAmountVisible(true). Clicks go to
 * the inherited onItemClickListener with an action number, 1 for the pay-now button and 2 for the
 * whole row, so a single listener can tell the two apart.
 */
package cn.brimetec.chat.app.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.bean.DebtEntity;

import com.lqr.picker.utils.StringHelper;

import app.databinding.ServiceItemBinding;

import uni.UNIE5093DB.R;

public class DebtAdapter extends BaseRecyclerAdapter<DebtEntity> {

    /**
     * When false, each bound row shows the hide-amount string instead of the formatted money
     * value; starts out false.
     */
    private boolean amountVisible;

    public DebtAdapter(Context context) {
        super(context);
    }

    /**
     * Does nothing when no listener is set, and passes the row's own entity so the listener need
     * not look it up.
     */
    private void onFirstButtonClick(int position, DebtEntity debtEntity,View view){
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(1,view,position,debtEntity);
        }
    }
    private void onSecondButtonClick(int position, DebtEntity debtEntity,View view){
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(2,view,position,debtEntity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ServiceItemBinding binding = ServiceItemBinding.inflate(inflater, parent, false);
        return new DebtViewHolder(binding);
    }

    /**
     * Rebinds every row, because the choice between masked and real text is made only in
     * onBindViewHolder.
     */
    public void setAmountVisible(boolean amountVisible) {
        this.amountVisible = amountVisible;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // dataList and inflater come from BaseRecyclerAdapter. The cast holds because
        // onCreateViewHolder only ever builds DebtViewHolder.
        DebtEntity debtEntity = dataList.get(position);
        DebtViewHolder viewHolder = (DebtViewHolder) holder;
        viewHolder.binding.titleTv.setText(StringHelper.trimOrEmpty(debtEntity.getProjectCompanyName()));
        viewHolder.binding.dateTv.setText(StringHelper.trimOrEmpty(debtEntity.getSurplusDate()));
        if(amountVisible){
            viewHolder.binding.payAmountTv.setText(StringHelper.formatMoneyString(debtEntity.getWaitPayAmount(),true));
        } else {
            viewHolder.binding.payAmountTv.setText(R.string.text_hide_amount);
        }
        // Both listeners are replaced on each bind, so a recycled row reports the entity and
        // position it shows now.
        viewHolder.binding.payNowTv.setOnClickListener(view -> onFirstButtonClick(position,debtEntity,view));
        viewHolder.itemView.setOnClickListener(view -> onSecondButtonClick(position,debtEntity,view));
    }

    static class DebtViewHolder extends RecyclerView.ViewHolder {

        ServiceItemBinding binding;

        public DebtViewHolder(ServiceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
