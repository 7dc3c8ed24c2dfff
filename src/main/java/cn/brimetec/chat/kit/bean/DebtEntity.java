/*
 * Holds one debt record's details as text: borrower and creditor names, id number, bank and
 * payment account fields, service contacts, amounts, dates and a group id. It also keeps a boxed
 * settle type and a list of contract and product name pairs. The only logic is isStaging, which
 * turns the staging status text into a boolean; every other member stores or returns a field
 * unchanged. Amounts and dates stay strings, so any parsing or arithmetic is left to callers.
 */
package cn.brimetec.chat.kit.bean;

import android.text.TextUtils;

import java.util.List;

public class DebtEntity {

    /**
     * Payment account fields are plain strings with no format check, null until set.
     */
    private String alipay;
    private String bankAccountName;
    private String bankName;
    private String bankNo;
    private String baseCount;
    private String borrowerName;
    private String customerId;
    private String fromOriginalCreditor;
    /**
     * Stored and returned as given; this class neither masks nor validates it.
     */
    private String idNo;
    private String imGroupId;
    /**
     * Amount fields are strings, so totals or remainders are never computed here. A caller adding
     * them must parse each one and handle null or empty text.
     */
    private String instalmentAmount;
    private String interestAmountSum;
    private String originalCreditor;
    private String payedAmount;
    private String projectCompanyName;
    private String serviceEmail;
    private String servicePhone;
    /**
     * A boxed Integer, so it can be null. Unboxing the getter result into an int while unset
     * throws NullPointerException.
     */
    private Integer settleType;
    private String stagTime;
    /**
     * Text status read by isStaging; only the exact value "1" counts.
     */
    private String stagingStatus;
    /**
     * A date kept as text, with no parsing or time zone handling in this class.
     */
    private String surplusDate;
    private String surplusLoan;
    private String surplusPrincipal;
    private String waitPayAmount;
    private String wechat;
    /**
     * Separate from wechat; both are kept as given, and nothing here relates them.
     */
    private String wechatPublic;
    /**
     * Null until set; the getter returns the same list, not a copy.
     */
    private List<ProductListBean> productList;

    public String getAlipay() {
        return alipay;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getBaseCount() {
        return baseCount;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFromOriginalCreditor() {
        return fromOriginalCreditor;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getInstalmentAmount() {
        return instalmentAmount;
    }

    public String getInterestAmountSum() {
        return interestAmountSum;
    }

    public String getOriginalCreditor() {
        return originalCreditor;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public String getProjectCompanyName() {
        return projectCompanyName;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public Integer getSettleType() {
        return settleType;
    }

    public String getStagTime() {
        return stagTime;
    }

    public String getStagingStatus() {
        return stagingStatus;
    }

    public String getSurplusDate() {
        return surplusDate;
    }

    public String getSurplusLoan() {
        return surplusLoan;
    }

    public String getSurplusPrincipal() {
        return surplusPrincipal;
    }

    public String getWaitPayAmount() {
        return waitPayAmount;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWechatPublic() {
        return wechatPublic;
    }

    public boolean isStaging() {
        // isEmpty first rules out null and "", both giving false, before equals runs. Only the
        // exact string "1" yields true; "01", " 1" or "2" all give false because matching is by
        // exact characters.
        return !TextUtils.isEmpty(stagingStatus) && stagingStatus.equals("1");
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBaseCount(String baseCount) {
        this.baseCount = baseCount;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFromOriginalCreditor(String fromOriginalCreditor) {
        this.fromOriginalCreditor = fromOriginalCreditor;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setInstalmentAmount(String instalmentAmount) {
        this.instalmentAmount = instalmentAmount;
    }

    public void setInterestAmountSum(String interestAmountSum) {
        this.interestAmountSum = interestAmountSum;
    }

    public void setOriginalCreditor(String originalCreditor) {
        this.originalCreditor = originalCreditor;
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setProjectCompanyName(String projectCompanyName) {
        this.projectCompanyName = projectCompanyName;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * Accepts null, which clears the value rather than setting a default.
     */
    public void setSettleType(Integer settleType) {
        this.settleType = settleType;
    }

    public void setStagTime(String stagTime) {
        this.stagTime = stagTime;
    }

    public void setStagingStatus(String stagingStatus) {
        this.stagingStatus = stagingStatus;
    }

    public void setSurplusDate(String surplusDate) {
        this.surplusDate = surplusDate;
    }

    public void setSurplusLoan(String surplusLoan) {
        this.surplusLoan = surplusLoan;
    }

    public void setSurplusPrincipal(String surplusPrincipal) {
        this.surplusPrincipal = surplusPrincipal;
    }

    public void setWaitPayAmount(String waitPayAmount) {
        this.waitPayAmount = waitPayAmount;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWechatPublic(String wechatPublic) {
        this.wechatPublic = wechatPublic;
    }

    /**
     * A nested pair of contract number and product name, one per entry in productList, with plain
     * accessors and no checks.
     */
    public static class ProductListBean {

        private String contractNo;
        private String productName;

        public String getContractNo() {
            return contractNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
