/*
 * Loan cost calculator. The user enters the loan amount, monthly payment, number of periods and a
 * fee, given either as an amount or as a percent of the loan, and picks equal instalments or
 * interest first. Text watchers keep loanAmount, period, feeAmount and feeRate current and keep
 * the two fee forms in step; feeMode tells which form the fee field holds. On next,
 * validateAndNext checks the inputs, then buildDetail reads the monthly payment field and builds a
 * DetailEntity, which goes as JSON to the detail screen. monthlyRate finds rates by bisection,
 * both for the yearly rate and for the plan split.
 */
package cn.brimetec.chat.app.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.brimetec.chat.kit.widget.SwitchTrackDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import loan.DetailEntity;
import loan.DetailItem;

import uni.UNIE5093DB.R;

public class InterestRateFragment extends BaseFragment {

    private EditText amountEdit;
    private EditText monthEdit;
    private EditText periodEdit;
    private EditText rateEdit;
    private Switch rateSwitch;
    private RadioGroup rateTypeGroup;
    private TextView nextView;

    /**
     * Parsed from amountEdit on every change.
     */
    private float loanAmount;
    /**
     * Falls back to 12 whenever periodEdit is empty.
     */
    private int period = 12;
    /**
     * feeAmount and feeRate describe the same fee. Whichever form is not being typed is recomputed
     * from the other while the loan amount is positive.
     */
    private float feeAmount;
    /**
     * A percent of the loan, so 2 means 2%.
     */
    private float feeRate;

