package cn.brimetec.chat.kit;

/**
 * Texts the app puts in its QR codes and recognises when it scans one: a prefix naming the kind
 * followed by the id ("brimetec://user/" + uid), or a company invitation carrying
 * "tenantName=...&tenantId=...".
 */
public class ChatConstants {
    public static final String QR_CODE_PREFIX_USER = "brimetec://user/";
    public static final String USER_QR_CODE_PREFIX = QR_CODE_PREFIX_USER;
    public static final String USER_QRCODE_PREFIX = QR_CODE_PREFIX_USER;
    public static final String QR_CODE_PREFIX_GROUP = "brimetec://group/";
    public static final String QR_CODE_PREFIX_CHANNEL = "brimetec://channel/";
    public static final String QR_CODE_PREFIX_CONFERENCE = "brimetec://conference/";
    /** Shown by the desktop client; the tail is the id of the login session it waits on. */
    public static final String QR_CODE_PREFIX_PC_SESSION = "brimetec://pcsession/";
    /** A company invitation holds this marker followed by the name, then "&tenantId=" and the id. */
    public static final String QR_CODE_PREFIX_TENANT = "tenantName=";
    public static final String QR_CODE_TENANT_MARK = QR_CODE_PREFIX_TENANT;
}
