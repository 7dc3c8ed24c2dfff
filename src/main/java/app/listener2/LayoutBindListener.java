package app.listener2;

import androidx.annotation.o0_2;

import layout.Layout;

/**
 * 布局绑定完成监听
 */
public interface LayoutBindListener {

    /**
     * Called once the layout has finished binding, with that layout as the argument.
     */
    void onLayoutBind(@o0_2 Layout layout);
}
