/*
 * Plays one local video file in a JZ video player in simple mode. newInstance stores the path
 * under outPath. afterViewCreated finds and configures the player, and loadData relies on that
 * player being set: it loads a poster from the same file and hands the path to the player. A state
 * listener moves the bottom controls as preparing and playing begin, and it blocks playback during
 * a WebRTC call.
 */
package cn.brimetec.chat.app.application;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;

import com.bumptech.glide.Glide;

import janus.webrtc.client.call.WebRtcCallHelper;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.utils.ScreenUtils;

import java.io.File;

import uni.UNIE5093DB.R;

public class VideoPreviewFragment extends BaseFragment {
    private MyJzvdStd player;

    public static VideoPreviewFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("outPath", path);
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        String url = getArguments().getString("outPath");
        // Glide takes a frame from the local video file and uses it as the poster shown before
        // playback.
        Glide.with(this)
                .load(new File(url))
                .into(player.posterImageView);
        player.setUp(url, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_preview;
    }

    @Override
    protected void afterViewCreated(@NonNull View v) {
        player = v.findViewById(R.id.jz_video);
        player.setSimpleMode();
        // The bottom controls start 150dp up, drop to 10dp once playing starts, and return to
        // 150dp whenever the video prepares again.
        player.setBottomContainerMargin(ScreenUtils.getDimensionPixels(getContext(), R.dimen.dimen_150dp));
        player.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {
            @Override
            public void onStatePreparing() {
                player.setBottomContainerMargin(ScreenUtils.getDimensionPixels(getContext(), R.dimen.dimen_150dp));
            }

            @Override
            public void onStatePlaying() {
                player.setBottomContainerMargin(ScreenUtils.getDimensionPixels(getContext(), R.dimen.dimen_10dp));
            }

            @Override
            public boolean canPlay() {
                // refused while a call is in progress
                if (WebRtcCallHelper.isInCall()) {
                    WebRtcCallHelper.showInCallTip(getContext());
                    return false;
                } else {
                    return MyJzvdStd.OnVideoStateListener.super.canPlay();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment stops every JZ video, not only this one, so nothing keeps playing
        // while the fragment is paused.
        Jzvd.releaseAllVideos();
    }
}
