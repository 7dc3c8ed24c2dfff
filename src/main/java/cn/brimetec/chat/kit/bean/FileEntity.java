/*
 * Holds five values for one file entry behind plain getters and setters; fileSize and time are
 * stored as Strings, so no size or date parsing happens here.
 */
package cn.brimetec.chat.kit.bean;

public class FileEntity {

    private String fileName;
    private String fileSize;
    /**
     * minute is a primitive int, so it reads 0 until set, and a real 0 looks the same as a value
     * that was never set.
     */
    private int minute;
    private String ossFileUrlBoot;
    private String time;

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getMinute() {
        return minute;
    }

    public String getOssFileUrlBoot() {
        return ossFileUrlBoot;
    }

    public String getTime() {
        return time;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setOssFileUrlBoot(String ossFileUrlBoot) {
        this.ossFileUrlBoot = ossFileUrlBoot;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
