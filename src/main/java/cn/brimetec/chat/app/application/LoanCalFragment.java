/*
 * Collects a loan amount, a rate with its unit, a month count and a repayment method, then builds
 * a month-by-month repayment plan and opens a detail screen with it. initView finds the views, and
 * bindListeners attaches watchers that keep periodMonths and the rate-unit index current. loadData
 * checks the first rate-unit radio. The method is picked from a bottom popup that is built on
 * first use and reused afterwards; the chosen title is shown on screen and later read back to
 * decide the calculation. Tapping next runs buildDetail and sends its JSON to
 * LoanCalDetailActivity.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AdapterListeners;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.brimetec.chat.kit.widget.popview.PopMenuAdapter;
import cn.brimetec.chat.kit.widget.popview.PopMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import loan.DetailEntity;
import loan.DetailItem;

import uni.UNIE5093DB.R;

public class LoanCalFragment extends BaseFragment {

    private View rootView;
    private EditText amountEditText;
    private TextView payMethodValueView;
    private ImageView payMethodArrow;
    private EditText periodEditText;
    private EditText rateEditText;
    private RadioGroup selectRadioGroup;
    private TextView nextView;

    /**
     * Index of the checked rate-unit radio: 0 for leftRbn, 1 for midRbn, 2 for rightRbn.
     * buildDetail reads it as the unit of the typed rate; the repayment method comes from
     * payMethodValueView's text instead.
     */
    private int selectedPayMethod;
    /**
     * Built lazily by showPayMethodPopup on its first call and kept for reuse, so it is null until
     * then.
     */
    PopupWindow payMethodPopup;
    PopMenuAdapter payMethodAdapter;

    /**
     * Months in the plan; the period watcher sets it back to 12 whenever the field is empty.
     */
    private int periodMonths = 12;

    private void onPayMethodValueClick(View v) {
        showPayMethodPopup();
    }

    private void onPayMethodArrowClick(View v) {
        showPayMethodPopup();
    }

    /**
     * Serializes the plan with JsonUtils, so the receiving activity gets it only as a JSON string
     * under the detailData key.
     */
    private void onNextClick(View v) {
        Intent intent = new Intent(getContext(), LoanCalDetailActivity.class);
        intent.putExtra("detailData", JsonUtils.getInstance().toJson(buildDetail()));
        startActivity(intent);
    }

    /**
     * The rate is read as yearly, monthly or daily by the radio choice (0, 1, 2; a year has 360
     * days). Equal instalments pay the same amount each month; equal principal pays a
     * 1/n share of the principal plus the month's interest on what is left, so the first
     * payment is the largest and is the one shown.
     */
    private DetailEntity buildDetail() {
        double amount = StringUtils.parseFloat(amountEditText.getText().toString());
        // The rate field holds a percentage, so typing 12 gives 0.12.
        double rate = StringUtils.parseRate(rateEditText.getText().toString()) / 100;
        // Reduces the rate to a monthly one: 12 yearly gives 0.12 / 12 = 0.01, 1 monthly stays
        // 0.01, and 0.05 daily (0.0005) gives 0.015.
        double monthRate = selectedPayMethod == 0 ? rate / 12 : selectedPayMethod == 1 ? rate : rate * 30;
        int n = periodMonths;
        // Equal principal is chosen only when the shown title equals the second popup entry, the
        // same literal as payMethods[1]; any other text gives equal instalments.
        boolean equalPrincipal = "\u7b49\u989d\u672c\u91d1".equals(payMethodValueView.getText().toString());
        // Annuity payment P·r(1+r)^n/((1+r)^n−1). A zero rate would make that formula divide by
        // zero, so the principal is simply split into n parts. Example: 12000 at r = 0.01 over 12
        // months gives about 1066.19.
        double instalment = monthRate == 0 ? amount / n
                : amount * monthRate * Math.pow(1 + monthRate, n) / (Math.pow(1 + monthRate, n) - 1);
        List<DetailItem> plan = new ArrayList<>();
        double balance = amount;
        double totalInterest = 0;
        // Each month charges interest on the balance still owed, then lowers the balance by that
        // month's principal. With equal principal that share is fixed at amount/n; otherwise it is
        // whatever is left of the fixed instalment after interest. For 12000 over 12 months at
        // 0.01, the first equal-principal row is 1000 + 120 = 1120.00.
        for (int i = 1; i <= n; i++) {
            double interest = balance * monthRate;
            double principal = equalPrincipal ? amount / n : instalment - interest;
            balance -= principal;
            totalInterest += interest;
            // Each row is rounded to text, but totalInterest keeps full precision, so the shown
            // interest total can differ by cents from the sum of the rounded rows.
            plan.add(new DetailItem(String.valueOf(i), money(principal + interest), money(principal), money(interest)));
        }
        DetailEntity entity = new DetailEntity();
        // The headline payment is the first row's total; the guard gives 0.00 when the plan has no
        // rows.
        entity.setPayAmount(plan.isEmpty() ? money(0) : plan.get(0).getTotalAmount());
        entity.setLoanAmount(money(amount));
        entity.setInterestAmount(money(totalInterest));
        entity.setTotalPeriod(String.valueOf(n));
        entity.setPayMethod(payMethodValueView.getText().toString());
        entity.setPayPlanList(plan);
        return entity;
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the device locale, so 1066.1855
     * becomes "1066.19".
     */
    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /**
     * Attaches the caller's arguments; nothing in this fragment reads them.
     */
    public static LoanCalFragment newInstance(Bundle args) {
        LoanCalFragment fragment = new LoanCalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPayMethodPopup() {
        // Later calls reuse the built popup: a visible one is left alone, and a hidden one is
        // shown again with the arrow marked selected.
        if (payMethodPopup != null) {
            if (payMethodPopup.isShowing()) {
                return;
            }
            payMethodArrow.setSelected(true);
            payMethodPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            return;
        }
        View v = getLayoutInflater().inflate(R.layout.pop_list, null, false);
        // The popup is full width, content height and focusable; together with the transparent
        // background set next, this lets a touch outside or the back key dismiss it.
        payMethodPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payMethodPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dismiss listener is the only place the arrow is deselected, so every way of closing
        // keeps the arrow in step with the popup.
        payMethodPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payMethodArrow.setSelected(false);
            }
        });
        RecyclerView recyclerView = v.findViewById(R.id.popRecyclerView);
        recyclerView.setBackgroundResource(R.drawable.shape_pop_list_bottom);
        recyclerView.setAdapter(payMethodAdapter = new PopMenuAdapter(getContext()));
        payMethodAdapter.setOnItemClickListener(new AdapterListeners.OnItemClickListener<PopMenuItem>() {
            @Override
            public void onItemClick(int viewType, View v, int position, PopMenuItem entity) {
                // Tapping the last entry only closes the popup. Any other entry marks itself
                // selected and copies its title into payMethodValueView, which buildDetail reads
                // later.
                if (position != payMethodAdapter.getItemCount() - 1) {
                    payMethodAdapter.setSelectedIndex(position);
                    payMethodValueView.setText(entity.getTitle());
                }
                payMethodPopup.dismiss();
            }
        });
        String[] payMethods = new String[]{"\u7b49\u989d\u672c\u606f", "\u7b49\u989d\u672c\u91d1", "\u53d6\u6d88"};
        List<PopMenuItem> beens = new ArrayList<>();
        for (int i = 0; i < payMethods.length; i++) {
            PopMenuItem item = new PopMenuItem();
            item.setOrder(i);
            item.setTitle(payMethods[i]);
            beens.add(item);
        }
        payMethodAdapter.setSelectedIndex(0);
        payMethodAdapter.setItems(beens);

        payMethodPopup.setAnimationStyle(R.style.Animation_Bottom_Rising);
        payMethodArrow.setSelected(true);
        payMethodPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void loadData() {
        // Checking leftRbn makes the rate yearly. selectedPayMethod already defaults to 0, so the
        // result is the same whether or not the change listener is attached yet.
        selectRadioGroup.check(R.id.leftRbn);
    }

    @Override
    protected void bindListeners() {
        payMethodValueView.setOnClickListener(v -> onPayMethodValueClick(v));
        payMethodArrow.setOnClickListener(v -> onPayMethodArrowClick(v));
        selectRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.leftRbn) {
                    selectedPayMethod = 0;
                } else if (checkedId == R.id.midRbn) {
                    selectedPayMethod = 1;
                } else if (checkedId == R.id.rightRbn) {
                    selectedPayMethod = 2;
                }
            }
        });
        nextView.setOnClickListener(v -> onNextClick(v));
        amountEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The amount is filtered with a decimal limit of 2, while the rate watcher below
                // uses 4.
                InputFilterUtils.limitDecimalInput(amountEditText, s, 2);
            }
        });
        periodEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                InputFilterUtils.removeLeadingZero(periodEditText, s);
                // An empty field falls back to 12 months. A lone 0 is stored for a moment and then
                // cleared; setText re-enters this watcher with empty text, which restores 12.
                if (s.length() < 1) {
                    periodMonths = 12;
                } else {
                    periodMonths = Integer.parseInt(s.toString());
                    if (s.length() == 1 && s.toString().equals("0")) {
                        periodEditText.setText("");
                    }
                }
            }
        });
        rateEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                InputFilterUtils.limitDecimalInput(rateEditText, s, 4);
            }
        });
    }

    @Override
    protected void initView(View v) {
        // Kept as the anchor view the popup is shown against.
        rootView = v;
        amountEditText = v.findViewById(R.id.amountEditText);
        payMethodValueView = v.findViewById(R.id.payMethodValueTextView);
        payMethodArrow = v.findViewById(R.id.payMethodArrow);
        periodEditText = v.findViewById(R.id.periodEditText);
        rateEditText = v.findViewById(R.id.rateEditText);
        selectRadioGroup = v.findViewById(R.id.selectRadioGroup);
        nextView = v.findViewById(R.id.nextTextView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_cal;
    }
}
