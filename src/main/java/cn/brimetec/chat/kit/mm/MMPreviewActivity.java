/*
 * Full-screen pager that previews a mix of images and videos, taken either from chat messages or
 * from bare URLs. The static entry points put the list into the shared static messages field and
 * pass the position, range, busyType and secret flag through the Intent. initData reads those
 * values back, clamps the position and builds a PhotoPagerAdapter, which inflates an image or
 * video page for each item and passes it to bindPage. bindPage hands off to showImage or
 * showVideo; these wire the drag-to-close callbacks and the close and save buttons, then load a
 * local file when one exists and the content URL otherwise. Saving either copies an existing local
 * file to the gallery or first downloads it through SaveVideoCallback. A start call must therefore
 * run before the activity is created, and onDestroy empties that same list through releaseItems.
 */
package cn.brimetec.chat.kit.mm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.LoginNavigator;

import cn.jzvd.Jzvd;
import cn.jzvd.demo.CustomJzvd.MyJzvdStd;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.FavCount;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.conversation.forward.ForwardActivity;
import cn.brimetec.chat.kit.favorite.FavoriteItem;
import cn.brimetec.chat.kit.favorite.FavoriteViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.MediaFileUtils;
import cn.brimetec.chat.kit.utils.ToastUtils;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lqr.largeimage.LargeImageView;
import com.lqr.permission.PermissionHelper;
import com.lqr.permission.PermissionType;
import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.FileChecker;
import com.lqr.picker.utils.FileUtils;
import com.lqr.picker.utils.LogUtils;
import com.lqr.picker.utils.MediaSaver;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StorageConfig;
import com.lqr.preview.PreviewImage;
import com.lqr.preview.SmartTouchLayout;

import janus.webrtc.client.call.WebRtcCallHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片（本地和网络）、视频（本地和网络）混合预览界面
 */
public class MMPreviewActivity extends BaseActivity {
    public static final String TAG = "MMPreviewActivity";
    /**
     * Filled by startPreview or previewRange before the activity starts, because the list is not
     * put in the Intent. A later start call replaces it, so every open preview reads whichever
     * list was stored last. onDestroy empties this same list object through the adapter.
     */
    private static List<MessageInfo> messages;
    /**
     * Both stay -1 unless previewRange supplies them. They are read only in initData, where items
     * before firstPosition are marked selected; lastPosition is only range-checked.
     */
    private int firstPosition, lastPosition;
    private int busyType;//1:显示收藏和转发按钮；2:不显示保存按钮
    private boolean secret;//私密模式：不缓存图片，退出时删除已下载的视频
    /**
     * Stays -1 until initData clamps it into range; onPageSelected then keeps it equal to the
     * shown page. pauseCurrentPage, closePreview and bindPage all look up pages by it.
     */
    private int currentPosition = -1;
    private ViewPager pager;
    private PhotoPagerAdapter adapter;
    /**
     * Switched to NONE in initData when secret is set, so Glide writes neither images nor video
     * covers to its disk cache.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    private ActivityResultLauncher<Intent> permissionLauncher;

    public MMPreviewActivity() {
        // Registered in the constructor because AndroidX requires registerForActivityResult before
        // the activity is started; onDestroy unregisters it and drops the reference.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);
    }

    /**
     * 预览图片
     *
     * @param url 待显示的url
     */
    public static void previewImageUrl(Context context, MessageInfo msg, String url, int busyType) {
        // A null msg is replaced so a bare URL can still be shown; a msg passed in is changed in
        // place to type 0 with the URL as its content.
        if (msg == null) {
            msg = new MessageInfo();
        }
        msg.setType(0);
        msg.setContent(url);

        preview(context, msg, busyType);
    }

    /**
     * 预览图片消息，消息内容不是图片时不预览
     */
    public static void previewImage(Context context, Message message, int busyType) {
        // instanceof is false for null content too, so such messages are only logged and never
        // start the activity.
        if (!(message.h instanceof ImageMessageContent)) {
            LogUtils.d(TAG, "previewImage without imageMessageContent");
            return;
        }
        preview(context, new MessageInfo(message), busyType);
    }

    /**
     * 预览视频
     *
     * @param url  视频地址
     * @param path 视频本地路径
     */
    public static void previewVideoUrl(Context context, String url, String path, int busyType) {
        List<MessageInfo> messageInfos = new ArrayList<>();
        MessageInfo messageInfo = new MessageInfo();
        // Type 1 selects the video page. path is stored as both remoteUrl and filePath, so
        // showVideo plays it directly when that file exists; otherwise it resolves a file in the
        // video folder from the URL's name and finally streams the URL itself.
        messageInfo.setType(1);
        messageInfo.setContent(url);
        messageInfo.setRemoteUrl(path);
        messageInfo.setFilePath(path);
        messageInfos.add(messageInfo);

        // Single-item previews always start at index 0 with secret off.
        startPreview(context, messageInfos, 0, false, busyType);
    }

    /**
     * 预览视频消息，消息内容不是视频时不预览
     */
    public static void previewVideo(Context context, Message message, int busyType) {
        if (!(message.h instanceof VideoMessageContent)) {
            LogUtils.d(TAG, "previewVideo without videoMessageContent");
            return;
        }
        List<MessageInfo> messageInfos = new ArrayList<>();
        messageInfos.add(new MessageInfo(message));

        startPreview(context, messageInfos, 0, false, busyType);
    }

