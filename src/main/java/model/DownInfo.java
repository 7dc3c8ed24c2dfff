package model;

/**
 * One download task: where it comes from and goes to, how far it got and its state. A task marked
 * saved is kept in the app database so it can be resumed.
 */
public class DownInfo {
    private Long id;
    private String url;
    private String savePath;
    private int connectTimeout = 6;
    private long total;
    private long progress;
    private DownloadStatus status = DownloadStatus.STOP;
    private boolean running;
    private boolean saved;

    public DownInfo() {
    }

    /**
     * @param running        whether the task starts out running
     * @param savePath       file the download is written to
     * @param connectTimeout connect timeout in seconds
     * @param url            what to download
     * @param saved          whether the task is kept in the database
     */
    public DownInfo(boolean running, String savePath, int connectTimeout, String url, boolean saved) {
        this.running = running;
        this.savePath = savePath;
        this.connectTimeout = connectTimeout;
        this.url = url;
        this.saved = saved;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
