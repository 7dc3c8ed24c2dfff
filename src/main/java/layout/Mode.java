package layout;

/**
 * What a pull gesture does: nothing, refresh (header) or load more (footer).
 */
public enum Mode {
    NONE, REFRESH, LOAD_MORE
}
