/*
 * Declares a single callback that hands implementers a RefreshLayout annotated as non-null.
 */
package app.listener2;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 布局绑定完成监听
 */
public interface LayoutBindListener {

    void onLayoutBind(@NonNull RefreshLayout layout);
}
