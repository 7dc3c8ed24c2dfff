/*
 * Lists the rows of a loan repayment plan, one DetailItem per period, showing the period number,
 * the total due, and the principal and interest parts. The values arrive already formatted as
 * text, so the adapter only places them into views and string templates.
 */
package cn.brimetec.chat.app.application.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.BaseRecyclerAdapter;

import loan.DetailItem;

import uni.UNIE5093DB.R;

public class PayPlanAdapter extends BaseRecyclerAdapter<DetailItem> {

    public PayPlanAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayPlanAdapter.PayPlanHolder(inflater.inflate(R.layout.item_pay_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        DetailItem info = items.get(position);
        PayPlanHolder holder = (PayPlanHolder) h;

        // The period and the principal/interest pair are inserted into resource templates, while
        // the total amount is shown as given.
        holder.periodView.setText(context.getString(R.string.text_period_value, info.getPeriod()));
        holder.amountView.setText(info.getTotalAmount());
        holder.detailView.setText(context.getString(R.string.text_principal_interest_value, info.getPrincipal(), info.getInterest()));
        // The separator is hidden only under the last row, so the list ends without a trailing
        // divider; a row that was last keeps its line hidden until it is bound again.
        holder.lineView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }


    static class PayPlanHolder extends RecyclerView.ViewHolder {
        TextView periodView;
        TextView amountView;
        TextView detailView;
        View lineView;

        public PayPlanHolder(@NonNull View v) {
            super(v);

            periodView = v.findViewById(R.id.periodTv);
            amountView = v.findViewById(R.id.amountTv);
            detailView = v.findViewById(R.id.detailTv);
            lineView = v.findViewById(R.id.lineView);
        }
    }
}
