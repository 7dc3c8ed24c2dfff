/*
 * Wraps summary amounts and a case count, all held as strings, alongside a list of DebtEntity
 * records.
 */
package cn.brimetec.chat.kit.bean;

import java.util.List;

public class DebtDataEntity {

    /**
     * Amounts are strings, so no arithmetic or number format is applied here.
     */
    private String allAmount;
    private String caseCount;
    /**
     * Null until set. getList returns this same list reference, so changes made through it show up
     * here.
     */
    private List<DebtEntity> list;
    private String payAmount;
    private String shouldPayAmount;

    public String getAllAmount() {
        return allAmount;
    }

    public String getCaseCount() {
        return caseCount;
    }

    public List<DebtEntity> getList() {
        return list;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getShouldPayAmount() {
        return shouldPayAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    public void setCaseCount(String caseCount) {
        this.caseCount = caseCount;
    }

    public void setList(List<DebtEntity> list) {
        this.list = list;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setShouldPayAmount(String shouldPayAmount) {
        this.shouldPayAmount = shouldPayAmount;
    }
}
