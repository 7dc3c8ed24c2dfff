package cn.jzvd.demo.CustomJzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JzvdStd;

/**
 * The app's video player: the standard jzvd player that reports its states and clicks to one
 * OnVideoStateListener, asks it before starting playback, and offers a simple inline mode.
 */
public class MyJzvdStd extends JzvdStd {
    private OnVideoStateListener onVideoStateListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoStateListener(OnVideoStateListener listener) {
        this.onVideoStateListener = listener;
    }

    /** Inline mode: hides the fullscreen and back buttons, the title and the battery/time bar. */
    public void setSimpleMode() {
        fullscreenButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        batteryTimeLayout.setVisibility(View.GONE);
    }

    public void setBottomContainerMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        params.bottomMargin = bottomMargin;
        bottomContainer.setLayoutParams(params);
    }

    /** Keeps the bottom controls this far (px) from the right edge. */
    public void setRightSpacing(int spacing) {
        bottomContainer.setPadding(bottomContainer.getPaddingLeft(), bottomContainer.getPaddingTop(), spacing, bottomContainer.getPaddingBottom());
    }

    /** Sets the video up and starts it at once. */
    public void play(String url, String title) {
        setUp(url, title);
        startVideo();
    }

    /** Pauses a playing video; the start button resumes it. */
    public void pause() {
        if (state == STATE_PLAYING && mediaInterface != null) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    @Override
    public void startVideo() {
        if (onVideoStateListener != null && !onVideoStateListener.canPlay()) {
            return;
        }
        super.startVideo();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onVideoStateListener != null) {
            onVideoStateListener.onStatePreparing();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (onVideoStateListener != null) {
            onVideoStateListener.onStatePlaying();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onVideoStateListener != null) {
            onVideoStateListener.onStateError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onVideoStateListener != null) {
            onVideoStateListener.onStateAutoComplete();
        }
    }

    @Override
    protected void clickBack() {
        if (onVideoStateListener != null) {
            onVideoStateListener.onEvent(OnVideoStateListener.EVENT_BACK);
        }
        super.clickBack();
    }

    @Override
    protected void clickStart() {
        if (onVideoStateListener != null) {
            onVideoStateListener.onEvent(OnVideoStateListener.EVENT_START);
        }
        super.clickStart();
    }

    @Override
    public void onClickUiToggle() {
        if (onVideoStateListener != null) {
            onVideoStateListener.onEvent(OnVideoStateListener.EVENT_TOGGLE_UI);
        }
        super.onClickUiToggle();
    }

    /** Player states and clicks; every method has a do-nothing default. */
    public interface OnVideoStateListener {
        /** The back button was tapped. */
        int EVENT_BACK = 6;
        /** The start button was tapped. */
        int EVENT_START = 101;
        /** The video surface was tapped, which shows or hides the controls. */
        int EVENT_TOGGLE_UI = 102;

        default void onStatePreparing() {
        }

        default void onStatePlaying() {
        }

        default void onStateError() {
        }

        default void onStateAutoComplete() {
        }

        default void onEvent(int event) {
        }

        /** Asked before playback starts; false keeps the video from starting. */
        default boolean canPlay() {
            return true;
        }
    }
}
