package notification;

/**
 * One entry of the notification header shown above the conversation list. Each kind of entry is
 * shown by the view holder and layout registered for it in {@link NotificationRegistry}.
 */
public abstract class ConversationActions {
}
