/*
 * Holds one address record through plain getters and setters with no checks: address text, house
 * number, contact name, mobile and sex, an int label, and the owning user and record ids.
 */
package cn.brimetec.chat.kit.bean;

public class AddressEntity {

    private String address;
    private String appUserId;
    private String contactMobile;
    private String contactName;
    /**
     * Sex and label below are ints whose codes this class does not interpret.
     */
    private int contactSex;
    private String houseNo;
    private String id;
    private int label;

    public String getAddress() {
        return address;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public int getContactSex() {
        return contactSex;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getId() {
        return id;
    }

    public int getLabel() {
        return label;
    }

    /**
     * The parameter is named addressDescribe but is stored in address, which getAddress returns.
     */
    public void setAddress(String addressDescribe) {
        this.address = addressDescribe;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactSex(int contactSex) {
        this.contactSex = contactSex;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(int label) {
        this.label = label;
    }
}
