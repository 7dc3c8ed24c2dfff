package janus.webrtc.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.utils.DateUtils;
import cn.brimetec.chat.kit.utils.LogUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.a_2;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import janus.webrtc.client.api.CallModels;
import janus.webrtc.client.device.DeviceManager;
import janus.webrtc.client.device.MediaDevice;
import janus.webrtc.client.janus.JanusClient;
import janus.webrtc.client.janus.JanusHandle;
import janus.webrtc.client.janus.JanusListener;
import janus.webrtc.client.janus.JanusOptions;
import janus.webrtc.client.janus.JsepUtils;
import janus.webrtc.client.msg.MsgBeginCall;
import janus.webrtc.client.msg.MsgEndCall;
import janus.webrtc.client.msg.MsgSignal;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

public class JanusCallManager implements JanusListener, CallModels.CallMember, OnReceiveMessageListener {

    private static final String TAG = "JanusRtc";
    private static JanusCallManager instance;

    private Context appContext;

    //配置相关
    private boolean video;
    private boolean isCaller;
    private String callId;   //格式：日期/时间戳-uid-target
    private BigInteger roomId; // 房间号，进房间需要
    private Conversation conversation;
    private CallModels.PeerConfig peerConfig;
    private EglBase eglBase;
    private Handler mainHandler;

    private CallModels peerClient;
    private JanusClient janusClient;
    private int videoWidth = 480;
    private int videoHeight = 640;

    private boolean mirrorDisabled = false;
    private boolean previewEnabled = true;
    private boolean hasError;
    private boolean iceConnected;   //网络连接成功
    public boolean active;    //判断自己是否在通话

    private MediaDevice deviceManager;
    private DeviceManager audioManager;

    private CallListener listener;
    private CallSession callSession;

    private static final int RENDERER_COUNT = 2;
    private final Vector<SurfaceViewRenderer> renderers = new Vector<>();
    private final Vector<BigInteger> renderHandles = new Vector<>();
    private BigInteger remoteHandle = BigInteger.ZERO;
    private boolean flagUnused = true;
    private long startTime = 0;

    private String videoCodec = "VP8";
    private String audioCodec ="OPUS";

    private JanusCallManager() {
    }

    public static JanusCallManager getInstance() {
        if (instance == null) {
            instance = new JanusCallManager();
        }
        return instance;
    }

    /*voip全流程结束后释放资源*/
    public void resetCall() {
        hasError = false;
        disconnect3();
    }

    /*设置会话*/
    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    private boolean cameraEnabled = true;


    /*完成整个Voip初始化：注册消息类型和消息监听*/
    public void init(Application application) {
        this.appContext = application;
        this.mainHandler = new Handler(Looper.getMainLooper());

        ChatManager.Instance().registerMessageContent(MsgBeginCall.class);
        ChatManager.Instance().registerMessageContent(MsgSignal.class);
        ChatManager.Instance().registerMessageContent(MsgEndCall.class);
        ChatManager.Instance().u2(instance);

    }

    /*准备通话：创建客户端和渲染视图，但不加入房间*/
    public void prepareCall(ViewGroup renderViewMain, ViewGroup renderViewSub, Conversation conversation, BigInteger mRoomId, boolean mIsCaller,
                            CallListener callListener) {
        this.conversation = conversation;
        this.roomId = mRoomId;   //房间号
        this.isCaller = mIsCaller;//判断是否是主叫方
        this.listener = callListener;
        LogUtil.warnWithTag(TAG, "AVManager==> (startCall) -->RoomId:" + roomId);
        createJanusClient();
        if (janusClient == null || peerClient == null) {
            LogUtil.warnWithTag(TAG, "AVManager==> (startCall) -->AppRTC client is not allocated for a call.");
            return;
        }
        initRenderers(renderViewMain, renderViewSub);
        startTime = System.currentTimeMillis();

        audioManager = DeviceManager.create(appContext, "false");
        LogUtil.warnWithTag(TAG, "AVManager==> (startCall) -->Starting the audio manager...");
        audioManager.start(new DeviceManager.DeviceListener() {
            @Override
            public void onDeviceChanged(DeviceManager.DeviceEvent event, Set<DeviceManager.DeviceEvent> availableDevices) {
            }
        });
    }