    public static void startPreview(Context context, List<MessageInfo> messages, int index, boolean secret, int busyType) {
        // Null or empty lists are only logged, so the activity is never started for them.
        if (messages == null || messages.isEmpty()) {
            LogUtils.d(MMPreviewActivity.class.getSimpleName(), "message is null or empty");
            return;
        }
        // Kept in a static field because the Intent carries only the position and flags; initData
        // reads this field back.
        MMPreviewActivity.messages = messages;
        Intent intent = new Intent(context, MMPreviewActivity.class);
        intent.putExtra("currentPosition", index);
        intent.putExtra("busyType", busyType);
        intent.putExtra("secret", secret);

        context.startActivity(intent);
    }

    /**
     * @param messages        图片和视频的混合列表
     * @param currentPosition 当前显示的位置
     * @param firstPosition   第一个位置，之前的项标记为已选中
     * @param lastPosition    最后一个位置
     * @param busyType        1:显示收藏和转发按钮；2:不显示保存按钮
     */
    public static void previewRange(Context context, List<MessageInfo> messages, int currentPosition, int firstPosition, int lastPosition, boolean secret, int busyType) {
        if (messages == null || messages.isEmpty()) {
            LogUtils.d(MMPreviewActivity.class.getSimpleName(), "message is null or empty");
            return;
        }
        // Same hand-off as startPreview; the extra range values are what make initData mark items
        // as selected.
        MMPreviewActivity.messages = messages;
        Intent intent = new Intent(context, MMPreviewActivity.class);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("firstPosition", firstPosition);
        intent.putExtra("lastPosition", lastPosition);
        intent.putExtra("busyType", busyType);
        intent.putExtra("secret", secret);

        context.startActivity(intent);
    }

    /**
     * Wraps one item in a new list at index 0, with secret off.
     */
    public static void preview(Context context, MessageInfo msg, int busyType) {
        List<MessageInfo> messageInfos = new ArrayList<>();
        messageInfos.add(msg);

        startPreview(context, messageInfos, 0, false, busyType);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_mm_preview;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected boolean useDefaultStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setLightMode(this, true);
        // Holds back the window's enter transition until supportStartPostponedEnterTransition is
        // called.
        supportPostponeEnterTransition();
        this.pager = this.findViewById(R.id.viewPager);
        // One page is kept on each side, so at most three consecutive pages exist at once; this
        // matches the adapter's three-slot view cache.
        this.pager.setOffscreenPageLimit(1);
    }

    @Override
    protected void initData() {
        // onDestroy empties this list through releaseItems, so an instance created after another
        // one has been destroyed ends here.
        if (messages == null || messages.isEmpty()) {
            finish();
            return;
        }
        Intent intent = getIntent();
        this.currentPosition = intent.getIntExtra("currentPosition", 0);//当前显示的下标
        this.firstPosition = intent.getIntExtra("firstPosition", -1);
        this.lastPosition = intent.getIntExtra("lastPosition", -1);
        this.busyType = intent.getIntExtra("busyType", 0);
        this.secret = intent.getBooleanExtra("secret", false);
        // In secret mode images and covers are fetched with no disk cache.
        this.diskCacheStrategy = this.secret ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC;
        // An out-of-range index falls back to the first page; for example, with 3 items both 5 and
        // -1 become 0.
        if (this.currentPosition < 0 || this.currentPosition > messages.size() - 1) {
            this.currentPosition = 0;
        }
        //位置有效时，第一个位置之前的项都标记为已选中
        if (this.firstPosition > -1 && this.lastPosition > -1 && this.firstPosition < messages.size() && this.lastPosition < messages.size()) {
            // For example, firstPosition 2 with 5 items marks items 0 and 1. When such an item has
            // no size, showImage and showVideo align its page to the top.
            for (int i = 0; i < messages.size(); i++) {
                if (i < this.firstPosition) {
                    messages.get(i).setSelected(true);
                }
            }
        }
        // The adapter keeps the same list object as the static field, not a copy.
        this.adapter = new PhotoPagerAdapter(messages);
        this.pager.setAdapter(this.adapter);
        // currentPosition is already set at this point, so the played-status check in bindPage
        // compares against the page being opened.
        this.pager.setCurrentItem(this.currentPosition);
    }

    @Override
    protected void initListener() {
        // Removed again in onDestroy, before the pages are torn down.
        this.pager.addOnPageChangeListener(this.pageChangeListener);
    }

    /**
     * 返回键执行关闭预览的动画
     */
    @Override
    public void onBackPressed() {
        // The exit animation runs first; the activity finishes in the page view's onAnimationEnd2,
        // or at once when no page view or item is found.
        closePreview();
    }

    /**
     * Called from instantiateItem for every page the pager creates and from onPageSelected for the
     * newly selected page, so one view can be bound twice. A second original-image load is skipped
     * by the visibility check in loadOriginalImage.
     */
    private void bindPage(View view, MessageInfo msg, int position) {
        if (msg.getType() == 0) {
            this.showImage(view, msg);
        } else {
            this.showVideo(view, msg);
        }
        //当前页是收到的未播放消息时，标记为已播放
        if (msg.getMessage() != null && this.currentPosition == position) {
            Message message = ChatManager.Q0().u4(msg.getMessage().n);
            if (message != null && message.i == MessageDirection.Receive && message.m != MessageStatus.Played) {
                ChatManager.Q0().fa(message.d);//变更消息状态为已播放
                LogUtils.d("Message", "-------->>> 变更消息状态已播放");
            }
        }
    }

