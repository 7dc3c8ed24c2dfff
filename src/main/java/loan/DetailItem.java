package loan;

/**
 * One period of a repayment plan, amounts as display text: the period number, the amount due, and
 * the principal and interest it holds.
 */
public class DetailItem {
    private String period;
    private String totalAmount;
    private String principal;
    private String interest;

    public DetailItem() {
    }

    public DetailItem(String period, String totalAmount, String principal, String interest) {
        this.period = period;
        this.totalAmount = totalAmount;
        this.principal = principal;
        this.interest = interest;
    }

    public String getPeriod() {
        return period;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getInterest() {
        return interest;
    }
}
