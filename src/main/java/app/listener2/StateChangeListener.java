/*
 * Declares paired start and end, release or changed, and moving callbacks for both State and Mode,
 * and inherits UserInfoListener plus onTransition, so implementers must cover both sets.
 */
package app.listener2;

import app.listener.UserInfoListener;

import layout.Mode;
import layout.State;

/**
 * 监听状态与Mode变化
 */
public interface StateChangeListener extends UserInfoListener, StateTransitionListener {
    /**
     * This State is layout.State, a different type from the RefreshState passed to the inherited
     * onTransition.
     */
    void onStateStart(State oldState, int toHeight, int toFooter);
    void onStateEnd(State oldState, int toHeight, int toFooter);

    /**
     * 开始释放状态
     * @param oldState 当前状态
     * @param isHead 是否头部
     */
    void onStateRelease(State oldState, boolean isHead);
    void onModeStart(Mode oldMode, int toHeight, int toFooter);
    void onModeEnd(Mode oldMode, int toHeight, int toFooter);
    void onModeChanged(Mode mode, boolean isHead);

    void onStateMoving(State state, boolean alreadyVisible, float percent, int offset, int height, int maxDragHeight);
    void onModeMoving(Mode mode, boolean alreadyVisible, float percent, int offset, int height, int maxDragHeight);
}
