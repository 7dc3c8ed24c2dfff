package state;

/**
 * One report to SettingsManager, stamped with the time it was made.
 */
public class SettingsRequest {
    final long time = System.currentTimeMillis();
}
