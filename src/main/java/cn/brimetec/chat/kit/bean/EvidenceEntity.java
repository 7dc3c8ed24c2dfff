package cn.brimetec.chat.kit.bean;

import java.io.Serializable;

/**
 * A stored piece of evidence: ids, what kind it is (gzType 1 picture, 2 video, 3 audio,
 * 4 screen recording), its state (gzStatus), time, file facts and label. contentType tells
 * the list which row to draw (1001 is the header row).
 */
public class EvidenceEntity implements Serializable {

    private String id;
    private String baoquanNo;
    private int gzType;
    private int gzStatus;
    private String gzTime;
    private String fileName;
    private String fileSize;
    private String fileHash;
    private String fileUrl;
    private String label;
    private int contentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBaoquanNo() {
        return baoquanNo;
    }

    public void setBaoquanNo(String baoquanNo) {
        this.baoquanNo = baoquanNo;
    }

    public int getGzType() {
        return gzType;
    }

    public void setGzType(int gzType) {
        this.gzType = gzType;
    }

    public int getGzStatus() {
        return gzStatus;
    }

    public void setGzStatus(int gzStatus) {
        this.gzStatus = gzStatus;
    }

    public String getGzTime() {
        return gzTime;
    }

    public void setGzTime(String gzTime) {
        this.gzTime = gzTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
