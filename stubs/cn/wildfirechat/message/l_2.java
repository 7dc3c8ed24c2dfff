// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/**
 * The file content under its short names: {@link #h(String)} sets the name, {@link #i(int)} the
 * size, field {@link #i} is the remote URL and field {@link #f} the extra text.
 */
public class l_2 extends FileMessageContent {
    /** = remoteUrl */
    public String i;
    /** = extra */
    public String f;

    private transient String syncedI;
    private transient String syncedF;

    public l_2() {
    }

    /** = setName(name) */
    public void h(String name) {
        setName(name);
    }

    /** = setSize(size) */
    public void i(int size) {
        setSize(size);
    }

    @Override
    public void syncFields() {
        if (i != syncedI) remoteUrl = i; else i = remoteUrl;
        if (f != syncedF) extra = f; else f = extra;
        syncedI = i;
        syncedF = f;
    }
}
