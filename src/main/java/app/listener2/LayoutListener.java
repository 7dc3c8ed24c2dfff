package app.listener2;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 附加在Layout监听
 */
public interface LayoutListener {
    /**
     * 附加在布局中
     *
     * @param layout Layout
     */
    void onLayoutAttach(@NonNull RefreshLayout layout);
}
