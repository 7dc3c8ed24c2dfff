/*
 * Holds one chat record: sender and target ids, names and portraits, message type and content type
 * codes, a payload of any type, and text fields for time, key and remote URL. equals and hashCode
 * take identity from seven of these fields only. Records from separate sources therefore collapse
 * into one entry in a set or map when those fields agree.
 */
package cn.brimetec.chat.kit.bean;

import androidx.annotation.Nullable;

import java.util.Objects;

public class ChatRecordEntity {

    private int contentType;
    /**
     * An untyped payload left out of equals and hashCode, so two records with different data but
     * matching key fields compare equal.
     */
    private Object data;
    private String dt;
    private String from;
    private String fromName;
    private String fromPortrait;
    private String id;
    private int line;
    private String mid;
    private String remoteUrl;
    private String searchableKey;
    private String target;
    private String targetName;
    private String targetPortrait;
    private String to;
    private int type;


    @Override
    public boolean equals(@Nullable Object obj) {
        // The same-reference check is the only way a record with a null key field can equal
        // anything.
        if (this == obj) return true;
        // Requires an exact class match, so a subclass instance never equals a ChatRecordEntity.
        if (obj == null || getClass() != obj.getClass()) return false;
        ChatRecordEntity that = (ChatRecordEntity) obj;
        // Needs id, from, target, searchableKey and dt to be non-null in this record and equal in
        // the other, plus equal type and contentType. Two records that match on these but differ
        // in fromName, mid or line are equal.
        return id != null && id.equals(that.id) && from != null
            && from.equals(that.from) && target != null
            && target.equals(that.target) && type == that.type
            && contentType == that.contentType
            && searchableKey != null && searchableKey
            .equals(that.searchableKey) && dt != null
            && dt.equals(that.dt);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal records, whose fields are
        // all non-null and equal, always share a hash.
        return Objects.hash(id, from, target, type, contentType, searchableKey, dt);
    }

    public int getContentType() {
        return contentType;
    }

    public Object getData() {
        return data;
    }

    public String getDt() {
        return dt;
    }

    public String getFrom() {
        return from;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPortrait() {
        return fromPortrait;
    }

    public String getId() {
        return id;
    }

    public int getLine() {
        return line;
    }

    public String getMid() {
        return mid;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSearchableKey() {
        return searchableKey;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetPortrait() {
        return targetPortrait;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromPortrait(String fromPortrait) {
        this.fromPortrait = fromPortrait;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSearchableKey(String searchableKey) {
        this.searchableKey = searchableKey;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetPortrait(String targetPortrait) {
        this.targetPortrait = targetPortrait;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }
}
