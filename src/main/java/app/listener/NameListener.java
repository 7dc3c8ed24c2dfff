/*
 * Single-method callback that receives a name string.
 */
package app.listener;

public interface NameListener {
    void onName(String name);
}
