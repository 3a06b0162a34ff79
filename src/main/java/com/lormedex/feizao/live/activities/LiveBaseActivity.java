/*
 * Runs one live room on screen, either playing the room's stream for a viewer or previewing and
 * pushing the camera for the anchor. initData starts playback or the push, then asks LiveRoomApi
 * for the room info. onRoomInfo stores it, plays its stream if nothing plays yet, connects the
 * room socket and has messageHandler load missions, fans medals, boxes, the broadcast card, the PK
 * config and the boss effect. Incoming room events come back as callbacks that mostly append a
 * line through addLine, keeping lineUsers aligned with the adapter so that tapping a line can open
 * a private chat. Static hooks reach the current room through the weak openRoom reference and post
 * their work to mHandler. Chests wait in boxes and count down once per second, and chestGetDialog
 * shows one at a time.
 */
package com.lormedex.feizao.live.activities;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.AppUrls;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.TimeFormatter;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.message.LiveMessageHandler;
import com.lormedex.feizao.live.message.callback.LiveRoomCallback;
import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.LiveBroadcastCard;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.LiveOpenBoxBean;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.OnAttackBeastBean;
import com.lormedex.feizao.live.model.OnBeFansBean;
import com.lormedex.feizao.live.model.OnBeastDeadBean;
import com.lormedex.feizao.live.model.OnBeastInBean;
import com.lormedex.feizao.live.model.OnBeastRunAway;
import com.lormedex.feizao.live.model.OnBroadcastMessageBean;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.model.OnRoomMissionBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSendMsgBean;
import com.lormedex.feizao.live.model.OnSysMessageBean;
import com.lormedex.feizao.live.model.OnUserShareBean;
import com.lormedex.feizao.live.pk.LivePKView;
import com.lormedex.feizao.live.pk.callback.PKEventListener;
import com.lormedex.feizao.live.pk.callback.PKStreamPlayer;
import com.lormedex.feizao.live.ui.ChestGetDialog;
import com.lormedex.feizao.live.ui.ChestResultDialog;
import com.lormedex.feizao.live.ui.GetFansGiftPopWindow;
import com.lormedex.feizao.live.ui.LiveFilterPopWindow;
import com.lormedex.feizao.live.ui.LiveMenuPopWindow;
import com.lormedex.feizao.live.ui.LiveRankFragment;
import com.lormedex.feizao.live.ui.LiveTaskListPopWindow;
import com.lormedex.feizao.live.ui.LiveTaskPlanView;
import com.lormedex.feizao.live.ui.SendChestDialog;
import com.lormedex.feizao.websocket.WebSocketClient;
import com.lormedex.feizao.websocket.listener.ChatMessageCallback;
import com.lormedex.feizao.websocket.model.InviteVideoChat;
import com.lormedex.feizao.websocket.model.OnVideoChat;
import com.lormedex.feizao.websocket.model.VideoChat;
import com.sytadex.lib.network.ApiObserver;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * The live room. A viewer ("rid", "videoPlayUrl") plays the room's stream; the anchor ("anchor")
 * pushes the camera. The room's info comes from LiveRoomApi, its messages from the room's socket
 * through the bus and LiveMessageHandler, each shown as a line of the message list.
 */
