/*
 * A Runnable with a string tag that ExecutorManager reads to route tasks: TYPE_LOG is "log" and
 * TYPE_BUSINESS is "business", both set in the static block. run is empty, so subclasses supply
 * the work.
 */
package app.executor;

public class TaggedTask implements Runnable{
    public static String TYPE_LOG;
    public static String TYPE_BUSINESS;
    public String tag;

    public TaggedTask(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void run() {

    }

    static {
        String testLabel = "log";
        String labelName = "business";
        TYPE_LOG=testLabel;
        TYPE_BUSINESS = labelName;
    }

}
