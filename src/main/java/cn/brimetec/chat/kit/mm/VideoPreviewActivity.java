/*
 * Plays the demo video of an application passed as JSON in the "applicationData" extra. initData
 * parses it into an ApplicationEntity, sets the title to the application name plus "演示", loads a
 * poster and sets up the player with the same mov url. Playback is refused while a WebRTC call is
 * running, and the user is sent back to that call. Back presses go to the player first, and
 * leaving the screen releases all videos.
 */
package cn.brimetec.chat.kit.mm;

import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.utils.JsonUtils;

import com.bumptech.glide.Glide;

import janus.webrtc.client.call.WebRtcCallHelper;

public class VideoPreviewActivity extends BaseActivity {
    private MyJzvdStd videoPlayer;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isFullScreenLayout() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("applicationData");

        ApplicationEntity applicationEntity = JsonUtils.getInstance().fromJson(json, ApplicationEntity.class);
        // A null result from parsing closes the screen before any view is filled in.
        if (applicationEntity == null) {
            finish();
            return;
        }

        titleTextView.setText(applicationEntity.getApplicationName() + "演示");
        // The poster image is loaded by Glide from the video url itself, not from a separate
        // image.
        Glide.with(this).load(applicationEntity.getMov()).into(videoPlayer.posterImageView);
        videoPlayer.setUp(applicationEntity.getMov(), "");
    }

    @Override
    protected void initView() {
        titleBar.setVisibility(View.VISIBLE);
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {
            @Override
            public boolean canPlay() {
                // while a call is running, go back to it instead of the default handling
                if (WebRtcCallHelper.isInCall()) {
                    WebRtcCallHelper.returnToCall(VideoPreviewActivity.this);
                    return false;
                }
                return MyJzvdStd.OnVideoStateListener.super.canPlay();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returning true means the player consumed the back press, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has already released all videos by this point; pause is called on the player
        // once more here.
        videoPlayer.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the screen leaves the foreground, not only
        // when it is destroyed.
        Jzvd.releaseAllVideos();
    }
}
