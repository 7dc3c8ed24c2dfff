package app.listener;

/**
 * Told the new unread count whenever the session's badge count changes.
 */
public interface BadgeListener {
    void onBadgeCount(int count);
}
