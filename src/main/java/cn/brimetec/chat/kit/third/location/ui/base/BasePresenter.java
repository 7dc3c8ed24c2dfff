package cn.brimetec.chat.kit.third.location.ui.base;

/** The logic behind a screen of the location picker; it is told when the screen's views exist. */
public abstract class BasePresenter<V> {
    protected final V view;

    protected BasePresenter(V view) {
        this.view = view;
    }

    /** The screen's content view is set. */
    public abstract void onViewCreated();

    /** The screen is going away. */
    public void onDestroy() {
    }
}
