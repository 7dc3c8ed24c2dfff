/*
 * Shows an interest-rate result passed as JSON in the "detailData" extra, with summary values in
 * text views and the payment plan in a list. initData closes the screen when the extra is missing
 * or empty. Otherwise it parses the JSON, fills the text views through bindDetail and gives the
 * plan items to PayPlanAdapter. It needs initViews to have looked up the views first, because
 * bindDetail and initData write to them directly.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.BaseRecyclerAdapter;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.app.application.adapter.PayPlanAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import loan.DetailEntity;
import loan.DetailItem;

import uni.UNIE5093DB.R;

public class InterestRateDetailActivity extends BaseActivity {

    private TextView yearRateText;
    private TextView amountDetailText;
    private TextView interestAmountText;
    private TextView loanAmountText;
    private TextView dayRateText;
    private TextView payMethodText;
    private XRecyclerView contentRecycler;
    private TextView nextButton;

    private void bindDetail(DetailEntity entity){
        yearRateText.setText(entity.getYearRate());
        // The start and end amounts fill the two placeholders of the detail string.
        String amountFormat = getString(R.string.text_amount_detail_value, entity.getAmountDetailStart(), entity.getAmountDetailEnd());
        // The same two values are passed again so highlightColor can tint those parts of the
        // formatted text in the blue_text_4 colour.
        SpannableString spannableString = StringUtils.highlightColor(ContextCompat.getColor(this, R.color.blue_text_4), amountFormat, entity.getAmountDetailStart(), entity.getAmountDetailEnd());
        amountDetailText.setText(spannableString);
        interestAmountText.setText(entity.getInterestAmount());
        loanAmountText.setText(entity.getLoanAmount());
        dayRateText.setText(entity.getDayRate());
        payMethodText.setText(entity.getPayMethod());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String detailJson = intent.getStringExtra("detailData");
        // Only an absent or empty string is rejected; any other text is parsed, and its result is
        // used without a null check.
        if (TextUtils.isEmpty(detailJson)) {
            finish();
            return;
        }
        DetailEntity detailEntity = JsonUtils.get().fromJson(detailJson, DetailEntity.class);
        bindDetail(detailEntity);
        // The plan comes entirely from the intent, so pull-to-refresh would have nothing to
        // reload.
        contentRecycler.setPullRefreshEnabled(false);
        BaseRecyclerAdapter<DetailItem> recyclerAdapter = new PayPlanAdapter(this);
        contentRecycler.setAdapter(recyclerAdapter);
        // The adapter is attached before its data is set, so the list shows the plan items as soon
        // as they are given.
        recyclerAdapter.setData(detailEntity.getPayPlanList());
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(InterestRateDetailActivity::onNextClick);
    }

    private static void onNextClick(View view) {
    }

    @Override
    protected void initViews() {
        titleTextView.setText(R.string.text_interest_rate_cal_func);
        yearRateText = (TextView) findViewById(R.id.yearRateValueTv);
        amountDetailText = (TextView) findViewById(R.id.amountDetailTv);
        interestAmountText = (TextView) findViewById(R.id.interestAmountTv);
        loanAmountText = (TextView) findViewById(R.id.loanAmountTv);
        dayRateText = (TextView) findViewById(R.id.dayRateTv);
        payMethodText = (TextView) findViewById(R.id.payMethodTv);
        contentRecycler = (XRecyclerView) findViewById(R.id.contentRv);
        nextButton = (TextView) findViewById(R.id.nextTextView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_rate_detail;
    }
}
