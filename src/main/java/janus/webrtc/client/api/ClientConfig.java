/*
 * Holds shared call constants plus a mutable configuration name, which setConfigName replaces
 * process-wide for every later reader of configName.
 */
package janus.webrtc.client.api;

public class ClientConfig {
    public static String configName = "config";
    public  static final int SHORT_TIMEOUT = 60;
    public static final int LONG_TIMEOUT = 7200;
    public static final String AV_MESSAGE_UID = "AVMessageUid";

    public static final long RETRY_DELAY_MS = 1500;
    public static final int MAX_RETRIES = 6;
    public static final int MAX_ITEMS = 18;
    public static void setConfigName(String configName) {
        ClientConfig.configName = configName;
    }
}
