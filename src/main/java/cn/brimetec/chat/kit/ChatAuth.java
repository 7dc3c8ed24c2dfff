package cn.brimetec.chat.kit;

import cn.wildfirechat.remote.ChatManager;

/**
 * Starts the chat session of a user: after a login with the id and token it gave, or at start with
 * the id and token saved by the last login.
 */
public class ChatAuth {
    public static final ChatAuth instance = new ChatAuth();
    /** The same object as {@link #instance}. */
    public static final ChatAuth auth = instance;

    private ChatAuth() {
    }

    /** After a login: the chat client connects as the user with the token the login gave. */
    public void login(String userId, String token) {
        connect(userId, token);
    }

    /** Connects the chat client as the user with the token. */
    public void connect(String userId, String token) {
        ChatManager.getInstance().connect(userId, token);
    }
}
