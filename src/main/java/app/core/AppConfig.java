/*
 * Holds the app's process-wide settings as static fields: fixed limits and timings, preference
 * file names and keys, backend and web page addresses, call relay server entries, and runtime
 * flags. Nothing here runs logic beyond field initializers, which execute once when the class is
 * first loaded. Values built from other fields, such as the fingerprint key name and the web page
 * addresses, keep what appId and webBaseUrl held at that moment. apiBaseUrl likewise reads its
 * system property only once. Other classes read and write the non-final fields directly, so those
 * fields act as shared global state.
 */
package app.core;

public class AppConfig {
    public static final int MAX_LIST_SIZE = 1000;
    public static final int RETRY_COUNT = 10;
    public static final int PAGE_SIZE = 5;
    public static final int SEARCH_LIMIT = 5;
    public static final int UPLOAD_RETRY_COUNT = 5;
    public static final int MAX_FILE_SIZE = 50000;
    /**
     * DELAY_MILLIS is two seconds. WEEK_MILLIS below starts its product with a long literal, so 7
     * × 24 × 60 × 60 × 1000 = 604,800,000 is computed in long arithmetic.
     */
    public static final long DELAY_MILLIS = 2000;
    /** 一周毫秒数 */
    public static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * appId can be reassigned, but FINGERPRINT_KEY_NAME below is built from it once at class load,
     * so a later change leaves the key name with the old prefix.
     */
    public static String appId = "uni.YOUR_UNI_APP_ID";
    public static String platformName = "LeMePlatform";
    public static final String platformTag = "wnt-LeMePlatform";
    public static final String databaseName = "legal_mediate_plat_db";
    public static final int dbVersion = 1;

    public static final int MAX_RETRY_TIMES = 5;
    public static String clientKey = "YOUR_CLIENT_KEY";
    /**
     * UserSession.setPhone overwrites this with the trimmed phone from a non-null system entity.
     * The default holds until then.
     */
    public static String userPhone = "13000000000";

    /**
     * These are preference file names. LoginNavigator.logout clears CONFIG_PREF and
     * TEMP_CONFIG_PREF, but it only rewrites one key in CONFIG_SETTING_PREF, so the other settings
     * stored there outlive a logout.
     */
    public static final String CONFIG_PREF = "config";
    /** 认证头 (Basic Auth) */
    public static String authHeader = "Basic YOUR_BASE64_CREDENTIALS";
    public static final String TEMP_CONFIG_PREF = "temporary_config";
    /** 公钥 */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCE66++2AZIZhbvwWcN+YqpNb8vX6R+hp9HiM/jwJjYGIC0tQbuWdeeh4FUHhKly65bxK0ysASzH2rvuRnWURPXc9rCZqTbD7gPYWK/FaTjRtNku0Xlg4BeWvOsoIGNkWKZxrOH7fKcaG4FZtvekDyVINOM67h1yAM1vX6/cnn7swIDAQAB";

    public static final String CONFIG_SETTING_PREF = "config_setting";
    /** The system property api.base.url, when set, points the app at another backend (e.g. the stand-in). */
    public static String apiBaseUrl = System.getProperty("api.base.url", "https://portal.example/api/");
    public static final String GROUP_CONFIG_PREF = "group_config";
    public static final String privacyPolicyUrl = "https://docs.example/html/tjapp/隐私政策.html";
    public static final String serviceAgreementUrl = "https://docs.example/html/tjapp/平台服务协议.html";
    public static final String thirdPartyInfoUrl = "https://docs.example/html/tjapp/三方信息收集.html";
    public static final String infoAuthorizationUrl = "https://docs.example/html/tjapp/信息授权协议.html";
    public static final String thirdPartyInfoCollectUrl = "https://docs.example/html/tjapp/三方信息收集.html";
    public static final String youthAgreementUrl = "https://docs.example/html/%E9%9D%92%E5%B0%91%E5%B9%B4%E5%8D%8F%E8%AE%AE.html";
    public static final String turnServerUrl = "http://203.0.113.10:8188";
    /**
     * Entries are read by position in the same order as turnServerList rows: server URI, user
     * name, password.
     */
    public static final String[] turnServers = {"turn:203.0.113.10:3478", "admin", "YOUR_TURN_PASSWORD"};
    public static String turnHost = "203.0.113.20";
    /** TURN服务器配置列表 (地址, 用户名, 密码) */
    public static String[][] turnServerList = {
            {"turn:203.0.113.20:3478", "admin", "YOUR_TURN_PASSWORD"}
    };

