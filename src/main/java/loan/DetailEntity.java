package loan;

import java.util.List;

/**
 * Result of a calculator run, passed as JSON in "detailData" to the detail screens. Values are
 * display text: the yearly and daily rates, the received and repaid amounts, the interest, the loan,
 * the repayment method, the amount per period, the number of periods and the plan.
 */
public class DetailEntity {
    private String yearRate;
    private String amountDetailStart;
    private String amountDetailEnd;
    private String interestAmount;
    private String loanAmount;
    private String dayRate;
    private String payMethod;
    private String payAmount;
    private String totalPeriod;
    private List<DetailItem> payPlanList;

    public String getYearRate() {
        return yearRate;
    }

    public void setYearRate(String yearRate) {
        this.yearRate = yearRate;
    }

    public String getAmountDetailStart() {
        return amountDetailStart;
    }

    public void setAmountDetailStart(String amountDetailStart) {
        this.amountDetailStart = amountDetailStart;
    }

    public String getAmountDetailEnd() {
        return amountDetailEnd;
    }

    public void setAmountDetailEnd(String amountDetailEnd) {
        this.amountDetailEnd = amountDetailEnd;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(String totalPeriod) {
        this.totalPeriod = totalPeriod;
    }

    public List<DetailItem> getPayPlanList() {
        return payPlanList;
    }

    public void setPayPlanList(List<DetailItem> payPlanList) {
        this.payPlanList = payPlanList;
    }
}
