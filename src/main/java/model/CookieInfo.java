package model;

/**
 * A stored response body for one request URL, with the time it was stored (ms), kept in the app
 * database so a request can be answered from it while it is fresh.
 */
public class CookieInfo {
    private Long id;
    private String url;
    private String value;
    private long time;

    public CookieInfo() {
    }

    public CookieInfo(Long id, String url, String value, long time) {
        this.id = id;
        this.url = url;
        this.value = value;
        this.time = time;
    }

    public CookieInfo(String url, String value, long time) {
        this(null, url, value, time);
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
