// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** The message record under its short class name; the same record as {@link Message}. */
public class u_2 extends Message {
    public u_2() {
    }
}
