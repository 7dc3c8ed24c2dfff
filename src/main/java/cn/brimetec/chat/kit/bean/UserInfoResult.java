/*
 * Holds a user's profile as one result object: text details, image addresses, a list of UserInfo
 * friends and a list of user ids, each read and written through a plain getter and setter. Yes/no
 * properties are kept as strings. For most of them a boolean helper sits beside the raw getter and
 * turns the string into a flag. Setters do no checking or conversion, and every interpretation
 * happens at read time in those helpers. So the same raw value can be shown as received and also
 * tested as a flag.
 */
package cn.brimetec.chat.kit.bean;

import android.text.TextUtils;

import cn.wildfirechat.model.UserInfo;

import java.util.List;

public class UserInfoResult {

    private String id;
    private String name;
    private String jobName;
    private String sex;
    private String phone;
    private String deptName;
    private String portrait;
    private String currentAddress;
    private String email;
    private String background;
    private String chatBackground;
    /**
     * Read by isAuth, which treats only the exact string "1" as true; "0", "true", null and "" all
     * give false.
     */
    private String authStatus;
    private String company;
    private String idNo;
    /**
     * Flag string read by isCanUpdateName; only "1" allows the update, so a missing value forbids
     * it.
     */
    private String isCanUpdateName;
    /**
     * Kept as the raw string it was set to; this class does no parsing or time arithmetic on it.
     */
    private String nextUpdateNameTime;
    private String qq;
    private String wechat;
    /**
     * Like authStatus, each of these flag strings means yes only when it equals "1".
     * isOpenCallRecord is the exception and counts a blank value as yes.
     */
    private String isExistCompany;
    private String isBindBankCard;
    private String isSignContract;
    private String isHaveIdCard;
    private String isOpenApplication;
    private String isOpenLp;
    private String isOpenCallRecord;
    private String introduce;
    private String jobEmail;
    private String jobMobile;
    private String deptCompanyName;
    private String groupHeadImg;
    /**
     * The setter and getter store and hand out this same list object, so any change made to the
     * list is seen by every holder of this result.
     */
    private List<UserInfo> friendList;
    //客服uid列表
    private List<String> kefuUidList;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getJobName() {
        return jobName;
    }
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getCurrentAddress() {
        return currentAddress;
    }
    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getPortrait() {
        return portrait;
    }
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getChatBackground() {
        return chatBackground;
    }

    public void setChatBackground(String chatBackground) {
        this.chatBackground = chatBackground;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    /**
     * The emptiness check runs first, so a null status returns false instead of reaching equals on
     * a null field.
     */
    public boolean isAuth() {
        return !TextUtils.isEmpty(authStatus) && authStatus.equals("1");
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getIsCanUpdateName() {
        return isCanUpdateName;
    }

    /**
     * Compares with "1".equals, so "1" gives true while "01", " 1" or null give false. The raw
     * string stays available from getIsCanUpdateName.
     */
    public boolean isCanUpdateName() {
        return !TextUtils.isEmpty(isCanUpdateName) && "1".equals(isCanUpdateName);
    }

    public void setIsCanUpdateName(String isCanUpdateName) {
        this.isCanUpdateName = isCanUpdateName;
    }

    public String getNextUpdateNameTime() {
        return nextUpdateNameTime;
    }

    public void setNextUpdateNameTime(String nextUpdateNameTime) {
        this.nextUpdateNameTime = nextUpdateNameTime;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getIsExistCompany() {
        return isExistCompany;
    }

    public void setIsExistCompany(String isExistCompany) {
        this.isExistCompany = isExistCompany;
    }

    /**
     * Maps isExistCompany the same way as the other flags: "1" gives true, and any other value or
     * null gives false.
     */
    public boolean isCompanyExist() {
        return !TextUtils.isEmpty(isExistCompany) && isExistCompany.equals("1");
    }

    public String getIsBindBankCard() {
        return isBindBankCard;
    }

    public boolean isBindBankCard() {
        return !TextUtils.isEmpty(isBindBankCard) && isBindBankCard.equals("1");
    }

    public void setIsBindBankCard(String isBindBankCard) {
        this.isBindBankCard = isBindBankCard;
    }

    public String getIsSignContract() {
        return isSignContract;
    }

    public boolean isContractSigned() {
        return !TextUtils.isEmpty(isSignContract) && isSignContract.equals("1");
    }

    public void setIsSignContract(String isSignContract) {
        this.isSignContract = isSignContract;
    }

    public String getIsHaveIdCard() {
        return isHaveIdCard;
    }

    public boolean isHaveIdCard() {
        return !TextUtils.isEmpty(isHaveIdCard) && isHaveIdCard.equals("1");
    }

    public void setIsHaveIdCard(String isHaveIdCard) {
        this.isHaveIdCard = isHaveIdCard;
    }

    public List<UserInfo> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<UserInfo> friendList) {
        this.friendList = friendList;
    }

    public String getGroupHeadImg() {
        return groupHeadImg;
    }

    public void setGroupHeadImg(String groupHeadImg) {
        this.groupHeadImg = groupHeadImg;
    }

    public String getIsOpenApplication() {
        return isOpenApplication;
    }

    public boolean isOpenApplication() {
        return !TextUtils.isEmpty(isOpenApplication) && isOpenApplication.equals("1");
    }

    public void setIsOpenApplication(String isOpenApplication) {
        this.isOpenApplication = isOpenApplication;
    }

    public String getIsOpenLp() {
        return isOpenLp;
    }

    public boolean isOpenLp() {
        return !TextUtils.isEmpty(isOpenLp) && isOpenLp.equals("1");
    }

    public void setIsOpenLp(String isOpenLp) {
        this.isOpenLp = isOpenLp;
    }

    public String getIsOpenCallRecord() {
        return isOpenCallRecord;
    }

    /**
     * This flag has the opposite default: null or "" gives true, "1" gives true, and any other
     * non-empty value such as "0" gives false. So call records count as open unless a value other
     * than "1" was set.
     */
    public boolean isOpenCallRecord() {
        return TextUtils.isEmpty(isOpenCallRecord) || isOpenCallRecord.equals("1");
    }

    public void setIsOpenCallRecord(String isOpenCallRecord) {
        this.isOpenCallRecord = isOpenCallRecord;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getJobEmail() {
        return jobEmail;
    }

    public void setJobEmail(String jobEmail) {
        this.jobEmail = jobEmail;
    }

    public String getJobMobile() {
        return jobMobile;
    }

    public void setJobMobile(String jobMobile) {
        this.jobMobile = jobMobile;
    }

    public String getDeptCompanyName() {
        return deptCompanyName;
    }

    public void setDeptCompanyName(String deptCompanyName) {
        this.deptCompanyName = deptCompanyName;
    }

    /**
     * Stays null until the setter is called, so callers must check before iterating.
     */
    public List<String> getKefuUidList() {
        return kefuUidList;
    }

    public void setKefuUidList(List<String> kefuUidList) {
        this.kefuUidList = kefuUidList;
    }
}