    /*拨打电话时调用：创建客户端并加入房间*/
    public void placeCall(ViewGroup renderViewMain, ViewGroup renderViewSub, Conversation conversation, BigInteger mRoomId, boolean mIsCaller,
                          CallListener callListener) {
        this.conversation = conversation;
        this.roomId = mRoomId;   //房间号
        this.isCaller = mIsCaller;//判断是否是主叫方
        this.listener = callListener;
        LogUtil.warnWithTag(TAG, "AVManager==> (startCall) -->RoomId:" + roomId);
        createJanusClient();  //创建Janus客户端和peerClient
        if (janusClient == null || peerClient == null) {
            LogUtil.warnWithTag(TAG, "AVManager==> (startCall) -->AppRTC client is not allocated for a call.");
            return;
        }
        initRenderers(renderViewMain, renderViewSub);
        startTime = System.currentTimeMillis();
        joinRoom();  //这里仅仅是加入房间

        audioManager = DeviceManager.create(appContext, "false");
        LogUtil.warnWithTag(TAG, "AVManager==> (startCall) -->Starting the audio manager...");
        audioManager.start(new DeviceManager.DeviceListener() {
            @Override
            public void onDeviceChanged(DeviceManager.DeviceEvent event, Set<DeviceManager.DeviceEvent> availableDevices) {
            }
        });

    }


    /*加入房间，加入房间之后进行SDP和ICE的交换*/
    private void joinRoom() {
        if (janusClient == null || conversation == null) {
            return;
        }
        long time = System.currentTimeMillis();
        String time2 = DateUtils.formatDate(1, time);
        callId= time2 + "/" + time + '-' + (ChatManager.Instance().f5() + '-' + conversation.target);
        JanusOptions.Params config = new JanusOptions.Params(
                JanusConfig.serverUrl,
                roomId,
                "",
                2,
                256000L,
                audioCodec,
                videoCodec,
                callId
        );
        config.audioOnly = !video;
        janusClient.connect(config);

    }

    /**
     * 收到通话请求后加入房间
     */
    public void joinCall(boolean mVideo) {
        setVideo(mVideo);
        hasError = false;
        joinRoom();
        active = true;
    }

    /*返回摄像头状态*/
    public boolean toggleCameraEnabled() {
        if (peerClient != null){
            peerClient.setVideoEnabled(cameraEnabled = !cameraEnabled);
        }
        return cameraEnabled;
    }

    public void setScalingType2(RendererCommon.ScalingType scalingType){
        renderers.get(0).setScalingType(scalingType);
    }

    public void setMediaEnabled(boolean enable) {
        if (peerClient != null) {
            if (enable) {
                peerClient.startMedia();
            } else {
                peerClient.stopMedia();
            }
        }
        if (deviceManager != null) {
            if (enable) {
                deviceManager.enable();
            } else {
                deviceManager.disable();
            }
        }
    }

    /*切换摄像头，并同步本地画面的镜像*/
    public void switchCamera() {
        if (peerClient == null) {
            return;
        }
        peerClient.switchCamera();
        int indexOf = renderHandles.indexOf(remoteHandle);
        if (mirrorDisabled) {
            mirrorDisabled = false;
            mirrorRenderer(indexOf);
        } else {
            unmirrorRenderer(indexOf);
            mirrorDisabled = true;
        }
    }

