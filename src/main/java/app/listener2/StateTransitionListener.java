package app.listener2;

import androidx.annotation.RestrictTo;
import androidx.annotation.o0_2;

import com.scwang.smart.refresh.layout.constant.b_2;

import layout.Layout;

/**
 * 状态机改变监听
 */
public interface StateTransitionListener {

    /**
     * 状态改变通知
     * @param layout Layout
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTransition(@o0_2 Layout layout, @o0_2 b_2 oldState, @o0_2 b_2 newState);
}
