// Stand-in for the unserved chat SDK (cn.wildfirechat): written from the app's own calls.
package cn.wildfirechat.message;

/** A file message: the file's name and size in bytes. */
public class FileMessageContent extends MediaMessageContent {
    public static final int TYPE = 5;

    protected String name;
    protected int size;

    public FileMessageContent() {
    }

    public FileMessageContent(String localPath, String name, int size) {
        this.localPath = localPath;
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Size in bytes. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int getMessageType() {
        return TYPE;
    }

    @Override
    public String digest(Message2 message) {
        return "[文件]" + (name == null ? "" : name);
    }
}
