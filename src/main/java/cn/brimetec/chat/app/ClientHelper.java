package cn.brimetec.chat.app;

import cn.wildfirechat.remote.ChatManager;

/**
 * The chat client of this device.
 */
public class ClientHelper {

    /** The id the chat client gives this device. */
    public static String getClientId() {
        return ChatManager.Q0().H3();
    }
}
