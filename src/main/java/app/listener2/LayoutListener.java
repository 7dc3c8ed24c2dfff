package app.listener2;

import androidx.annotation.o0_2;

import layout.Layout;

/**
 * 附加在Layout监听
 */
public interface LayoutListener {
    /**
     * 附加在布局中
     *
     * @param layout Layout
     */
    void onLayoutAttach(@o0_2 Layout layout);
}