    /**
     * With isDestroy false (onStop) image pages are untouched and video pages only release
     * playback. With true (page change, destroy) the outgoing page also loses its drag and tap
     * callbacks, and its player is reset. The method returns quietly when the adapter, cached view
     * or item is missing.
     */
    private void pauseCurrentPage(boolean isDestroy) {
        if (this.adapter == null) {
            return;
        }
        // The view comes from the adapter's slot for currentPosition % 3.
        View view = this.adapter.getView(this.currentPosition);
        if (view == null) {
            return;
        }
        MessageInfo msg = this.adapter.getItem(this.currentPosition);
        if (msg == null) {
            return;
        }
        if (msg.getType() == 0) {
            PreviewImage previewImage = view.findViewById(R.id.previewImage);
            if (isDestroy) {
                previewImage.setAlphaCallback( null);
            }
        } else {
            MyJzvdStd jzvdStd = view.findViewById(R.id.videoPlayer);
            if (isDestroy) {
                //释放滑动和点击事件
                SmartTouchLayout stlLayout = view.findViewById(R.id.stlLayout);
                stlLayout.setAlphaCallback(null);
                stlLayout.setOnViewTapListener(null);
                // Resetting the player before releaseAllVideos leaves the outgoing page in its
                // initial state when the user swipes back to it.
                jzvdStd.reset();
            }
            // releaseAllVideos is a static Jzvd call, so it stops every player, not only this
            // page's.
            Jzvd.releaseAllVideos();
        }
    }

    private void showImage(View view, MessageInfo msg) {
        LogUtils.d("Robin--->", "previewImage()-------------------");
        //低清图
        final PreviewImage previewImage = view.findViewById(R.id.previewImage);
        //原图
        final LargeImageView largeImageView = view.findViewById(R.id.largeImageView);
        //查看原图按钮进度
        final View pbLoading = view.findViewById(R.id.pbLoading);
        //页面复用时，恢复为低清图显示
        if (previewImage.getVisibility() != View.VISIBLE) {
            // Views are cached per slot and may already show the original image from an earlier
            // binding; this switches back to the low-resolution view until loadOriginalImage runs
            // again.
            previewImage.setVisibility(View.VISIBLE);
            largeImageView.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);
        }
        //控件操作区
        final View llTopLayout = view.findViewById(R.id.llTopLayout);

        //转场动画：当前预览图与起始图大小不符，对起始图进行缩放对齐
        if (msg.getSize() != null) {
            // getSize holds the starting image's width and height. Together with getDuration and
            // getIndex, both views use it as their starting layout for the enter and exit
            // animation. Without a size, only selected items (those before firstPosition) are
            // aligned to the top.
            int[] size = msg.getSize();
            previewImage.setInitialLayout(msg.getDuration(), msg.getIndex(), size[0], size[1], PreviewImage.Orientation.Height);
            largeImageView.setInitialLayout(msg.getDuration(), msg.getIndex(), size[0], size[1], LargeImageView.Orientation.Height);
        } else {
            if (msg.isSelected()) {
                previewImage.alignToTop();
                largeImageView.alignToTop();
            }
        }

        //低清图滑动监听
        previewImage.setAlphaCallback(new PreviewImage.AlphaCallback() {
            @Override
            public void onAlphaChanged(float alpha) {

            }

            @Override
            public void onDragEnd() {
                if (llTopLayout.getVisibility() != View.VISIBLE) {
                    llTopLayout.setVisibility(View.VISIBLE);
                }
            }

            // The exit animation started by closePhoto ends here, and this is what finishes the
            // activity.
            @Override
            public void onAnimationEnd2() {
                MMPreviewActivity.this.finish();
            }

            @Override
            public void onDragStart() {
                // The top bar is hidden while dragging and shown again in onDragEnd.
                if (llTopLayout.getVisibility() == View.VISIBLE) {
                    llTopLayout.setVisibility(View.GONE);
                }
            }
        });

