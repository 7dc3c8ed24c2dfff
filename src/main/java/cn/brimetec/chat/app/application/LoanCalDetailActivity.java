/*
 * Shows a loan calculation result passed as JSON in the "detailData" extra, with totals in text
 * views and the payment plan in a list. initData closes the screen when the extra is missing or
 * empty, and otherwise parses it, fills the views through bindDetail and gives the plan items to
 * PayPlanAdapter. The views must already be looked up by initViews.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.app.application.adapter.PayPlanAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import loan.DetailEntity;
import loan.DetailItem;

import uni.UNIE5093DB.R;

public class LoanCalDetailActivity extends BaseActivity {

    private TextView payAmountText;
    private TextView loanAmountText;
    private TextView interestAmountText;
    private TextView periodText;
    private TextView payMethodText;
    private XRecyclerView contentRecycler;
    private TextView nextButton;

    private void bindDetail(DetailEntity entity){
        // The payment amount is shown as given, while the loan and interest amounts below are
        // placed into the text_amount_value format string.
        payAmountText.setText(entity.getPayAmount());
        loanAmountText.setText(getString(R.string.text_amount_value, entity.getLoanAmount()));
        interestAmountText.setText(getString(R.string.text_amount_value, entity.getInterestAmount()));
        // The total period goes through its own format string, text_total_period.
        periodText.setText(getString(R.string.text_total_period, entity.getTotalPeriod()));
        payMethodText.setText(entity.getPayMethod());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String detailJson = intent.getStringExtra("detailData");
        // Only an absent or empty string is rejected; any other text is parsed, and the result is
        // used without a null check.
        if (TextUtils.isEmpty(detailJson)) {
            finish();
            return;
        }
        DetailEntity detailEntity = JsonUtils.get().fromJson(detailJson, DetailEntity.class);
        bindDetail(detailEntity);
        // The plan is fixed data from the intent, so pull-to-refresh is turned off.
        contentRecycler.setPullRefreshEnabled(false);
        BaseRecyclerAdapter<DetailItem> recyclerAdapter = new PayPlanAdapter(this);
        contentRecycler.setAdapter(recyclerAdapter);
        recyclerAdapter.setData(detailEntity.getPayPlanList());
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(LoanCalDetailActivity::onNextClick);
    }

    private static void onNextClick(View view) {
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.text_loan_cal_func);
        payAmountText = (TextView) findViewById(R.id.payAmountTv);
        loanAmountText = (TextView) findViewById(R.id.loanAmountTv);
        interestAmountText = (TextView) findViewById(R.id.interestAmountTv);
        periodText = (TextView) findViewById(R.id.periodTv);
        payMethodText = (TextView) findViewById(R.id.payMethodTv);
        contentRecycler = (XRecyclerView) findViewById(R.id.contentRv);
        nextButton = (TextView) findViewById(R.id.nextTextView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan_cal_detail;
    }
}