    /**
     * 0 when the fee field holds an amount, 1 when it holds a percent; only switchFeeMode sets it.
     */
    private int feeMode;
    // 0 左边，1 右边
    private int rateType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interest_rate;
    }

    /**
     * Stops with a toast if the loan is not positive or the fee is too large, checked in the form
     * being typed. In amount mode the fee must not exceed the loan; in percent mode it must not
     * exceed 100.
     */
    private void validateAndNext(View v) {
        if (loanAmount <= 0) {
            showToast("请输入借款金额");
            return;
        }
        if (feeMode == 0) {
            if (feeAmount > 0 && feeAmount > loanAmount) {
                showToast("手续费不能超过借款金额");
                return;
            }
        } else {
            if (feeRate > 0 && feeRate > 100) {
                showToast("手续费不能超过借款金额");
                return;
            }
        }

        Intent intent = new Intent(getContext(), InterestRateDetailActivity.class);
        intent.putExtra("detailData", JsonUtils.getInstance().toJson(buildDetail()));
        startActivity(intent);
    }

    /**
     * The fee is taken from the loan up front, so the borrower receives loan - fee and repays the
     * monthly amount for each period: equal instalments (rateType 0), or interest only with the
     * principal added to the last period (rateType 1). The actual yearly rate is the internal rate
     * of return of those payments against the money received, times 12; the day rate is a 360th.
     */
    private DetailEntity buildDetail() {
        // Unlike the other inputs, the monthly payment is not kept in a field; it is read only
        // here.
        double monthPay = StringUtils.parseFloat(monthEdit.getText().toString());
        // Example: a loan of 10000 in percent mode at 2 gives a fee of 200 and received 9800.
        double fee = feeMode == 0 ? feeAmount : loanAmount * feeRate / 100;
        double received = loanAmount - fee;
        double[] payments = new double[period];
        double totalPay = 0;
        for (int i = 0; i < period; i++) {
            // Continuing the example with interest first, 12 periods and 100 a month: eleven
            // payments of 100 and a last one of 10100, 11200 in total. The interest amount shown
            // is then 11200 - 9800 = 1400.
            payments[i] = rateType == 0 ? monthPay : monthPay + (i == period - 1 ? loanAmount : 0);
            totalPay += payments[i];
        }
        // The plan splits each payment at the loan's own rate, which leaves out the fee.
        double loanRate = monthlyRate(loanAmount, payments);
        List<DetailItem> plan = new ArrayList<>();
        double balance = loanAmount;
        for (int i = 0; i < period; i++) {
            // With interest first, every row shows the monthly payment as interest. Principal is 0
            // until the last row, where it is the whole loan and the balance reaches 0.
            double interest = rateType == 0 ? balance * loanRate : monthPay;
            double principal = payments[i] - interest;
            balance -= principal;
            plan.add(new DetailItem(String.valueOf(i + 1), money(payments[i]), money(principal), money(interest)));
        }
        // The monthly rate times 12, as a percent. A monthly 0.01 gives 12.00%, and the day rate
        // below then gives 12 / 360 = 0.0333%.
        double yearRate = monthlyRate(received, payments) * 12 * 100;
        DetailEntity entity = new DetailEntity();
        // Locale.ROOT keeps a dot as the decimal mark whatever the device language.
        entity.setYearRate(String.format(Locale.ROOT, "%.2f%%", yearRate));
        entity.setAmountDetailStart(money(loanAmount));
        entity.setAmountDetailEnd(money(received));
        entity.setInterestAmount(money(totalPay - received));
        entity.setLoanAmount(money(loanAmount));
        entity.setDayRate(String.format(Locale.ROOT, "%.4f%%", yearRate / 360));
        entity.setPayMethod(getString(rateType == 0 ? R.string.text_pay_method_equal_instalment : R.string.text_pay_method_interest_first));
        entity.setTotalPeriod(String.valueOf(period));
        entity.setPayPlanList(plan);
        return entity;
    }

    /** The monthly rate r at which the payments, discounted by (1 + r) per period, are worth present. */
    static double monthlyRate(double present, double[] payments) {
        // The search range runs from -99% to 1000% a month. If the true rate lies outside it, the
        // result ends at the nearer bound; for example, with no payments and a positive present it
        // ends near -0.99.
        double low = -0.99;
        double high = 10;
        // Each pass halves the range, so 200 passes shrink it far below double precision.
        for (int i = 0; i < 200; i++) {
            double mid = (low + high) / 2;
            double value = 0;
            double factor = 1;
            for (double payment : payments) {
                factor /= 1 + mid;
                value += payment * factor;
            }
            // The discounted value falls as the rate rises.
            if (value > present) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    public static InterestRateFragment newInstance(Bundle args) {
        InterestRateFragment fragment = new InterestRateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both modes share the fee field, so a switch changes its length limit (15 in amount mode, 8
     * in percent mode) and rewrites its text in the new form. feeMode is set before setText
     * because setText runs the rateEdit watcher, which reads the text according to feeMode.
     */
    private void switchFeeMode(boolean interestRateMode) {
        if (!interestRateMode) {
            feeMode = 0;

            InputFilterUtils.setMaxLength(rateEdit, 15);

            // 切换到金额手续费后，利率不清零，重新计算手续费
            if (loanAmount > 0 && feeRate > 0) {
                // Example: a loan of 10000 at 2% gives a fee amount of 200.
                feeAmount = StringUtils.roundAmount(loanAmount * feeRate / 100);
            }

            if (feeAmount > 0) {
                rateEdit.setText(String.valueOf(feeAmount));
                rateEdit.setSelection(rateEdit.length());
            } else {
                // 清零
                rateEdit.setText("");
            }
        } else {
            feeMode = 1;

            InputFilterUtils.setMaxLength(rateEdit, 8);

            if (loanAmount > 0 && feeAmount > 0) {
                // 切换到利率后，手续费不清零，重新计算利率
                feeRate = StringUtils.roundRate(feeAmount * 100 / loanAmount);
            }

            if (feeRate > 0) {
                rateEdit.setText(String.valueOf(feeRate));
                rateEdit.setSelection(rateEdit.length());
            } else {
                // 清零
                rateEdit.setText("");
            }
        }
    }

    @Override
    protected void initData() {
        // Starts in amount mode, which also fills or empties the fee field.
        switchFeeMode(false);
        rateTypeGroup.check(R.id.leftRbn);
    }

    @Override
    protected void bindListeners() {
        rateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchFeeMode(isChecked);
            }
        });
        rateTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The left button is equal instalments (0) and the right is interest first (1).
                if (checkedId == R.id.leftRbn) {
                    rateType = 0;
                } else if (checkedId == R.id.rightRbn) {
                    rateType = 1;
                }
            }
        });
        nextView.setOnClickListener(this::validateAndNext);
        amountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                InputFilterUtils.limitDecimalInput(amountEdit, s, 2);

                // Recomputes the fee form not being typed so both fit the new loan. With a loan of
                // zero or less, both keep their old values.
                loanAmount = StringUtils.parseFloat(s.toString());
                if (loanAmount > 0) {
                    if (feeMode == 0) {
                        if (feeAmount > 0) {
                            feeRate = StringUtils.roundRate(feeAmount * 100 / loanAmount);
                        }
                    } else {
                        if (feeRate > 0) {
                            feeAmount = StringUtils.roundAmount(loanAmount * feeRate / 100);
                        }
                    }
                }
            }
        });
        monthEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                InputFilterUtils.limitDecimalInput(monthEdit, s, 2);
            }
        });
        periodEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                InputFilterUtils.removeLeadingZero(periodEdit, s);

                // An empty field falls back to 12 periods. A lone "0" is parsed to 0 and then
                // cleared, and the clearing runs this watcher again, which resets period to 12.
                if (s.length() < 1) {
                    period = 12;
                } else {
                    period = Integer.parseInt(s.toString());
                    if (s.length() == 1 && s.toString().equals("0")) {
                        periodEdit.setText("");
                    }
                }
            }
        });
        rateEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The fee allows 2 decimals in amount mode and 4 in percent mode.
                if (feeMode == 0) {
                    InputFilterUtils.limitDecimalInput(rateEdit, s, 2);
                    feeAmount = StringUtils.parseFloat(s.toString());
                    if (loanAmount > 0 && feeAmount > 0) {
                        // A fee above the loan is replaced by the loan amount. setText runs this
                        // watcher again, which stores the clamped value in feeAmount, so the line
                        // after it computes 100.
                        if (feeAmount > loanAmount) {
                            rateEdit.setText(String.valueOf(loanAmount));
                            rateEdit.setSelection(rateEdit.length());
                        }
                        feeRate = StringUtils.roundRate(feeAmount * 100 / loanAmount);
                    }
                } else {
                    InputFilterUtils.limitDecimalInput(rateEdit, s, 4);
                    feeRate = StringUtils.parseRate(s.toString());
                    if (loanAmount > 0 && feeRate > 0) {
                        // The same clamp for percents: anything above 100 becomes 100. The nested
                        // run stores it in feeRate before feeAmount is computed from it.
                        if (feeRate > 100) {
                            rateEdit.setText("100");
                            rateEdit.setSelection(rateEdit.length());
                        }
                        feeAmount = StringUtils.roundAmount(loanAmount * feeRate / 100);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The track shows one label for each fee mode; checked means percent mode, as the listener
        // below passes isChecked to switchFeeMode.
        rateSwitch.setTrackDrawable(new SwitchTrackDrawable(getContext(), R.string.text_yuan, R.string.text_percent));
    }

    @Override
    protected void findViews(View v) {
        amountEdit = (EditText) v.findViewById(R.id.amountEditText);
        monthEdit = (EditText) v.findViewById(R.id.monthEditText);
        periodEdit = (EditText) v.findViewById(R.id.periodEditText);
        rateEdit = (EditText) v.findViewById(R.id.rateEditText);
        rateSwitch = (Switch) v.findViewById(R.id.rateRightTextView);
        rateTypeGroup = (RadioGroup) v.findViewById(R.id.selectRadioGroup);
        nextView = (TextView) v.findViewById(R.id.nextTextView);
    }
}
