package app.listener2;

/**
 * 监听标记
 */
public interface FlagListener {
    /**
     * 标志变化回调
     *
     * @param isOpen  是否开启
     * @param isHead  是否头部
     */
    void onFlagChanged(boolean isOpen, boolean isHead);
}