public class LiveBaseActivity extends BaseFragmentActivity implements ChatMessageCallback, LiveRoomCallback,
        View.OnClickListener, SendChestDialog.OnChestCommandListener, PKEventListener, PKStreamPlayer {

    public static final String DEFAULT_SHARE_TITLE = "来看我的直播吧";

    /** The open room, for the static hooks. */
    private static WeakReference<LiveBaseActivity> openRoom = new WeakReference<>(null);

    /**
     * Room id from the "rid" intent extra, or null if absent. It keys the room info, push address,
     * fans medals, boxes, PK config, share link and rank requests.
     */
    private String rid;
    /**
     * Defaults to false, which means viewer. It chooses push or play, the task panel mode and the
     * anchor-only menu items. It also decides whether onPause drops the socket and message
     * registration.
     */
    private boolean anchor;
    /**
     * Null until getRoomInfo delivers. Until then anchorId returns null, connectSocket does
     * nothing and onVideoPublish cannot restart playback.
     */
    private LiveRoomInfoBean roomInfo;
    private final LiveRoomApi liveRoomApi = new LiveRoomApi();
    /**
     * Built in initMembers. Viewers register it in onResume and unregister it in onPause;
     * onDestroy unregisters it for both roles.
     */
    private LiveMessageHandler messageHandler;
    /**
     * One client for the activity's life, also handed to taskPlanView in initWidgets. Chat text
     * and chest commands are sent through it.
     */
    final WebSocketClient socketClient = new WebSocketClient();

    private TXCloudVideoView videoView;
    /**
     * Created lazily by the first startPlay and reused afterwards; it stays null for an anchor.
     */
    private TXLivePlayer player;
    /**
     * Created only by startPush, so it is null for viewers; every camera action checks for that.
     */
    private TXLivePusher pusher;

    private TextView titleText;
    private TextView statusText;
    private TextView onlineText;
    private TextView bossEffectText;
    private EditText chatEdit;
    // package-private: the tests look at the panels
    LiveTaskPlanView taskPlanView;

    /**
     * Lines must be added only through addLine. The click handler reads lineUsers at the same
     * position as the tapped row, so a row added directly to the adapter would shift every later
     * lookup onto the wrong user.
     */
    ArrayAdapter<String> messageAdapter;
    /** The user each line is about ({uid, nickname}), or null. */
    private final List<String[]> lineUsers = new ArrayList<>();

    /**
     * Built on the first menu tap and kept, so its visible items are fixed by the anchor flag at
     * that moment.
     */
    LiveMenuPopWindow menuWindow;
    LiveFilterPopWindow filterWindow;
    GetFansGiftPopWindow fansGiftWindow;
    ChestGetDialog chestGetDialog;
    ChestResultDialog chestResultDialog;
    SendChestDialog sendChestDialog;
    /**
     * Chests waiting to be shown, in arrival order; the one at index 0 is offered when the dialog
     * is free. The list object also serves as the mHandler token for every countdown runnable,
     * which lets onDestroy cancel them all at once.
     */
    private final List<LiveBoxBean> boxes = new ArrayList<>();
    private LiveBroadcastCard broadcastCard;
    /**
     * Starts false and becomes true only through refreshBossEffect; the boss effect text is shown
     * only after that.
     */
    private boolean bossEffectReady;
    LivePKView pkView;

    /**
     * The boss effect's files are ready: the open room takes them up.
     */
    public static void refreshBossEffect() {
        // Null when no room has registered or the activity was collected; the readiness signal is
        // then dropped.
        LiveBaseActivity room = openRoom.get();
        if (room != null) {
            // The flag is set through the room's mHandler rather than directly, so it is ordered
            // with the other work posted there.
            room.mHandler.post(() -> room.bossEffectReady = true);
        }
    }

    /**
     * A raw socket message (the beast events) for the open room; called on the socket's thread.
     */
    public static void sendSocketMessage(String cmd, String message) {
        LiveBaseActivity room = openRoom.get();
        if (room != null) {
            // The caller's thread only posts; parsing and any view change happen later inside
            // onBossMessage on mHandler.
            room.mHandler.post(() -> room.onBossMessage(cmd, message));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initMembers() {
        rid = getIntent().getStringExtra("rid");
        anchor = getIntent().getBooleanExtra("anchor", false);
        // Registered here and again in each viewer onResume, so the most recently created or
        // resumed room receives the static hooks.
        openRoom = new WeakReference<>(this);
        messageHandler = new LiveMessageHandler(this, this);
    }

    @Override
    protected void initWidgets() {
        videoView = findViewById(R.id.live_video_view);
        titleText = findViewById(R.id.tv_live_title);
        statusText = findViewById(R.id.tv_live_status);
        onlineText = findViewById(R.id.tv_live_online);
        bossEffectText = findViewById(R.id.tv_live_boss_effect);
        chatEdit = findViewById(R.id.et_live_chat);
        taskPlanView = findViewById(R.id.live_task_plan);
        // The anchor's panel uses MODE_LIST and a viewer's uses MODE_LEFT_RIGHT. The panel also
        // gets socketClient.
        taskPlanView.bind(anchor ? LiveTaskListPopWindow.MODE_LIST : LiveTaskListPopWindow.MODE_LEFT_RIGHT, socketClient);
        messageAdapter = new ArrayAdapter<>(this, R.layout.item_live_message, R.id.tv_live_message);
        ListView messageList = findViewById(R.id.lv_live_messages);
        messageList.setAdapter(messageAdapter);
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is valid in lineUsers because addLine grows both lists together. A null
                // entry marks a line about no user. A tap on the user's own line is ignored, since
                // the uid matches UserInfoConfig's id.
                String[] user = lineUsers.get(position);
                if (user != null && !TextUtils.equals(user[0], UserInfoConfig.getInstance().id)) {
                    messageHandler.openPrivateChat(user[0], user[1]);
                }
            }
        });
        // The dialogs and windows are built up front because the box, fans-medal and PK callbacks
        // use them without null checks.
        chestGetDialog = new ChestGetDialog(this);
        chestResultDialog = new ChestResultDialog(this);
        sendChestDialog = new SendChestDialog(this, this);
        fansGiftWindow = new GetFansGiftPopWindow(this);
        pkView = new LivePKView(this);
        // The activity serves as the PK view's stream player, through playPkStream and playStream,
        // and as its event listener, through onPkStart and onPkEnd.
        pkView.setStreamPlayer(this);
        pkView.setEventListener(this);
    }

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.btn_live_send).setOnClickListener(this);
        findViewById(R.id.btn_live_menu).setOnClickListener(this);
        findViewById(R.id.btn_live_rank).setOnClickListener(this);
        findViewById(R.id.btn_live_close).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An anchor starts the camera before any room info exists. A viewer plays the intent's
        // "videoPlayUrl" at once when present; otherwise playback waits for the room info's URL.
        if (anchor) {
            startPush();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("videoPlayUrl"))) {
            startPlay(getIntent().getStringExtra("videoPlayUrl"));
        }
        // AutoDispose ends the subscription at ON_DESTROY, so onRoomInfo never runs on a destroyed
        // activity.
        liveRoomApi.getRoomInfo(rid)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<LiveRoomInfoBean>() {
                    @Override
                    public void onNext(LiveRoomInfoBean info) {
                        onRoomInfo(info);
                    }
                });
    }

    private void onRoomInfo(LiveRoomInfoBean info) {
        roomInfo = info;
        // A missing moderator or title is shown as an empty string instead of failing.
        titleText.setText(getString(R.string.live_room_title, info.moderator == null ? "" : info.moderator.trueName,
                info.title == null ? "" : info.title));
        // The player == null check keeps a stream already started from the intent URL from being
        // restarted with the room info's URL.
        if (!anchor && player == null && !TextUtils.isEmpty(info.videoPlayUrl)) {
            startPlay(info.videoPlayUrl);
        }
        // The socket URL exists only in the room info, so connecting cannot happen earlier. The
        // loads that follow use anchorId, which is null if the info has no moderator.
        connectSocket();
        messageHandler.loadMissionList(anchorId());
        messageHandler.loadFansMedals(rid);
        messageHandler.loadRoomBoxes(rid);
        messageHandler.loadBroadcastCard();
        messageHandler.loadPkConfig(rid);
        messageHandler.downloadBossEffect();
    }

    private void connectSocket() {
        // Returns quietly without info or a URL. The first onResume, which comes before the info
        // arrives, therefore connects nothing, and the connection is made from onRoomInfo.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.socketUrl)) {
            socketClient.connect(roomInfo.socketUrl, this);
        }
    }

    private String anchorId() {
        return roomInfo != null && roomInfo.moderator != null ? roomInfo.moderator.id : null;
    }

    /** 观众：播放房间的流 */
    private void startPlay(String url) {
        // The first call builds and wires the player to videoView. Later calls stop the current
        // stream with stopPlay(false) and reuse the same player for the new URL, which is how
        // pull-URL updates and PK streams switch.
        if (player == null) {
            player = new TXLivePlayer(this);
            player.setPlayerView(videoView);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            player.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {
                    // Only the play-begin event updates the status text; every other event and the
                    // net status are ignored.
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                        statusText.setText(R.string.live_status_playing);
                    }
                }

                @Override
                public void onNetStatus(Bundle status) {
                }
            });
        } else {
            player.stopPlay(false);
        }
        player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    /** 主播：打开摄像头并推流到房间的推流地址 */
    private void startPush() {
        // The preview starts right away, but pushing waits for getPushAddress. The "frontCamera"
        // extra defaults to true.
        pusher = new TXLivePusher(this);
        TXLivePushConfig config = new TXLivePushConfig();
        config.setFrontCamera(getIntent().getBooleanExtra("frontCamera", true));
        pusher.setConfig(config);
        pusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                    statusText.setText(R.string.live_status_pushing);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        pusher.startCameraPreview(videoView);
        liveRoomApi.getPushAddress(rid)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onNext(String pushUrl) {
                        // Pushing starts only in onNext. If no address is delivered, the camera
                        // preview shows but nothing is pushed.
                        pusher.startPusher(pushUrl);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_live_send) {
            // The text is trimmed, so whitespace-only input is neither sent nor cleared from the
            // box.
            String text = chatEdit.getText().toString().trim();
            if (!text.isEmpty()) {
                socketClient.sendMsg(text);
                chatEdit.setText("");
            }
        } else if (id == R.id.btn_live_menu) {
            // The beauty and PK items are visible only to the anchor. The menu's clicks come back
            // into this onClick with the tv_menu_* ids handled below.
            if (menuWindow == null) {
                menuWindow = new LiveMenuPopWindow(this);
                menuWindow.setBeautyMenuVisible(anchor);
                menuWindow.setPkMenuVisible(anchor);
                menuWindow.setMenuClickListener(this);
            }
            menuWindow.toggle(v);
        } else if (id == R.id.btn_live_rank) {
            toggleRank();
        } else if (id == R.id.btn_live_close) {
            finish();
        } else if (id == R.id.tv_menu_task) {
            // The tv_menu_* ids reach here through the menu's listener, so menuWindow has already
            // been built by the time any of these branches run.
            menuWindow.dismiss();
            taskPlanView.showTaskList();
        } else if (id == R.id.tv_menu_beauty) {
            menuWindow.dismiss();
            if (filterWindow == null) {
                // The filter window is built once with the pusher as it is at that moment, which
                // is null for a viewer.
                filterWindow = new LiveFilterPopWindow(this, pusher);
            }
            filterWindow.toggle(v);
        } else if (id == R.id.tv_menu_reversal) {
            menuWindow.dismiss();
            // A viewer has no pusher, so reversing the camera does nothing for them.
            if (pusher != null) {
                pusher.switchCamera();
            }
        } else if (id == R.id.tv_menu_share) {
            menuWindow.dismiss();
            // The share page URL is the full ROOM_SHARE URL with the room id appended directly.
            ActivityRouter.startWebView(this, AppUrls.getFullUrl(AppUrls.ROOM_SHARE) + rid, false);
        } else if (id == R.id.tv_menu_pk) {
            // PK 中：结束本场（确认后）；否则选择 PK 对手
            menuWindow.dismiss();
            // The PK point marker is hidden on every PK tap, whichever branch follows.
            menuWindow.setPkPointVisible(false);
            if (pkView.isPkActive()) {
                pkView.confirmEndPk();
            } else {
                ActivityRouter.startActivity(this, PkAnchorListActivity.class, false, PkAnchorListActivity.EXTRA_RID, rid);
            }
        } else if (id == R.id.tv_menu_manage) {
            // 房管面板不在这里
            menuWindow.dismiss();
        }
    }

    /** 房间贡献榜 */
    private void toggleRank() {
        // Each tap toggles the rank panel: an existing fragment is removed, otherwise a new one is
        // added for this room and anchor. commitNow applies the change at once, so the next
        // findFragmentById already sees it.
        LiveRankFragment rank = (LiveRankFragment) getSupportFragmentManager().findFragmentById(R.id.fl_live_rank);
        if (rank != null) {
            getSupportFragmentManager().beginTransaction().remove(rank).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_live_rank, LiveRankFragment.newInstance(rid, anchorId())).commitNow();
        }
    }

    /** 给消息列表加一行；user 为这一行说到的用户 {uid, nickname}，可为 null */
    private void addLine(String line, String[] user) {
        // Both lists are appended in the same call so that index i always names the same line in
        // each.
        lineUsers.add(user);
        messageAdapter.add(line);
    }

    /**
     * The line is formatted from a string resource and carries no user, so tapping it does
     * nothing.
     */
    private void addLine(int resId, Object... args) {
        addLine(getString(resId, args), null);
    }

    /**
     * A null object gives "", and org.json's optString also gives "" for a missing key, so the
     * formatted lines never contain "null" from here.
     */
    private static String str(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    // ---------------------------------------------------------------- socket

    @Override
    public void onConnected() {
        Logger.info(TAG, "room socket connected");
    }

    @Override
    public void onClose(int code, String reason) {
        Logger.info(TAG, "room socket closed: " + code + " " + reason);
    }

    @Override
    public void onEvent(String event, String data, String originalData) {
        // Raw socket events are shown as their data text, with no user attached.
        addLine(data, null);
    }

    // ---------------------------------------------------------------- messages (LiveMessageHandler)

    public void onServerError(String errno, String msg, String cmd) {
        ToastUtils.show(msg);
    }

    /** 进入房间（初始化与批量登录） */
    public void onBatchLogin(String uid, String type, String ban, String nickName, String moderatorLevel,
                             String headPic, String ban2, String cid) {
        addLine(getString(R.string.live_line_enter, nickName), new String[]{uid, nickName});
    }

    @Override
    public void onLogin(OnLoginBean bean) {
        addLine(getString(R.string.live_line_enter, bean.nickName), new String[]{bean.uId, bean.nickName});
    }

    /** 用户离开房间 */
    @Override
    public void onLogout(String uid, String type, String nickName, String headPic, String ban, String cid) {
        addLine(getString(R.string.live_line_leave, nickName), new String[]{uid, nickName});
    }

    @Override
    public void onSendMsg(OnSendMsgBean bean) {
        addLine(getString(R.string.live_line_chat, bean.fromNickName, bean.msg), new String[]{bean.fromUid, bean.fromNickName});
    }

    @Override
    public void onSendGif(OnSendGifBean gift) {
        addLine(getString(R.string.live_line_gift, gift.fromNickName, gift.giftName, gift.num),
                new String[]{gift.fromUid, gift.fromNickName});
        // Besides the line, the gift id and count are passed to the task panel so gift-based
        // missions can advance.
        taskPlanView.onGiftSent(gift.giftId, gift.num);
    }

    /** 送花 */
    @Override
    public void onSendFlower() {
        addLine(R.string.live_line_flower);
    }

    /** 用户关注主播 */
    @Override
    public void onUserAttention(String uid, String nickName, String level, String type, String medals, String guardType,
                             String familyMedal) {
        addLine(getString(R.string.live_line_attention, nickName), new String[]{uid, nickName});
    }

    @Override
    public void onUserShare(OnUserShareBean bean) {
        addLine(getString(R.string.live_line_share, bean.nickName), new String[]{bean.uId, bean.nickName});
    }

    /** 主播开始视频 */
    @Override
    public void onVideoPublish(JSONObject data) {
        addLine(R.string.live_line_video_publish);
        // A viewer restarts the room's stream from the stored info. Nothing plays if the info has
        // not arrived or has no URL.
        if (!anchor && roomInfo != null && !TextUtils.isEmpty(roomInfo.videoPlayUrl)) {
            startPlay(roomInfo.videoPlayUrl);
        }
    }

    /** 主播结束视频 */
    @Override
    public void onVideoUnpublish() {
        addLine(R.string.live_line_video_unpublish);
        // The status switches to stopped only when a player exists; an anchor has none.
        if (player != null) {
            player.stopPlay(false);
            statusText.setText(R.string.live_status_stopped);
        }
    }

    /** 禁言 */
    @Override
    public void onBan(String operatorUid, String operatorNickName, String banUid, String banNickName, String expires) {
        addLine(getString(R.string.live_line_ban, banNickName, operatorNickName, expires), new String[]{banUid, banNickName});
    }

    /** 解除禁言 */
    @Override
    public void onUnBan(String operatorUid, String operatorNickName, String unBanUid, String unBanNickName) {
        addLine(getString(R.string.live_line_unban, unBanNickName, operatorNickName), new String[]{unBanUid, unBanNickName});
    }

    /** 设为房管 */
    @Override
    public void onSetAdmin(String operatorUid, String operatorNickName, String adminUid, String adminNickName) {
        addLine(getString(R.string.live_line_set_admin, adminNickName), new String[]{adminUid, adminNickName});
    }

    /** 撤销房管 */
    @Override
    public void onUnsetAdmin(String operatorUid, String operatorNickName, String adminUid, String adminNickName) {
        addLine(getString(R.string.live_line_unset_admin, adminNickName), new String[]{adminUid, adminNickName});
    }

    /** 踢人：被踢的是自己时离开房间 */
    @Override
    public void onTi(String operatorUid, String operatorNickName, String tiUid, String tiNickName) {
        addLine(getString(R.string.live_line_kick, tiNickName, operatorNickName), new String[]{tiUid, tiNickName});
        // When the kicked uid is the current user's id, a toast is shown and the room is closed.
        if (TextUtils.equals(tiUid, UserInfoConfig.getInstance().id)) {
            ToastUtils.showResource(R.string.live_kicked);
            finish();
        }
    }

    /** 连接状态 */
    @Override
    public void onConnectStatus(String text) {
        addLine(text, null);
    }

    /** 踢主播 */
    @Override
    public void onTiModerator(String text) {
        addLine(text, null);
    }

    /** 弹幕 */
    @Override
    public void onNewBulletBarrage(JSONObject data) {
        addLine(R.string.live_line_barrage, str(data, "nickname"), str(data, "msg"));
    }

    /** 打赏 */
    @Override
    public void onNewRewards(JSONObject data) {
        addLine(R.string.live_line_rewards, str(data, "nickname"), str(data, "msg"));
    }

    /** 在线人数 */
    @Override
    public void onRefreshOnlineNum(JSONObject data) {
        // The same formatted online count updates the counter and is also added as a line.
        onlineText.setText(getString(R.string.live_online_num, str(data, "onlineNum")));
        addLine(R.string.live_online_num, str(data, "onlineNum"));
    }

    /** 主播升级 */
    @Override
    public void onModeratorLevelIncrease(JSONObject data) {
        addLine(R.string.live_line_moderator_level, str(data, "level"));
    }

    /** 用户升级 */
    @Override
    public void onUserLevelIncrease(JSONObject data) {
        addLine(R.string.live_line_user_level, str(data, "nickname"), str(data, "level"));
    }

    /** 系统信息 */
    @Override
    public void onSystemMsg(JSONObject data) {
        addLine(R.string.live_line_system, str(data, "msg"));
    }

    /** 热门排行 */
    @Override
    public void onNewHotRank(JSONObject data) {
        addLine(R.string.live_line_hot_rank, str(data, "rank"));
    }

    /** 头条 */
    @Override
    public void onMessageCardActive(JSONObject data) {
        // The headline reuses the barrage line format.
        addLine(R.string.live_line_barrage, str(data, "nickname"), str(data, "msg"));
    }

    @Override
    public void onInviteVideoChat(InviteVideoChat invite) {
        addLine(getString(R.string.live_line_invite_video_chat, invite.nickName), new String[]{invite.uId, invite.nickName});
    }

    /** 取消连麦 */
    @Override
    public void onCancelVideoChat(String uid) {
        addLine(R.string.live_line_cancel_video_chat, uid);
    }

    /** 用户拒绝连麦 */
    @Override
    public void onUserRejectVideoChat(String uid) {
        addLine(R.string.live_line_reject_video_chat, uid);
    }

    /** 开始连麦 */
    @Override
    public void onAcceptVideoChat(VideoChat result) {
        addLine(getString(R.string.live_line_accept_video_chat, result.nickName), new String[]{result.uId, result.nickName});
    }

    /** 结束连麦 */
    @Override
    public void onVideoChatEnd(String uid, String mid, String pullUrl, String pushUrl, String msg, String endType) {
        addLine(R.string.live_line_video_chat_end, msg);
    }

    /** 主播拉流地址更新 */
    @Override
    public void onUpdateModeratorPullUrl(String pullUrl) {
        addLine(R.string.live_line_pull_url);
        // A viewer switches to the new pull URL through startPlay, which stops the old stream
        // first; an empty URL is ignored.
        if (!anchor && !TextUtils.isEmpty(pullUrl)) {
            startPlay(pullUrl);
        }
    }

    @Override
    public void onVideoChat(OnVideoChat chat) {
        addLine(getString(R.string.live_line_video_chat, chat.nickName), new String[]{chat.uId, chat.nickName});
    }

    @Override
    public void onRoomStatus(String event, String reason, String rid, String notice, String roomId, String value,
                             String smallPicture, String largePicture) {
        addLine(notice, null);
    }

    public void onRoomMission(OnRoomMissionBean bean) {
        // A completed mission is marked in the panel. Any other status reloads the whole mission
        // list for the anchor.
        if (bean.status == OnRoomMissionBean.STATUS_COMPLETE) {
            addLine(R.string.live_line_mission_complete, bean.name);
            taskPlanView.onMissionCompleted(bean.missionId);
        } else {
            addLine(R.string.live_line_mission, bean.name);
            messageHandler.loadMissionList(anchorId());
        }
    }

    /** 成为粉丝；自己成为粉丝时重新取粉丝勋章（带粉丝礼物） */
    public void showFansMedalTip(OnBeFansBean bean) {
        addLine(getString(R.string.live_line_be_fans, bean.nickName), new String[]{bean.uId, bean.nickName});
        // Only the current user becoming a fan reloads the medals; for anyone else only the line
        // is added.
        if (TextUtils.equals(bean.uId, UserInfoConfig.getInstance().id)) {
            messageHandler.loadFansMedals(rid);
        }
    }

    public void showSysMessage(OnSysMessageBean bean) {
        addLine(R.string.live_line_system, bean.msg);
    }

    public void onBroadcastMessage(OnBroadcastMessageBean bean) {
        addLine(R.string.live_line_broadcast, bean.nickName, bean.msg);
    }

    // ---------------------------------------------------------------- boxes

    public void setBoxList(List<LiveBoxBean> list) {
        // Old boxes are dropped from the list. Their countdown runnables stop at their next tick
        // because they no longer find their box in boxes.
        boxes.clear();
        addBoxList(list);
    }

    public void addBoxList(List<LiveBoxBean> list) {
        // Each arriving box starts its own one-second countdown and adds a line. Only afterwards
        // is the first waiting box offered, and only if the dialog is free.
        for (LiveBoxBean box : list) {
            boxes.add(box);
            countDown(box);
            addLine(R.string.live_line_box, box.nickname);
        }
        showFirstBox();
    }

    public void removeBoxList(List<LiveBoxBean> list) {
        for (LiveBoxBean box : list) {
            dropBox(box.boxId);
            addLine(R.string.live_line_box_expire, box.nickname);
            // If the expired box is the one on screen, the dialog closes so that showFirstBox can
            // offer the next one.
            if (chestGetDialog.isShowing() && TextUtils.equals(box.boxId, chestGetDialog.getBoxId())) {
                chestGetDialog.dismiss();
            }
        }
        showFirstBox();
    }

    private void dropBox(String boxId) {
        // The loop runs backwards so that remove(i) does not skip the element shifted into i.
        // Every entry with the id is removed, including duplicates.
        for (int i = boxes.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(boxes.get(i).boxId, boxId)) {
                boxes.remove(i);
            }
        }
    }

    /** 没有显示中的宝箱时，显示等待中的第一个 */
    private void showFirstBox() {
        // Only one chest is shown at a time; while the dialog is up, new boxes wait in the list.
        if (!boxes.isEmpty() && !chestGetDialog.isShowing()) {
            chestGetDialog.showChest(boxes.get(0));
            showCountdown();
        }
    }

    /**
     * Refreshes the dialog's text from whichever box matches its id. For example, leftTime 125
     * gives 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05". If no box matches, the text is left
     * alone.
     */
    private void showCountdown() {
        for (LiveBoxBean box : boxes) {
            if (TextUtils.equals(box.boxId, chestGetDialog.getBoxId())) {
                chestGetDialog.setCountdownText(TimeFormatter.formatTime(box.leftTime));
                break;
            }
        }
    }

    /** 每个宝箱从到达起每秒倒计时一次，到 00:00（宝箱开启）或被移除为止 */
    private void countDown(LiveBoxBean box) {
        // Every tick decrements the bean's own leftTime and reschedules itself with boxes as the
        // token. It stops once leftTime reaches 0 or the box has left the list. A box with
        // leftTime 3 ticks to 2, 1 and 0 over three seconds, then stops while staying in boxes.
        // Each tick refreshes the shown box's text, whichever box is ticking.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (box.leftTime > 0 && boxes.contains(box)) {
                    box.leftTime--;
                    showCountdown();
                    mHandler.postAtTime(this, boxes, SystemClock.uptimeMillis() + 1000);
                }
            }
        }, boxes, SystemClock.uptimeMillis() + 1000);
    }

    /** 复制了宝箱口令：打开发送口令的窗口 */
    @Override
    public void onChestCopy(String command) {
        sendChestDialog.show();
        ((EditText) sendChestDialog.findViewById(R.id.et_chest_command)).setText(command);
    }

    /** 发出口令并开启宝箱；开过的宝箱不再显示 */
    @Override
    public void onChestCommandSent(String command) {
        // The command goes out as a chat message first. The box id is read now and captured, so
        // the box dropped on success is the one that was open when the command was sent, even if
        // the dialog has changed since.
        socketClient.sendMsg(command);
        String boxId = chestGetDialog.getBoxId();
        liveRoomApi.openBox(anchorId(), boxId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<LiveOpenBoxBean>() {
                    @Override
                    public void onNext(LiveOpenBoxBean result) {
                        // The opened box leaves the queue, the next waiting box is offered, and
                        // the result dialog reports whether the user won.
                        dropBox(boxId);
                        showFirstBox();
                        chestResultDialog.showResult(result.isWinner, result.msg);
                    }
                });
    }

    public void onBroadcastCardReceived(LiveBroadcastCard card) {
        broadcastCard = card;
    }

    // ---------------------------------------------------------------- missions and fans medals

    @Override
    public void onLiveMissionsLoaded(List<LiveMission> missions) {
        taskPlanView.setMissions(missions);
    }

    /** 有粉丝礼物时，每天弹一次领取窗口 */
    @Override
    public void onFansMedalListLoaded(FansMedalListBean data) {
        // Showing is enabled only when the data carries a fans gift. The window is bound and shown
        // only when tryMarkMedalShownToday allows it.
        fansGiftWindow.setMedalShowEnabled(data.fansGift != null);
        if (fansGiftWindow.tryMarkMedalShownToday()) {
            fansGiftWindow.bindGift(data.fansGift);
            fansGiftWindow.toggle(videoView);
        }
    }

    @Override
    public void onFansMedalUpdated(FansMedalBean medal, int status) {
        Logger.info(TAG, "fans medal " + (medal == null ? null : medal.medalName) + " status " + status);
    }

    // ---------------------------------------------------------------- private chat

    public void openPrivateChat(String uid, String name) {
        ActivityRouter.startConversation(this, Conversation.ConversationType.PRIVATE, uid, name);
    }

    public void openWebPage() {
        ActivityRouter.startWebView(this, AppUrls.getFullUrl(AppUrls.WEB_PAGE), false);
    }

    // ---------------------------------------------------------------- beasts and boss effect

    public void onBeastIn(OnBeastInBean bean) {
        addLine(R.string.live_line_beast_in, bean.name);
    }

    public void onBeastDead(OnBeastDeadBean bean) {
        addLine(R.string.live_line_beast_dead, bean.name);
    }

    public void onBeastRunAway(OnBeastRunAway bean) {
        addLine(R.string.live_line_beast_run_away, bean.name);
    }

    public void onBeastAttack(OnAttackBeastBean bean) {
        addLine(R.string.live_line_beast_attack, bean.nickName, bean.name);
    }

    /** 异兽的原始消息：查询到的异兽进场也显示一行；异兽在场时显示 boss 特效（特效文件就绪时） */
    private void onBossMessage(String cmd, String message) {
        // data stays null if the message is not JSON or has no "data" object; str then yields "",
        // and the visibility update below still runs.
        JSONObject data = null;
        try {
            data = new JSONObject(message).optJSONObject("data");
        } catch (JSONException e) {
            Logger.logError(TAG, "bad socket message", e);
        }
        if ("onQueryBeastIn".equals(cmd)) {
            addLine(R.string.live_line_beast_in, str(data, "name"));
        }
        // Only these three commands count as a beast being present. Any other command hides the
        // effect, and so does an effect whose files are not ready yet.
        boolean beastHere = "onQueryBeastIn".equals(cmd) || "onBeastIn".equals(cmd) || "onAttackBeast".equals(cmd);
        bossEffectText.setVisibility(beastHere && bossEffectReady ? View.VISIBLE : View.GONE);
    }

    // ---------------------------------------------------------------- PK (LivePKView)

    /** 进房时的 PK 状态：开启 PK 并还原；"我方"为本房间的主播 */
    public void onPKConfig(LivePKConfig config) {
        // The PK view gets the anchor flag and the room's anchor id, which is null before the room
        // info is known.
        pkView.restorePk(anchor, anchorId(), config);
    }

    /**
     * These PK socket events are forwarded unchanged to pkView, which reports back through the
     * PKEventListener and PKStreamPlayer methods below.
     */
    public void onPKInvite(OnInvitePK invite) {
        pkView.onPKInvite(invite);
    }

    public void onPKRefuse(OnRefusePK refuse) {
        pkView.onPKRefuse(refuse);
    }

    public void onPKStart(OnPKStart start) {
        pkView.onPKStart(start);
    }

    public void onPKResult(OnPKResult result) {
        pkView.onPKResult(result);
    }

    public void onPKEnd(OnPKEnd end) {
        pkView.onPKEnd(end);
    }

    public void onPKGift(OnPKGift gift) {
        pkView.onPKGift(gift);
    }

    public void onPKFail(OnPKFail fail) {
        pkView.onPKFail(fail);
    }

    public void onPKClose(OnPKClose close) {
        pkView.onPKClose(close);
    }

    public void onPKPublish(OnPKPublish publish) {
        pkView.onPKPublish(publish);
    }

    /** PK 开始：显示提示；主播的摄像头移到分屏的左半边 */
    @Override
    public void onPkStart(String msg) {
        // An empty message adds no line. For the anchor, the camera preview moves from the
        // full-screen view into the PK view's local view; viewers have no pusher, so nothing
        // moves.
        if (!TextUtils.isEmpty(msg)) {
            addLine(msg, null);
        }
        if (pusher != null) {
            pusher.stopCameraPreview(false);
            pusher.startCameraPreview(pkView.getLocalVideoView());
        }
    }

    /** PK 结束：主播的摄像头回到整屏 */
    @Override
    public void onPkEnd() {
        // Reverses onPkStart by returning the anchor's preview to the full-screen videoView.
        if (pusher != null) {
            pusher.stopCameraPreview(false);
            pusher.startCameraPreview(videoView);
        }
    }

    /** 观众改播 PK 的混流；主播的对方画面由 LivePKView 拉流 */
    @Override
    public void playPkStream(TXCloudVideoView view, String url, String msg) {
        // A viewer replaces the current stream with the PK stream through startPlay; the view and
        // msg arguments are not used here.
        if (!anchor && !TextUtils.isEmpty(url)) {
            startPlay(url);
        }
    }

    /** PK 结束后观众播回房间的流 */
    @Override
    public void playStream(String url) {
        // A viewer returns to the given stream; an empty URL leaves the current playback running.
        if (!anchor && !TextUtils.isEmpty(url)) {
            startPlay(url);
        }
    }

    /**
     * 观众只在屏幕上的房间收消息（观众才会从一个房间进入另一个房间）：回到前台时重新注册并连上
     * socket，离开前台时注销并关闭；主播的房间被遮住时保留 socket 和消息
     */
    @Override
    protected void onResume() {
        // The viewer becomes the open room again, re-registers the handler and reconnects.
        // Reconnecting does nothing before the room info has arrived.
        super.onResume();
        if (!anchor) {
            openRoom = new WeakReference<>(this);
            messageHandler.register();
            connectSocket();
        }
    }

    @Override
    protected void onPause() {
        // The handler is unregistered before the socket closes, and both happen before
        // super.onPause. An anchor's room keeps both while covered.
        if (!anchor) {
            messageHandler.unregister();
            socketClient.close();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both run for every role, including a viewer who already did this in onPause.
        messageHandler.unregister();
        socketClient.close();
        taskPlanView.stopRotation();
        // Cancels every pending box countdown, since all of them were posted with boxes as the
        // token.
        mHandler.removeCallbacksAndMessages(boxes);
        pkView.destroy();
        if (player != null) {
            // stopPlay(true) is used here, unlike the stopPlay(false) used when switching streams.
            player.stopPlay(true);
        }
        if (pusher != null) {
            pusher.stopPusher();
            pusher.stopCameraPreview(true);
        }
        // The reference is cleared only if it still points here, so destroying an older room later
        // does not unregister a newer one.
        if (openRoom.get() == this) {
            openRoom.clear();
        }
        super.onDestroy();
    }
}
