package uni.UNIE5093DB.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.RestServer;
import cn.brimetec.chat.app.application.InterestRateCalActivity;
import cn.brimetec.chat.app.application.LoanCalDetailActivity;
import cn.brimetec.chat.app.application.LoanCalFragment;
import uni.UNIE5093DB.R;
import uni.UNIE5093DB.start.ScreenDriver;

/** The loan calculator's equal instalments and the detail screen's repayment plan; the interest calculator's amount. */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

    @BeforeClass
    public static void startStandIns() {
        RestServer.shared();
    }

    @Test
    public void loanCalculatorShowsMonthlyPaymentAndPlan() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/loan-calculator")).quiet();
        FragmentActivity calculator = (FragmentActivity) d.launch(new Intent(d.app(), InterestRateCalActivity.class)
                .putExtra("applicationData", "{\"id\":7,\"applicationName\":\"calculator\"}"));
        d.click(R.id.loanCalImageView);
        View form = null;
        for (Fragment f : calculator.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoanCalFragment) {
                form = f.requireView();
            }
        }
        // 10000 at a yearly 12% (1% a month) over 12 months.
        ((EditText) form.findViewById(R.id.amountEditText)).setText("10000");
        ((EditText) form.findViewById(R.id.periodEditText)).setText("12");
        ((EditText) form.findViewById(R.id.rateEditText)).setText("12");
        form.findViewById(R.id.nextTextView).performClick();

        LoanCalDetailActivity detail = d.untilScreen(LoanCalDetailActivity.class, 5_000);
        assertEquals("888.49", ((TextView) detail.findViewById(R.id.payAmountTv)).getText().toString());
        assertEquals(d.string(R.string.text_amount_value, "661.85"), ((TextView) detail.findViewById(R.id.interestAmountTv)).getText().toString());
        XRecyclerView plan = detail.findViewById(R.id.contentRv);
        // The refresh header and the footer around the 12 periods.
        assertEquals(12 + 2, plan.getAdapter().getItemCount());
    }

    /** The interest calculator's loan amount: a second dot typed is dropped. */
    @Test
    public void secondDotInLoanAmountIsDropped() {
        ScreenDriver d = new ScreenDriver(new File("target/test-screens/loan-calculator")).quiet();
        d.launch(new Intent(d.app(), InterestRateCalActivity.class)
                .putExtra("applicationData", "{\"id\":7,\"applicationName\":\"calculator\"}"));
        d.click(R.id.interestRateCalImageView);
        d.type(R.id.amountEditText, "1..");
        assertEquals("1.", ((EditText) d.view(R.id.amountEditText)).getText().toString());
    }
}
