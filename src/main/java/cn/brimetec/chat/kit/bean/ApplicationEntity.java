/*
 * Describes one application entry: name, image, fee figures, type and view type codes, a web flag
 * and URL, and a sort value. Its natural order follows sort, so Collections.sort or a sorted
 * collection arranges entries by ascending sort.
 */
package cn.brimetec.chat.kit.bean;

public class ApplicationEntity implements Comparable<ApplicationEntity> {

    private String applicationName;
    private int fee;
    private int feeWay;
    private int id;
    private String image;
    private int isWeb;
    private String mov;
    /**
     * The only field compareTo uses, so entries with equal sort compare as equal.
     */
    private int sort;
    private String status;
    private int type;
    private String typeName;
    private int viewType;
    private String webUrl;

    public String getApplicationName() {
        return applicationName;
    }

    public int getFee() {
        return fee;
    }

    public int getFeeWay() {
        return feeWay;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsWeb() {
        return isWeb;
    }

    public String getMov() {
        return mov;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getViewType() {
        return viewType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setFeeWay(int feeWay) {
        this.feeWay = feeWay;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsWeb(int isWeb) {
        this.isWeb = isWeb;
    }

    public void setMov(String mov) {
        this.mov = mov;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int compareTo(ApplicationEntity o) {
        // Orders by ascending sort: sort 3 against 5 gives -2, so 3 comes first. The subtraction
        // is exact only while the difference fits in an int; Integer.MIN_VALUE minus 1 wraps to a
        // large positive value. Since equals is not overridden, a TreeSet or TreeMap treats two
        // entries with the same sort as one key.
        return sort - o.sort;
    }
}
