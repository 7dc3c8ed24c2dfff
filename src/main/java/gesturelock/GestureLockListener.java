package gesturelock;

/**
 * Receives the pattern drawn on a GestureLockView. A pattern is the string of the touched node
 * indexes in touch order, one digit per node (0 is the top left node, 8 the bottom right one).
 */
public interface GestureLockListener {
    void onPatternStart();

    void onPatternChanged(String pattern);

    void onPatternComplete(String pattern);
}
