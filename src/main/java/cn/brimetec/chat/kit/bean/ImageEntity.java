package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A picture attached to feedback: the local file, its upload state (0 waiting,
 * 1 uploading, 2 done, 3 failed) and the uploaded file once done.
 */
public class ImageEntity implements Serializable {

    private String localPath;
    private int uploadState;
    private FileEntity entity;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public FileEntity getEntity() {
        return entity;
    }

    public void setEntity(FileEntity entity) {
        this.entity = entity;
    }
}
