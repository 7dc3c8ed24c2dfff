// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** The image content under its short class name: an image made from a local file. */
public class n_2 extends ImageMessageContent {
    public n_2() {
    }

    public n_2(String localPath) {
        super(localPath);
    }
}
