/*
 * Carries the data of one call record: the other party's id, display name and portrait, audio and
 * video file names and URLs, numeric status codes, and create and update audit fields. All of
 * these are exposed through plain getters and setters with no checks. Four public fields sit
 * beside them for playback and selection state, and callers read and write those directly. No
 * method derives one value from another, so every field holds exactly what was last set.
 */
package cn.brimetec.chat.kit.bean;

public class AVCallEntity {

    private String appUserId;
    private String audioFileName;
    /**
     * An int stored as given; nothing here ties it to the duration field below.
     */
    private int audioFileSecond;
    /**
     * An int stored as given, with no unit fixed by this class.
     */
    private int audioFileSize;
    private String audioFileUrl;
    private String createDept;
    /**
     * Times are kept as text; this class neither parses nor orders them.
     */
    private String createTime;
    private String createUser;
    /**
     * A numeric code kept as given; no values are interpreted in this class.
     */
    private int fileStatus;
    private String id;
    /**
     * An int rather than a boolean, so any value can be stored; this class does not check it.
     */
    private int isDeleted;
    private String messageId;
    private String otherDisplayName;
    private String otherPortrait;
    private String otherUid;
    private String path;
    private String remark;
    private int status;
    private String tenantId;
    private String updateTime;
    private String updateUser;
    private String videoFileName;
    private String videoFileUrl;

    /**
     * A public mutable field outside the getter and setter set, defaulting to false; callers flip
     * it directly.
     */
    public boolean playing;
    /**
     * A public int defaulting to 0 and set separately from audioFileSecond; no code here copies
     * one into the other.
     */
    public int duration;

    /**
     * A public counter defaulting to 0, read and written directly by callers; nothing here resets
     * it or bounds it by duration.
     */
    public int playerSecondsElapsed;

    /**
     * A public flag defaulting to false, kept apart from the server fields and set directly by
     * callers.
     */
    public boolean checked;

    public String getAppUserId() {
        return appUserId;
    }

    public String getAudioFileName() {
        return audioFileName;
    }

    public int getAudioFileSecond() {
        return audioFileSecond;
    }

    public int getAudioFileSize() {
        return audioFileSize;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public String getCreateDept() {
        return createDept;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public String getId() {
        return id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOtherDisplayName() {
        return otherDisplayName;
    }

    public String getOtherPortrait() {
        return otherPortrait;
    }

    public String getOtherUid() {
        return otherUid;
    }

    public String getPath() {
        return path;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }

    public void setAudioFileSecond(int audioFileSecond) {
        this.audioFileSecond = audioFileSecond;
    }

    public void setAudioFileSize(int audioFileSize) {
        this.audioFileSize = audioFileSize;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public void setCreateDept(String createDept) {
        this.createDept = createDept;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOtherDisplayName(String otherDisplayName) {
        this.otherDisplayName = otherDisplayName;
    }

    public void setOtherPortrait(String otherPortrait) {
        this.otherPortrait = otherPortrait;
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }
}
