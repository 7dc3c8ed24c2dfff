/*
 * Single-method callback that reports a new checked state.
 */
package app.listener;

public interface ToggleListener {
    void onToggle(boolean checked);
}
