package layout;

/**
 * Where a pull-to-refresh header or footer stands while it is dragged and released.
 */
public enum State {
    NONE, PULLING, RELEASE_TO_REFRESH, REFRESHING, FINISHED
}
