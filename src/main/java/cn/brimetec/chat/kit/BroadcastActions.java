package cn.brimetec.chat.kit;

/**
 * Actions of the app's own Intents. The three open the main screen (the action the main Activity
 * declares: the app package followed by ".main").
 */
public class BroadcastActions {
    public static final String NAVIGATE_TO_MAIN = "uni.UNIE5093DB.main";
    public static final String ACTION_MAIN = NAVIGATE_TO_MAIN;
    /** After a friend is deleted the app returns to its main screen. */
    public static final String FRIEND_DELETED = NAVIGATE_TO_MAIN;
}
