package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * The latest app version: code, what changed, where to download it, the update type
 * (forced or optional) and its status.
 */
public class VersionEntity implements Serializable {

    private String versionCode;
    private String updateContent;
    private String downloadLink;
    private int updateType;
    private int status;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