        //原图滑动监听
        largeImageView.setAlphaCallback(new LargeImageView.AlphaCallback() {
            @Override
            public void onAlphaChanged(float alpha) {

            }

            @Override
            public void onDragEnd() {
                if (llTopLayout.getVisibility() != View.VISIBLE) {
                    llTopLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd2() {
                // Same finish step as the low-resolution view, used when the original image is the
                // one visible.
                finish();
            }

            @Override
            public void onDragStart() {
                if (llTopLayout.getVisibility() == View.VISIBLE) {
                    llTopLayout.setVisibility(View.GONE);
                }
            }
        });


        // Every page gets the close button; the save button depends on the item and the flags.
        showDeleteBtn(view);
        setupSaveButton(view, msg);
        //加载低清图
        String url = msg.getContent();
        //本地文件存在时直接加载原图
        final String remoteUrl = msg.getRemoteUrl();
        // remoteUrl can hold a local path, either from previewVideoUrl or from SaveVideoCallback
        // after a download. An existing file there is shown directly as the original image.
        if (FileChecker.exists(remoteUrl)) {
            LogUtils.d("HttpRequest", "加载原图----------1----------");
            loadOriginalImage(new File(remoteUrl), view, msg);
        } else {
            File file = this.resolveFile(msg);
            // A file already saved at the resolved location counts as a downloaded original and
            // skips the network load.
            boolean isOriginal = FileChecker.exists(file);//已下载过原图
            //加载原图
            if (isOriginal) {
                LogUtils.d("HttpRequest", "加载原图------------2--------");
                loadOriginalImage(file, view, msg);
            } else {//加载低清图
                // The thumbnail bitmap is the placeholder while Glide fetches the content URL; in
                // secret mode nothing is written to the disk cache.
                if (msg.getThumbnail() != null) {//有缩略图时一并传入缩略图
                    BitmapDrawable drawable = new BitmapDrawable(this.getResources(), msg.getThumbnail());
                    Glide.with(this)
                        .load(url)
                        .diskCacheStrategy(this.diskCacheStrategy)
                        .placeholder(drawable)
                        .into(previewImage);
                } else {
                    Glide.with(this)
                        .load(url)
                        .diskCacheStrategy(this.diskCacheStrategy)
                        .into(previewImage);
                }
            }
        }
    }

    /**
     * 加载原图
     */
    final void loadOriginalImage(final File imagePath, final View rootView, MessageInfo msg) {
        //原图
        final LargeImageView largeImageView = rootView.findViewById(R.id.largeImageView);
        //原图已经显示了
        if (largeImageView.getVisibility() == View.VISIBLE) {
            // Both showImage and SaveVideoCallback can call this for the same page; once the
            // original view is visible, later calls stop here.
            LogUtils.d("HttpRequest", "重复加载原图--------------------");
            return;
        }
        final PreviewImage previewImage = rootView.findViewById(R.id.previewImage);
        //切换为显示原图
        previewImage.setVisibility(View.GONE);
        // The original view replaces the low-resolution one on this page until showImage restores
        // the low-resolution view on a later binding.
        largeImageView.setVisibility(View.VISIBLE);
        //默认的Drawable
        Drawable defDrawable = previewImage.getDrawable();
        // The low-resolution drawable serves as the placeholder while the file is decoded. If
        // Glide has not set it yet the thumbnail is used, and with neither the placeholder is
        // null.
        if (defDrawable == null && msg.getThumbnail() != null) {//低清图没有内容时使用缩略图
            defDrawable = new BitmapDrawable(this.getResources(), msg.getThumbnail());
        }
        LogUtils.d("HttpRequest", "加载原图--------------------" + "drawable is null?" + (defDrawable == null));
        largeImageView.setImage(new decoder.FileDecoderFactory(imagePath), defDrawable, false);
    }

    private void showVideo(View view, MessageInfo msg) {
        LogUtils.d("Robin--->", "previewVideo()-------------------");
        //动画
        final SmartTouchLayout stlLayout = view.findViewById(R.id.stlLayout);
        //控件操作区
        final View llTopLayout = view.findViewById(R.id.llTopLayout);

        //视频播放器
        final MyJzvdStd jzvdStd = view.findViewById(R.id.videoPlayer);
        //查看原图按钮进度
        final View pbLoading = view.findViewById(R.id.pbLoading);

        //视频页不显示加载进度
        if (pbLoading.getVisibility() != View.GONE) {
            // A video page reuses the progress view only during a save, so it starts hidden.
            pbLoading.setVisibility(View.GONE);
        }

        //转场动画：当前预览图与起始图大小不符，对起始图进行缩放对齐
        if (msg.getSize() != null) {
            int[] size = msg.getSize();
            // Same starting-layout rule as for images, applied to the whole touch layout around
            // the player.
            stlLayout.setInitialLayout(msg.getDuration(), msg.getIndex(), size[0], size[1], SmartTouchLayout.Orientation.Height);
        } else {
            if (msg.isSelected()) {
                stlLayout.alignToTop();
            }
        }


        //单击监听
        stlLayout.setOnViewTapListener((View targetView, float x, float y) -> this.onVideoTap(jzvdStd, llTopLayout, view, targetView, x, y));


        //滑动监听
        stlLayout.setAlphaCallback(new SmartTouchLayout.AlphaCallback() {
            @Override
            public void onAlphaChanged(float alpha) {

            }

            @Override
            public void onAnimationEnd2() {
                // The exit animation started by closeVideo ends here and finishes the activity.
                MMPreviewActivity.this.finish();
            }

            @Override
            public void onDragStart() {
                if (llTopLayout.getVisibility() == View.VISIBLE) {
                    llTopLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDragEnd() {
                //播放器状态为1或4时不显示控件区
                int state = jzvdStd.state;
                // The same two states decide in onVideoTap whether a tap toggles the top bar or
                // closes the preview.
                if (state != 1 && state != 4) {
                    if (llTopLayout.getVisibility() != View.VISIBLE) {
                        llTopLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        showDeleteBtn(view);
        setupSaveButton(view, msg);


        // Player layout comes from dimension resources: the bottom margin sets the controls'
        // offset, and the right spacing sets the start button's size.
        jzvdStd.setSimpleMode();
        jzvdStd.setBottomContainerMargin(ScreenHelper.getDimensionPixelSize(this, R.dimen.preview_bottom_margin));
        jzvdStd.changeStartButtonSize(ScreenHelper.getDimensionPixelSize(this, R.dimen.preview_right_spacing));
        jzvdStd.setOnVideoStateListener(new MyJzvdStd.OnVideoStateListener() {

            @Override
            public void onStatePreparing() {
                // Dragging stays disabled from here until onStateAutoComplete() enables it again; onStateError() does not
                // re-enable it.
                LogUtils.d("Robin--->", "-------------------- onStatePreparing");
                //隐藏控件区
                if (llTopLayout.getVisibility() == View.VISIBLE) {
                    llTopLayout.setVisibility(View.GONE);
                }
                //禁止滑动手势事件
                stlLayout.disableDrag();
            }

            @Override
            public void onEvent(int event) {
                // Events 6 and 7 run the same exit animation as the close button, 101 only hides
                // the top bar, and any other event toggles it.
                if (event == 6 || event == 7) {
                    LogUtils.d("Robin--->", "--------------------click0");
                    MMPreviewActivity.this.closeVideo(view);
                } else if (event == 101) {
                    LogUtils.d("Robin--->", "--------------------click1");
                    if (llTopLayout.getVisibility() == View.VISIBLE) {
                        llTopLayout.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.d("Robin--->", (llTopLayout.getVisibility() == View.VISIBLE) + "--------------------click2--->" + event);
                    if (llTopLayout.getVisibility() != View.VISIBLE) {
                        llTopLayout.setVisibility(View.VISIBLE);
                    } else {
                        llTopLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStatePlaying() {
                LogUtils.d("Robin--->", "-------------------- onStatePlaying");
            }

            @Override
            public void onStateError() {
                LogUtils.d("Robin--->", "-------------------- onStateError");
                // The top bar is shown again so the user can close the page.
                if (llTopLayout.getVisibility() != View.VISIBLE) {
                    llTopLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStateAutoComplete() {
                LogUtils.d("Robin--->", "--------------------onStateAutoComplete");
                if (llTopLayout.getVisibility() != View.VISIBLE) {
                    llTopLayout.setVisibility(View.VISIBLE);
                }
                //播放完毕，恢复滑动手势事件
                stlLayout.enableDrag();
            }

            @Override
            public boolean canPlay() {
                //通话中不播放视频
                if (WebRtcCallHelper.isInCall()) {
                    // Returning false blocks playback while a call is active; otherwise the
                    // interface's default canPlay decides.
                    WebRtcCallHelper.showInCallTip(MMPreviewActivity.this);
                    return false;
                }
                return MyJzvdStd.OnVideoStateListener.super.canPlay();
            }
        });

        //加载视频封面
        String url = msg.getContent();
        //本地文件存在时使用本地文件
        if (FileChecker.exists(msg.getRemoteUrl())) {
            url = msg.getRemoteUrl();
        }
        // The cover is loaded into the player's posterImageView. Its source is the local remoteUrl
        // file when one exists and the content URL otherwise; the thumbnail is the placeholder.
        if (msg.getThumbnail() != null) {//有缩略图时一并传入缩略图
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), msg.getThumbnail());
            Glide.with(this)
                .load(url)
                .diskCacheStrategy(this.diskCacheStrategy)
                .placeholder(drawable)
                .into(jzvdStd.posterImageView);
        } else {
            Glide.with(this)
                .load(url)
                .diskCacheStrategy(this.diskCacheStrategy)
                .into(jzvdStd.posterImageView);
        }

        //加载视频
        boolean isUrl = FileChecker.exists(msg.getRemoteUrl());
        // isUrl is true when remoteUrl names an existing local file, which is then played as is.
        if (isUrl) {
            LogUtils.d("HttpRequest", "playVideo-----------1----------");
            playVideoUrl(view, msg.getRemoteUrl());
        } else {
            //本地视频文件
            final File localFile = this.resolveFile(msg);
            // Only resolveFile's Message branch can give null; in that case no video is started
            // and the page shows only its cover.
            if (localFile == null) {
                return;
            }
            // In secret mode an already saved file is ignored and the content URL is streamed;
            // onDestroy deletes message-based video files in that mode.
            if (localFile.exists() && !secret) {
                LogUtils.d("HttpRequest", "playVideo---------2------------");
                playVideoUrl(view, localFile.getAbsolutePath());
            } else {
                LogUtils.d("HttpRequest", "playVideo---------3------------");
                playVideoUrl(view, msg.getContent());
            }
        }
    }

    private void playVideoUrl(View rootView, String url) {
        MyJzvdStd jzvdStd = rootView.findViewById(R.id.videoPlayer);
        jzvdStd.play(url, "");//开始加载视频
    }

    /**
     * 解析消息对应的本地文件
     */
    private File resolveFile(MessageInfo msg) {
        // Without a Message, the file name comes from the content URL. An empty, "." or ".." name
        // becomes a millisecond timestamp, so the lookup misses and the caller falls back to the
        // URL. Type 0 goes to the image folder, any other type to the video folder.
        File file = null;
        if (msg.getMessage() != null) {
            // MediaFileUtils decides the path for a Message; callers treat a null result as having
            // no local file.
            file = MediaFileUtils.getMessageFile(msg.getMessage());
        } else {
            String fileKey = MediaFileUtils.getFileName(msg.getContent());
            if (TextUtils.isEmpty(fileKey) || ".".equals(fileKey) || "..".equals(fileKey)) {
                fileKey = System.currentTimeMillis() + "";
            }
            if (msg.getType() == 0) {
                file = new File(StorageConfig.imageDir, fileKey);
            } else {
                file = new File(StorageConfig.videoDir, fileKey);
            }
        }
        return file;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("Robin--->", "onStop()-------------------");
        // isDestroy false: videos stop, but drag and tap listeners stay attached for when the
        // screen comes back.
        this.pauseCurrentPage(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in the constructor.
        this.permissionLauncher.unregister();
        this.permissionLauncher = null;
        //私密模式下删除已下载的视频文件
        if (this.secret && messages != null && !messages.isEmpty()) {
            for (MessageInfo messageInfo : messages) {
                // Only items that have a Message and type 1 are deleted, at the path
                // MediaFileUtils gives for that message; videos previewed from a bare URL keep any
                // file saved for them.
                if (messageInfo.getMessage() == null) {
                    continue;
                }
                if (messageInfo.getType() != 1) {
                    continue;
                }
                File file = MediaFileUtils.getMessageFile(messageInfo.getMessage());
                FileUtils.delete(file, null);
            }
        }
        // The listener goes first, so tearing down pages cannot trigger page selection work.
        this.pager.removeOnPageChangeListener(this.pageChangeListener);
        // Detaches the current page's callbacks and resets its player before the view cache is
        // dropped.
        this.pauseCurrentPage(true);
        if (this.adapter != null) {
            // Afterwards getItem and getView return null and getCount is 0.
            this.adapter.releaseItems();
        }
    }

    public void showFavoriteButton(View rootView, MessageInfo msg) {
        // Only busyType 1 shows the favourite button; for other values its visibility is left as
        // the layout sets it.
        if (this.busyType == 1) {
            ImageView ivFavorite = rootView.findViewById(R.id.ivFavorite);
            ivFavorite.setVisibility(View.VISIBLE);
            ivFavorite.setOnClickListener((View view) -> this.favoriteMessage(msg, view));
        }
    }

    private void favoriteMessage(MessageInfo msg, View rootView) {
        Message message = msg.getMessage();
        // Items built from bare URLs have no Message, so tapping does nothing.
        if (message == null) {
            return;
        }
        //自己发送的消息
        if (message.i == MessageDirection.Send) {
            //发送中
            if (message.m == MessageStatus.Sending) {
                ToastUtils.showResource(this, R.string.message_sending);
                return;
            }
            //发送失败
            if (message.m == MessageStatus.Send_Failure) {
                ToastUtils.showResource(this, R.string.message_send_failed);
                return;
            }
        }
        // ViewModelProvider(this) gives the same FavoriteViewModel for every click. Each click
        // observes the LiveData returned by addFavorite, bound to this activity's lifecycle.
        FavoriteViewModel viewModel = new ViewModelProvider(this).get(FavoriteViewModel.class);
        FavoriteItem item = FavoriteItem.fromMessage(message);
        LiveData<HttpResult<FavCount>> liveData = viewModel.addFavorite(item);
        liveData.observe(this, result -> this.onFavoriteResult(result));
    }

    public void setupSaveButton(View rootView, MessageInfo msg) {
        ImageView ivSave = rootView.findViewById(R.id.ivSave);
        // The button needs either an existing local file in remoteUrl or a non-empty content URL.
        // Even then, secret mode or busyType 2 hides it.
        if (FileChecker.exists(msg.getRemoteUrl()) || !TextUtils.isEmpty(msg.getContent())) {
            if (this.secret || this.busyType == 2) {
                ivSave.setVisibility(View.GONE);
            } else {
                ivSave.setVisibility(View.VISIBLE);
                ivSave.setOnClickListener((View view) -> this.saveMedia(msg, rootView, view));
            }
        } else {
            ivSave.setVisibility(View.GONE);
        }
    }

    private void saveMedia(MessageInfo msg, View rootView, View iDeleteClick) {
        boolean isImage = msg.getType() == 0;
        // An existing local file is saved straight to the gallery without any download.
        if (FileChecker.exists(msg.getRemoteUrl())) {
            LogUtils.d("HttpRequest", "saveVideo----------1-----------");
            this.saveFile(new File(msg.getRemoteUrl()), isImage);
        } else {
            File file = this.resolveFile(msg);
            if (file == null) {
                // A null file means no path could be resolved, so the save fails at once.
                this.showToast(isImage ? R.string.save_image_failed : R.string.save_video_failed);
            } else {
                if (!isImage) {
                    //保存视频时先暂停播放
                    MyJzvdStd jzvdStd = rootView.findViewById(R.id.videoPlayer);
                    jzvdStd.pause();
                }
                final View pbLoading = rootView.findViewById(R.id.pbLoading);
                pbLoading.setVisibility(View.VISIBLE);
                // The timestamp tag marks this save on the page view. A later save on the same
                // page overwrites it, so the earlier SaveVideoCallback leaves the progress view
                // and image alone. The weak reference keeps the pending download from holding the
                // page.
                String tag = System.currentTimeMillis() + "";
                rootView.setTag(tag);
                WeakReference<View> reference = new WeakReference<>(rootView);
                // The content URL is downloaded to the resolved file's folder and name;
                // SaveVideoCallback then calls saveFile with the result.
                MediaFileUtils.download(msg.getContent(), file.getParent(), file.getName(), new SaveVideoCallback(this, reference, tag, isImage, msg));
            }
        }
    }

    /**
     * Called by saveMedia and by SaveVideoCallback. The runtime storage-permission request applies
     * only to API 23 to 28; on all other levels the file goes straight to saveToGallery.
     */
    final void saveFile(File file, boolean isImage) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.M && sdk <  Build.VERSION_CODES.Q) {//Android-6.x-9.x存储权限检查
            this.requestWriteStorageAndSave(file, isImage);
        } else {
            this.saveToGallery(file, isImage);
        }
    }

    private void requestWriteStorageAndSave(File file, boolean isImage) {
        final PermissionType permissionType = PermissionType.WriteStorage;
        if (PermissionHelper.hasPermission(this, permissionType)) {//已有权限直接保存
            this.saveToGallery(file, isImage);
        } else {//跳转到权限管理界面，并返回结果
            // File path and type travel in the request Intent, and onPermissionResult reads them
            // back from the result Intent.
            Intent intent = PermissionHelper.createRequestIntent(this, permissionType.name());
            intent.putExtra("filePath", file.getPath());
            intent.putExtra("isImage", isImage);
            this.permissionLauncher.launch(intent);
        }
    }

    private void saveToGallery(File file, boolean isImage) {
        // onSaveResult treats a returned path that does not name an existing file as a failure.
        MediaSaver.saveToPicturesOrMoviesAsync(this, file, true, "mmexport", isImage, false, (String value) -> this.onSaveResult(isImage, value));
    }

    public void setupForwardButton(View rootView, MessageInfo msg) {
        // Like the favourite button, this shows only for busyType 1.
        if (this.busyType == 1) {
            ImageView ivForward = rootView.findViewById(R.id.ivForward);
            ivForward.setVisibility(View.VISIBLE);
            ivForward.setOnClickListener((View view) -> this.forwardMessage(msg, view));
        }
    }

    private void forwardMessage(MessageInfo msg, View rootView) {
        Message message = msg.getMessage();
        // Forwarding needs a Message, so bare-URL items do nothing.
        if (message == null) {
            return;
        }
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("message", message);
        this.startActivity(intent);
    }

    private boolean isLargerThanScreen(File file) {
        DisplayMetrics displayMetrics = ScreenHelper.getDisplayMetrics(this);
        int[] size = image.ImageUtils.getImageSize(file);
        // Compares pixel areas. For example, a 4000x3000 image (12,000,000) against a 1080x2400
        // screen (2,592,000) returns true.
        long imageArea = size[0] * size[1];
        long screenArea = displayMetrics.widthPixels * displayMetrics.heightPixels;
        return imageArea > screenArea;
    }

    public void showDeleteBtn(View rootView) {
        ImageView close = rootView.findViewById(R.id.ivClose);
        close.setVisibility(View.VISIBLE);
        // Every tap goes through onCloseClick to closePreview, which plays the exit animation.
        close.setOnClickListener((View view) -> this.onCloseClick(view));
    }

    /**
     * 页面切换监听
     */
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.d("Robin--->", "onPageSelected()--------1------------position：" + position);
            // getView reads the three-slot cache; the selection is ignored when nothing is cached
            // for this position.
            View rootView = adapter.getView(position);
            if (rootView == null) {
                return;
            }
            // The outgoing page is torn down while currentPosition still points at it; the next
            // line moves currentPosition to the new page.
            MMPreviewActivity.this.pauseCurrentPage(true);

            MMPreviewActivity.this.currentPosition = position;
            LogUtils.d("Robin--->", "onPageSelected()----------2----------position：" + position);
            final MessageInfo msg = adapter.getItem(position);
            if (msg == null) {
                return;
            }
            // Rebinding restores the callbacks this page lost the last time it was outgoing, and
            // runs the played-status check now that it is current.
            MMPreviewActivity.this.bindPage(rootView, msg, position);
        }
    };

    /**
     * 关闭预览
     */
    private void onCloseClick(View view) {
        closePreview();
    }

    private void closePreview() {
        // Each missing piece leads to an immediate finish; otherwise the matching exit animation
        // runs and its end callback finishes the activity.
        if (this.adapter == null) {
            this.finish();
            return;
        }
        View view = this.adapter.getView(this.currentPosition);
        if (view == null) {
            this.finish();
            return;
        }
        MessageInfo msg = this.adapter.getItem(this.currentPosition);
        if (msg == null) {
            this.finish();
            return;
        }
        if (msg.getType() == 0) {
            LogUtils.d("Robin--->", "--------------finishPhotoView");
            closePhoto(view);
        } else {
            LogUtils.d("Robin--->", "--------------finishVideoView");
            closeVideo(view);
        }
    }

    //收藏结果
    private void onFavoriteResult(HttpResult result) {
        // Code 200 with a count of exactly 1 shows the first-favourite dialog, while a null body
        // or any other count shows a toast. Code 401 goes to LoginNavigator. Any other code shows
        // the server message, or a default text when it is empty.
        if (result.getCode() == 200) {
            FavCount count = (FavCount) result.getData();
            if (count == null || count.getCount() != 1) {
                showToast(R.string.favorite_success);
            } else {
                DialogHelper.showRichTextDialog(this, true, false, false, getString(R.string.favorite_first_title),
                    getString(R.string.favorite_first_content), getString(R.string.favorite_first_confirm), 3, null, -1, null);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            } else {
                showToast(R.string.favorite_failed);
            }
        }
    }

    private void onVideoTap(MyJzvdStd jzvdStd, View llTopLayout, View view, View targetView, float x, float y) {
        int state = jzvdStd.state;
        // In state 1 or 4 a tap toggles the top bar; in any other state it closes the preview.
        if (state != 1 && state != 4) {
            MMPreviewActivity.this.closeVideo(view);
        } else {
            //切换控件区的显示
            if (llTopLayout.getVisibility() != View.VISIBLE) {
                llTopLayout.setVisibility(View.VISIBLE);
            } else {
                llTopLayout.setVisibility(View.GONE);
            }
        }
    }

    private void closePhoto(View view) {
        if (view != null) {
            //原图
            final LargeImageView largeImageView = view.findViewById(R.id.largeImageView);
            // Whichever view is showing runs the return animation, and its onAnimationEnd2
            // finishes the activity.
            if (largeImageView.getVisibility() == View.VISIBLE) {
                //退出原图预览
                largeImageView.startDrag();
                largeImageView.animateToOriginal();
            } else {
                final PreviewImage previewImage = view.findViewById(R.id.previewImage);
                previewImage.startDrag();
                previewImage.animateToOriginal();
            }
        } else {
            this.finish();
        }
    }

    private void closeVideo(View view) {
        if (view != null) {
            final SmartTouchLayout stlLayout = view.findViewById(R.id.stlLayout);
            // Drag mode starts before animating, as in closePhoto; the layout's onAnimationEnd2
            // then finishes the activity.
            stlLayout.startDrag();
            stlLayout.animateToOriginal();
        } else {
            this.finish();
        }
    }

    private void onPermissionResult(ActivityResult result) {
        Intent intent = result.getData();
        if (intent == null) {
            return;
        }
        // The permission screen must return the PermissionType name; Enum.valueOf throws
        // IllegalArgumentException for a name that is not a constant.
        String typeName = intent.getStringExtra("PermissionType");
        if (TextUtils.isEmpty(typeName)) {
            return;
        }
        PermissionType permissionType = PermissionType.valueOf(typeName);
        int resultCode = result.getResultCode();
        // Only RESULT_OK with WriteStorage saves the file; isImage defaults to true when the extra
        // is missing.
        if (resultCode == Activity.RESULT_OK) {
            if (permissionType == PermissionType.WriteStorage) {
                String filePath = intent.getStringExtra("filePath");
                boolean isImage = intent.getBooleanExtra("isImage", true);
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                this.saveToGallery(new File(filePath), isImage);
            }
        }
    }

    private void onSaveResult(boolean isImage, String filePath) {
        // The toast shows the folder of the saved file with externalStorageRoot replaced by
        // sdcardName. For example, externalStorageRoot + "/Pictures" is shown as sdcardName +
        // "/Pictures".
        if (FileChecker.exists(filePath)) {
            if (isImage) {
                this.showToast(getString(R.string.save_image_success, new File(filePath).getParent().replace(StorageConfig.externalStorageRoot, StorageConfig.sdcardName)));
            } else {
                this.showToast(getString(R.string.save_video_success, new File(filePath).getParent().replace(StorageConfig.externalStorageRoot, StorageConfig.sdcardName)));
            }
        } else {
            if (isImage) {
                this.showToast(R.string.save_image_failed);
            } else {
                this.showToast(R.string.save_video_failed);
            }
        }
    }

    /**
     * Pages are inflated fresh in every instantiateItem call and cached in three slots keyed by
     * position % 3. Since at most three consecutive pages are alive, live pages never share a
     * slot.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private SparseArray<View> views;
        /**
         * This is the same list object the static messages field holds.
         */
        private List<MessageInfo> messages;

        public PhotoPagerAdapter(List<MessageInfo> messages) {
            this.messages = messages;
            //按位置取模，最多缓存3个页面
            this.views = new SparseArray<>(3);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            LogUtils.d("Robin--->", "destroyItem()--------------------" + "position:" + position);
            //缓存的view在instantiateItem中覆盖，这里只移除视图
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns 0 once releaseItems has run.
            return this.messages == null ? 0 : this.messages.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The item's type picks the layout: 0 inflates the image page, any other value the
            // video page.
            MessageInfo msg = this.messages.get(position);
            //创建View
            View rootView;
            if (msg.getType() == 0) {
                rootView = LayoutInflater.from(MMPreviewActivity.this).inflate(R.layout.item_preview_image, null);
            } else {
                rootView = LayoutInflater.from(MMPreviewActivity.this).inflate(R.layout.item_preview_video, null);
            }
            container.addView(rootView);
            // Overwrites whichever page held this slot; for example, position 4 takes slot 1 from
            // position 1.
            this.views.put(position % 3, rootView);
            LogUtils.d("Robin--->", "instantiateItem()--------------------" + "position:" + position);
            //关联控件和数据
            MMPreviewActivity.this.bindPage(rootView, msg, position);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            //instantiateItem返回的就是页面视图
            return view == object;
        }

        public MessageInfo getItem(int position) {
            // Positions out of range, or any position after releaseItems, give null.
            if (this.messages == null || position < 0 || position >= this.messages.size()) {
                return null;
            }
            return this.messages.get(position);
        }

        public View getView(int position) {
            // Positions three apart share a slot, so the result is whichever of them was
            // instantiated last.
            if (this.views == null || position < 0 || position % 3 >= this.views.size()) {
                return null;
            }
            return this.views.get(position % 3);
        }

        public void releaseItems() {
            if (this.views != null) {
                this.views.clear();
                this.views = null;
            }
            if (this.messages != null) {
                // This clears the list the caller passed to the start method, and the static field
                // refers to it as well.
                this.messages.clear();
                this.messages = null;
            }
        }
    }
}
