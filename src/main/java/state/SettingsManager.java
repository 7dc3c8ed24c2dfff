package state;

/**
 * Keeps the app's notification state as last read from the system. The settings screens report it
 * each time the user comes back from the system notification settings.
 */
public class SettingsManager {
    private boolean notificationsEnabled;
    private SettingsRequest lastRequest;

    public synchronized void notifyEnabled(SettingsRequest request) {
        notificationsEnabled = true;
        lastRequest = request;
    }

    public synchronized void notifyDisabled(SettingsRequest request) {
        notificationsEnabled = false;
        lastRequest = request;
    }
}
