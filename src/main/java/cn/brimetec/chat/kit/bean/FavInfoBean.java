/*
 * Holds one record of ten independent values, six Strings, three ints and one long, each read and
 * written through a plain getter and setter.
 */
package cn.brimetec.chat.kit.bean;

public class FavInfoBean {

    private String cbc;
    private String cc;
    private String csc;
    /**
     * ctype, status and type are primitive ints that read 0 until set, so a stored 0 cannot be
     * told apart from a field that was never set.
     */
    private int ctype;
    private String from;
    /**
     * serverTime is a long kept exactly as passed; no unit or time zone conversion happens in this
     * class.
     */
    private long serverTime;
    private int status;
    private String target;
    private int type;
    private String uid;

    public String getCbc() {
        return cbc;
    }

    public String getCc() {
        return cc;
    }

    public String getCsc() {
        return csc;
    }

    public int getCtype() {
        return ctype;
    }

    public String getFrom() {
        return from;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setters overwrite without validation; null Strings and negative numbers are stored as given.
     */
    public void setCbc(String cbc) {
        this.cbc = cbc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCsc(String csc) {
        this.csc = csc;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