    @Nullable
    private VideoCapturer createVideoCapturer() {
        VideoCapturer videoCapturer;
        //摄像头的选择
        if (isCamera2Supported()) {
            LogUtil.warnWithTag(TAG, "AVManager==> (createVideoCapturer) -->Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(appContext));
        } else {
            LogUtil.warnWithTag(TAG, "AVManager==> (createVideoCapturer) -->Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(true));
        }
        return videoCapturer;
    }

    @Nullable
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        LogUtil.warnWithTag(TAG, "AVManager==> (createCameraCapturer) -->Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                LogUtil.warnWithTag(TAG, "AVManager==> (createCameraCapturer) -->Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        LogUtil.warnWithTag(TAG, "AVManager==> (createCameraCapturer) -->Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                LogUtil.warnWithTag(TAG, "AVManager==> (createCameraCapturer) -->Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    private boolean isCamera2Supported() {
        return Camera2Enumerator.isSupported(appContext);
    }

    /*更换采集格式*/
    public void changeCaptureFormat(int width, int height, int framerate) {
        if (peerClient != null) {
            peerClient.setVideoFormat(width, height, framerate);
        }
    }

    /************peerClient账号，媒体方面的操作***************/
    /*与对方已连接*/
    private void onIceConnectedLocal() {
        LogUtil.warnWithTag(TAG, "AVManager==> (onIceConnected) -->ICE connected" + ", delay=" + (System.currentTimeMillis() - startTime) + "ms");
        iceConnected = true;

    }

    /*ICE断开*/
    private static void logIceDisconnected(BigInteger handleId) {
        LogUtil.warnWithTag(TAG, "AVManager==> (onIceDisconnected) -->ICE disconnected " + handleId);
    }

    /*IceCandidate被移除，未做处理*/
    private void onIceCandidatesAdded() {
    }

    /*处理p2p创建IceCandidate*/
    private void handleIceCandidate(BigInteger handleId, IceCandidate candidate) {
        LogUtil.warnWithTag(TAG, "AVManager==> (onIceCandidate) --> handleId:" + handleId);
        if (janusClient == null) return;
        if (candidate != null) {
            janusClient.trickleCandidate(handleId, candidate);
        } else {
            janusClient.trickleCandidateCompleted(handleId);
        }
    }

    private void handlePublisherJoined(JanusHandle subPeer) {
        LogUtil.warnWithTag(TAG, "AVManager==> (onPublisherJoined) --> Creating peer connection" + ", delay=" + (System.currentTimeMillis() - startTime) + "ms");
        if (peerConfig == null || peerClient == null) {
            LogUtil.warnWithTag(TAG, "AVManager==> (onPublisherJoined) -->non-initilized peer connection.");
            return;
        }
        VideoCapturer videoCapturer = null;
        if (peerConfig.videoCallEnabled) {
            videoCapturer = createVideoCapturer();
            if (videoCapturer == null) {
                LogUtil.warnWithTag(TAG, "AVManager==> (createVideoCapturer) -->Failed to open camera");
                reportErrorAsync("Failed to open camera");
                return;
            }
        }
        BigInteger handleId = subPeer.handleId;
        peerClient.createPeer(videoCapturer, handleId);
        //先创建连接，再createOffer
        peerClient.createOffer(handleId);
    }

    /*SessionDescription 对象包含了sdp信息，type以及描述*/
    private void onLocalDescription(final SessionDescription sdp, BigInteger handleId) {
        long delta = System.currentTimeMillis() - startTime;
        LogUtil.warnWithTag(TAG, "AVManager==> (onLocalDescription) --> Sending " + sdp.type + ", delay=" + delta + "ms");
        if (janusClient == null) {
            return;
        }
        sendSignal(String.valueOf(janusClient.getControlIdentify()));
        if (sdp.type.equals(SessionDescription.Type.OFFER)) {
            janusClient.sendOffer(handleId, sdp);
        } else {
            janusClient.sendAnswer(handleId, sdp);
        }
    }

    public interface CallListener {
        void onPeerStatusUpdate(BigInteger handleId, int status);
        void onAnswerRequested();
        void onCallFinished(boolean failed);
        void setScalingType3(RendererCommon.ScalingType scalingType);
        boolean isVideoEnabled();
        void onCaptureFormatChanged(int width, int height, int framerate);
        void onLocalViewClicked();
    }

    private void onPeerStatusChanged(BigInteger handleId, int status) {
        if (listener != null) {
            listener.onPeerStatusUpdate(handleId, status);
        }
    }

    /*处理远端SDP  subPeer表示的另一端*/
    private void onRemoteJsep(JSONObject jso, JanusHandle subPeer) {
        LogUtil.warnWithTag(TAG, "AVManager==> (onRemoteJsep) --> delay=" + (System.currentTimeMillis() - startTime) + "ms");
        if (peerClient == null) {
            LogUtil.warnWithTag(TAG, "AVManager==> (onRemoteJsep) -->Received remote SDP for non-initilized peer connection.");
            return;
        }
        SessionDescription sdp = JsepUtils.parse(jso);
        if (sdp.type == SessionDescription.Type.ANSWER) {
            peerClient.setRemoteAnswer(subPeer.handleId, sdp);
        } else if (sdp.type == SessionDescription.Type.OFFER) {
            peerClient.setRemoteOffer(subPeer.handleId, sdp);
        }
    }

    /*处理一方离开*/
    private void onPeerLeft(JanusHandle peer) {
        BigInteger handleId = peer.handleId;

        // 自己退出房间，挂断通话
        if (handleId.equals(remoteHandle)) {
            disconnect3();
            return;
        }
        int scrIndex = -1;
        for (int i = 0; i < RENDERER_COUNT; i++) {
            if (renderHandles.get(i).equals(handleId)) {
                scrIndex = i;
                break;
            }
        }
        if (scrIndex < 0) {
            return;
        }
        // 滚动SurfaceView，相当于一个队列的移出
        for (int i = scrIndex; i < RENDERER_COUNT - 1; i++) {
            int src = (i == 0 && renderHandles.get(i + 1).equals(remoteHandle))
                    ? i + 2 : i + 1;

            if (src >= RENDERER_COUNT || renderHandles.get(src).equals(BigInteger.ZERO)) {
                break;
            }

            peerClient.setRenderer(renderHandles.get(src), renderers.get(i));
            if (renderHandles.get(src).equals(remoteHandle)) {
                unmirrorRenderer(src);
                mirrorRenderer(i);
            }
            renderHandles.set(i, renderHandles.get(src));
            scrIndex = src;
        }

        peerClient.setRenderer(handleId, null);
        peerClient.disposePeer(handleId);  //删除对方
        // 清理Renderer
        clearRendererClick(scrIndex);
        final SurfaceViewRenderer renderer = renderers.get(scrIndex);
        renderer.setBackground(null);
        if (scrIndex == 0) {
            renderer.clearImage();
        } else {
            renderer.setVisibility(View.INVISIBLE);
        }
        renderHandles.set(scrIndex, BigInteger.ZERO);

        return;
    }

    private void disconnect3() {
        if (janusClient != null) {
            janusClient.release();
            janusClient = null;
        }
        if (peerClient != null) {
            peerClient.close();
            peerClient = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        // 重置renderer
        for (SurfaceViewRenderer item : renderers) {
            if (item != null) {
                item.clearImage();
                item.setMirror(false);
                item.setVisibility(View.INVISIBLE);
            }
        }
        renderers.clear();
        renderHandles.clear();

        LogUtil.warn("AVManager==>disconnect() --> 挂断通话");

        if (iceConnected && !hasError) {
            if (listener != null) {
                listener.onCallFinished(false);
            }
        } else {
            if (listener != null) {
                listener.onCallFinished(true);
            }
        }
        active = false;
    }

    /**********************janusClient相关操作*********************/
    /*创建Janus客户端和peerClient*/
    private void createJanusClient() {
        // 创建Janus客户端，负责signalling的消息协商
        janusClient = new JanusClient(this);

        createPeerClient();
    }

    /*创建MediaConfig和peerClient*/
    private void createPeerClient() {
        // 创建 Peer connection，负责媒体传输
        // 初始化EGL
        eglBase = EglBase.create();
        peerConfig = new CallModels.PeerConfig(
                JanusConfig.iceServers,
                true,
                false,
                false,
                videoWidth,
                videoHeight,
                30,
                1700L,
                videoCodec,
                true,
                false,
                32,
                audioCodec,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                null);
        // 创建peer对象
        peerClient = new CallModels(appContext, eglBase, peerConfig, this);

        peerClient.startConnection();
    }

    /* SurfaceView */
    private void initRenderers(ViewGroup renderViewMain, ViewGroup renderViewSub) {
        renderHandles.clear();
        renderers.clear();
        for (int index = 0; index < RENDERER_COUNT; index++) {
            renderHandles.add(BigInteger.ZERO);

            final SurfaceViewRenderer rendererView = new SurfaceViewRenderer(renderViewMain.getContext());
            renderers.add(rendererView);
            rendererView.init(eglBase.getEglBaseContext(), null);

            if (index == 0) {
                rendererView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                rendererView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onLocalViewClicked();
                        }
                    }
                });
                renderViewMain.addView(rendererView);
                continue;
            }
            rendererView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            rendererView.setZOrderMediaOverlay(true);
            rendererView.setEnableHardwareScaler(true);
            renderViewSub.addView(rendererView);
        }
    }

    /* 开始连接Janus */
    private void connectJanus() {

        if (janusClient == null) return;
        janusClient.createSession();
    }

    /**
     * 为本地流分配SurfaceView，优先使用小窗
     * @param handleId
     */
    private void handleLocalRender(BigInteger handleId) {
        remoteHandle = handleId;
        for (int i = 1; i < RENDERER_COUNT; i++) {
            if (renderHandles.get(i).equals(BigInteger.ZERO)) {
                renderHandles.set(i, handleId);
                final SurfaceViewRenderer renderer = renderers.get(i);
                renderer.setVisibility(View.VISIBLE);
                peerClient.setRenderer(handleId, renderer);
                mirrorRenderer(i);
                setRendererClick(i);
                return;
            }
        }

        if (renderHandles.get(0).equals(BigInteger.ZERO)) {
            renderHandles.set(0, handleId);
            peerClient.setRenderer(handleId, renderers.get(0));
            return;
        }

        LogUtil.warnWithTag(TAG, "AVManager==> (onLocalRender) --> "
                + "Not enough surfaceView to render the remote stream. handle id is " + handleId);
        return;
    }

    /*SurfaceViewRender 远端*/
    private void handleRemoteRender(BigInteger handleId) {
        for (int i = 0; i < RENDERER_COUNT; i++) {

            if (renderHandles.get(i).equals(BigInteger.ZERO)) {
                renderHandles.set(i, handleId);

                final SurfaceViewRenderer renderer = renderers.get(i);
                renderer.setVisibility(View.VISIBLE);
                peerClient.setRenderer(handleId, renderer);
                setRendererClick(i);
                return;
            }
        }
        LogUtil.warnWithTag(TAG, "AVManager==> (onRemoteRender) --> "
                + "Not enough surfaceView to render the remote stream. handle id is " + handleId);
    }

    /*************************事件处理********************************/

    private void reportError2(final String errorMessage) {
        LogUtil.warn("AVManager==>reportError() --> " + errorMessage);
        if (!hasError) {
            hasError = true;
            disconnect3(); //挂断通话
        }
    }

    private void reportErrorAsync(final String errorMessage) {
        mainHandler.post(() -> reportError2(errorMessage));
    }


    /*************************发送消息********************************/
    /*发送信令消息给会话对方*/
    private void sendSignal(String signal) {
        LogUtil.warnWithTag(TAG, "-----------0------------" + signal);

        if (conversation.target.equals(ChatManager.Instance().f5())) {
            LogUtil.warnWithTag(TAG,  "-----------1------------" + signal);
            return;
        }
        List<String> targetId = new ArrayList<>();
        targetId.add(conversation.target);
        a_2 signalSdp = new a_2(signal, targetId,callId, isCaller, video);
        Message message = new Message();
        message.f = ChatManager.Instance().f5();
        message.e = conversation;
        message.h = signalSdp;

        ChatManager.Instance().sendMessage(message, new SendMessageCallback() {

            @Override
            public void onFail(int errorCode) {
                LogUtil.warnWithTag(TAG, "-------------2----------" + errorCode);

            }

            @Override
            public void onPrepare(long messageUid, long timestamp) {
                LogUtil.warnWithTag(TAG, messageUid + "-----------3------------" + timestamp);
            }

            @Override
            public void onSuccess(long messageUid, long timestamp) {
                LogUtil.warnWithTag(TAG, messageUid + "-----------1------------" + timestamp);
            }
        });
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        LogUtil.warnWithTag(TAG, "----------0------收到消息--------------");
        if (janusClient == null || janusClient.isInRoom()) {
            return;
        }
        // 只处理第一条信令消息
        for (Message message : messages) {
            if (message.h instanceof a_2 ) {
                LogUtil.warnWithTag(TAG, "----------1------收到消息--------------");
                LogUtil.warnWithTag(TAG, "---------2-------收到消息--------------");
                a_2 s = (a_2) message.h;
                roomId =new BigInteger(s.f());
                joinCall( true);
                return;
            }
        }
    }

    @Override
    public void onChannelOpen() {
        mainHandler.post(() -> connectJanus());
    }

    @Override
    public void onChannelClose(boolean ended) {
        LogUtil.warnWithTag(TAG, "AVManager==>  onChannelClose（）" + " --> socket closed");
        reportErrorAsync("Socket channel closed");
    }

    @Override
    public void onSendSignalError(String description) {
        LogUtil.warnWithTag(TAG, "AVManager==> onChannelError（）" + " --> send order fail");
        reportErrorAsync("Send order fail");
    }

    @Override
    public void onPeerConnectionError(String description) {
        reportErrorAsync(description);
    }

    @Override
    public void onIceCandidate(BigInteger handleId, IceCandidate candidate) {
        mainHandler.post(() -> handleIceCandidate(handleId, candidate));
    }

    @Override
    public void onIceCandidatesRemoved(BigInteger handleId, IceCandidate[] candidates) {
        mainHandler.post(() -> onIceCandidatesAdded());
    }

    @Override
    public void onPublisherJoined(JanusHandle subPeer) {
        mainHandler.post(() -> handlePublisherJoined(subPeer));
    }

    @Override
    public void onPeerConnectionStatsReady(BigInteger handleId, StatsReport[] stats) {
        LogUtil.warnWithTag(TAG, "AVManager==> (id onPeerConnectionStatsReady) --> handleId:" + handleId);
    }

    @Override
    public void onLocalDescription(BigInteger handleId, SessionDescription sdp) {
        mainHandler.post(() -> onLocalDescription(sdp, handleId));
    }

    @Override
    public void onRemoteJsep(JanusHandle peer, JSONObject data) {
        mainHandler.post(() -> onRemoteJsep(data, peer));
    }

    /*对方离开*/
    @Override
    public void onLeft(JanusHandle peer) {
        mainHandler.post(() -> onPeerLeft(peer));
    }

    @Override
    public void onIceDisconnected(BigInteger handleId) {
        mainHandler.post(() -> logIceDisconnected(handleId));
    }

    /*与对方已连接*/
    @Override
    public void onIceConnected(BigInteger handleId) {
        mainHandler.post(() -> onIceConnectedLocal());
    }

    /*渲染自己*/
    @Override
    public void onLocalRender(BigInteger handleId) {
        mainHandler.post(() -> handleLocalRender(handleId));
    }

    @Override
    public void onRemoteRender(BigInteger handleId) {
        mainHandler.post(() -> handleRemoteRender(handleId));
    }

    @Override
    public void onPeerConnectionClosed() {
        LogUtil.warnWithTag(TAG, "AVManager==> (onPeerConnectionClosed) --> ");
    }

    @Override
    public void onLostPacket(BigInteger handleId, boolean member, int status) {
        mainHandler.post(() -> onPeerStatusChanged(handleId, status));
    }

    public enum CallState {
        Idle,
        Outgoing,
        Incoming,
        Connecting,
        Connected
    }

    /*------------------------------Inner Class-------------------------------*/

    public class CallSession {
        private String sessionId;
        public CallState state;
        private boolean autoAnswer = true;
        private boolean answerVideo = false;
        public String initiatorId;
        public String targetId;
        private CallModels peerClient;
        private EglBase eglBase;
        private CallModels.PeerConfig config;
        private Conversation conversation;
        private EndReason endReason;
        private long connectTime;
        private long createTime;
        private long endTime;

        private CallSession() {
            this.createTime = System.currentTimeMillis();
            this.eglBase = EglBase.create();
            this.endReason = EndReason.UnKnown;

            this.autoAnswer = true;
        }

        public void answer(boolean videoAnswer) {
            if (state != CallState.Incoming) {
                Log.w(TAG, "can not answer call in state " + this.state);
                return;
            }
            setAnswerVideo(videoAnswer);
            if (state != CallState.Idle) {
                CallSession session = getInstance().callSession;
            }
        }


        public void handleRemoteEnd(String endPartyId, EndReason endReason) {
            endPartyId.equals(ChatManager.Instance().f5());
        }


        // 是否是自己创建的
        public boolean isInitiatedBySelf() {
            return initiatorId != null && initiatorId.equals(ChatManager.Instance().f5());
        }


        public long getConnectTime() {
            return connectTime;
        }

        public EndReason getEndReason() {
            return endReason;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getCreateTime() {
            return createTime;
        }


        public void setAnswerVideo(boolean video) {
            answerVideo = video;
        }
    }

    /*------------------------------Enum-------------------------------*/

    public enum EndReason {
        UnKnown,
        Busy,
        SignalError,
        Hangup,
        MediaError,
        RemoteHangup,
        OpenCameraFailure,
        Timeout,
        AcceptByOtherClient,
        AllLeft,
        RemoteBusy,
        RemoteTimeout,
        RemoteNetworkError,
        RoomDestroyed,
        RoomNotExist,
        RoomParticipantsFull;

        public static EndReason fromIndex(int value) {
            if (value >= 0 && value < EndReason.values().length) {
                return EndReason.values()[value];
            }
            return EndReason.UnKnown;
        }
    }

    /*------------------------------interface-------------------------------*/

    public interface CallEventListener {
        void onIncomingCall(CallSession session);

        void onCallAnswered(boolean incomingCall);

        void onCallDismissed();

    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    private void setRendererClick(int scrIndex) {
        if (scrIndex == 0) {
            return;
        }
        renderers.get(scrIndex).setOnClickListener((v) -> onRendererClicked(scrIndex, v));
    }

    private void clearRendererClick(int scrIndex) {
        if (scrIndex == 0) {
            return;
        }
        renderers.get(scrIndex).setOnClickListener(null);
    }

    private void onRendererClicked(int scrIndex, View view) {
        // change the stream
        swapRenderers(scrIndex);
    }

    private void mirrorRenderer(int index) {
        if (mirrorDisabled) return;
        final SurfaceViewRenderer renderer = renderers.get(index);
        renderer.setMirror(true);
    }

    private void unmirrorRenderer(int index) {
        if (mirrorDisabled) return;
        final SurfaceViewRenderer renderer = renderers.get(index);
        renderer.setMirror(false);
    }

    private void swapRenderers(int scrIndex) {
        final SurfaceViewRenderer surfaceView = renderers.get(scrIndex);
        final BigInteger peerHandle = renderHandles.get(scrIndex);

        peerClient.setRenderer(peerHandle, renderers.get(0));
        if (renderHandles.get(0).equals(BigInteger.ZERO)) {
            surfaceView.setBackground(null);
            surfaceView.setVisibility(View.INVISIBLE);
            clearRendererClick(scrIndex);
        } else {
            peerClient.setRenderer(renderHandles.get(0), surfaceView);
        }
        // 修改镜像
        if (peerHandle.equals(remoteHandle)) {
            unmirrorRenderer(scrIndex);
            mirrorRenderer(0);
        }
        if (renderHandles.get(0).equals(remoteHandle)) {
            unmirrorRenderer(0);
            mirrorRenderer(scrIndex);
        }
        // 调换位置
        renderHandles.set(scrIndex, renderHandles.get(0));
        renderHandles.set(0, peerHandle);
    }
}