    public static String workUrl = "https://open.wildfirechat.cn/work.html";
    public static String pendingToken = "";
    private static String webBaseUrl = "https://portal.example/";
    /**
     * Each page address is webBaseUrl plus a hash route ending in "token=", ready for a token
     * value to be appended. Static initializers run top to bottom, so webBaseUrl must stay
     * declared above these lines to be non-null here.
     */
    public static String bankPageUrl = AppConfig.webBaseUrl + "#/pages/info/bank?token=";
    public static String billListPageUrl = AppConfig.webBaseUrl + "#/pages/info/billList?token=";
    public static String settleProvePageUrl = AppConfig.webBaseUrl + "#/pages/home/settleProve?token=";
    public static String caseQueryPageUrl = AppConfig.webBaseUrl + "#/pages/home/caseQuery?token=";
    public static String caseDetailPageUrl = AppConfig.webBaseUrl + "#/pages/home/caseDetail?token=";
    public static String repaymentPageUrl = AppConfig.webBaseUrl + "#/pages/home/repayment?token=";

    public static String marsLogTag = "*#marslog#";
    public static String fileTransferChannel = "wfc_file_transfer";
    public static String adminAccount = "admin";
    public static String favoritesTag = "shoucang";

    public static boolean sslEnabled = false;
    public static int connectTimeout = 60;
    public static int readTimeout = 60;
    public static int writeTimeout = 60;
    public static boolean offlineMode = false;
    public static boolean autoLoginEnabled = true;
    public static int passwordMinLength = 6;
    public static boolean faceVerifying = false;
    /** 指纹密钥名称 */
    public static final String FINGERPRINT_KEY_NAME = appId + ".fingerprint_key";

    /**
     * These runtime flags are shared across the app. LoginNavigator.logout sets firstLaunch back
     * to true and authPending back to false, and leaves the others as they are.
     */
    public static boolean inBackground = false;
    public static boolean initialized = false;
    public static boolean calling = false;
    public static boolean firstLaunch = true;
    public static boolean recording = false;
    public static long lastSyncTime = 0;
    public static boolean authPending = false;

    /**
     * These are key names inside the preference files above. The string values, not the field
     * names, are what gets stored, so changing a value loses access to data already saved under
     * the old key.
     */
    public static final class PreferenceKeys {
        public static final String agreeInfoGuid = "agree_info_guid";
        public static final String firstInstall = "firstInstall";
        public static final String notificationRequestOnce = "notification_request_once";
        public static final String darkTheme = "darkTheme";
        public static final String fontSizeSetting = "fontSize_setting";
        public static final String telephoneReceiverModel = "telephone_receiver_model";
        public static final String audioMessageAmplificationEnabled = "audioMessageAmplificationEnabled";
        public static final String fingerprintAuthEnable = "KEY_FINGERPRINT_AUTH_ENABLE";
        public static final String faceAuthEnable = "KEY_FACE_AUTH_ENABLE";
        public static final String gestureLockEnable = "KEY_GESTURE_LOCK_ENABLE";
        public static final String gestureLockPwd = "KEY_GESTURE_LOCK_PWD";
        public static final String chatRecordScreenRecordFile = "KEY_CHAT_RECORD_SCREEN_RECORD_FILE";
        public static final String videoEvidenceVideoFile = "KEY_VIDEO_EVIDENCE_VIDEO_FILE";
        public static final String audioEvidenceAudioFile = "KEY_AUDIO_EVIDENCE_AUDIO_FILE";
        public static final String youngstersModelPwd = "KEY_YOUNGSTERS_MODEL_PWD";
        public static final String youngstersGuardian = "KEY_YOUNGSTERS_GUARDIAN";
        public static final String youngstersModelEnable = "KEY_YOUNGSTERS_MODEL_ENABLE";
        public static final String sendAuthCodeCount = "send_auth_code_count";
        public static final String sendAuthCodeCountLastTime = "send_auth_code_count_last_time";
        public static final String loginFaceCount = "login_face_count";
        public static final String loginFaceCountLastTime = "login_face_count_last_time";
        public static final String registerFaceCount = "register_face_count";
        public static final String registerFaceCountLastTime = "register_face_count_last_time";
    }
}
