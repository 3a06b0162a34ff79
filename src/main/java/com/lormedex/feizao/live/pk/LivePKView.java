/*
 * Presents PK matches in a live room: an invite dialog, a start animation and countdown, remote
 * stream playback, a score bar, topic and punishment countdowns, and result icons. Server events
 * arrive through the onPK* methods, and each is ignored unless pkEnabled is set. Only restorePk
 * sets it, after loading durations, the user's id and startMsg; reset clears it. Handlers share
 * state through fields (pkId, otherRid, pkActive, endWithoutConfirm, timers, and tasks posted on a
 * main-looper Handler). User actions go to the presenter that the constructor creates.
 */
package com.lormedex.feizao.live.pk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.live.model.LivePKConfig;
import com.lormedex.feizao.live.model.OnInvitePK;
import com.lormedex.feizao.live.model.OnPKClose;
import com.lormedex.feizao.live.model.OnPKEnd;
import com.lormedex.feizao.live.model.OnPKFail;
import com.lormedex.feizao.live.model.OnPKGift;
import com.lormedex.feizao.live.model.OnPKPublish;
import com.lormedex.feizao.live.model.OnPKResult;
import com.lormedex.feizao.live.model.OnPKStart;
import com.lormedex.feizao.live.model.OnRefusePK;
import com.lormedex.feizao.live.pk.callback.PKEventListener;
import com.lormedex.feizao.live.pk.callback.PKStreamPlayer;
import com.lormedex.feizao.live.pk.widget.EndPkDialog;
import com.lormedex.feizao.live.pk.widget.InvitePkDialog;
import com.lormedex.feizao.live.pk.widget.PKProgressBar;
import com.lormedex.feizao.live.pk.widget.PublicityPkDialog;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class LivePKView implements PKContract.PKView {
    /**
     * Time the PK-card publicity dialog stays up before the posted task dismisses it: 15 * 1000 =
     * 15000 ms.
     */
    private static final int BROADCAST_DIALOG_TIMEOUT_MS = 15 * 1000;
    /**
     * How long the result icons group stays visible before AutoDismissPKResultTask hides it, 10000
     * ms; the punishment countdown text is timed separately.
     */
    private static final int RESULT_DISPLAY_TIME_MS = 10 * 1000;
    private ViewGroup previewRoot, othersRoot;
    private TXCloudVideoView localVideoView, remoteVideoView;
    private View coverView;
    private TextView countDownText;
    private ImageView myAvatarView, otherAvatarView, myResultIcon, otherResultIcon;

    private PKProgressBar progressBar;
    private TextView myScoreText, otherScoreText, contentText;

    private TextView otherNicknameText;
    private ViewGroup pkGroup, resultGroup;
    private ViewGroup animRoot;
    /**
     * Bound to the main looper, so the auto-dismiss tasks run on the UI thread where the dialogs
     * and views are touched; cancelTimers removes all three tasks from it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private PublicityPkDialog broadcastDialog;
    private InvitePkDialog inviteDialog;
    private AutoDismissInvitePKDialogTask autoDismissInviteTask;
    private AutoDismissBroadcastPKDialogTask autoDismissBroadcastTask;
    private AutoDismissPKResultTask autoDismissResultTask;
    private TXLivePlayer player;
    private LiveBaseActivity activity;


    private PkMatchAnimator pkAnimator = new PkMatchAnimator();
    /**
     * startCountDownTimer drives the pre-match seconds in countDownText. topicCountDownTimer
     * drives the seconds in contentText for both the match and the punishment phase, so only one
     * of those two phases is timed at once.
     */
    private CountDownTimer startCountDownTimer, topicCountDownTimer;
    private PKEventListener eventListener;

    private PKStreamPlayer streamPlayer;
    /**
     * Defaults until restorePk overwrites them from LivePKConfig. All are seconds, multiplied by
     * 1000 where timers and posts need milliseconds; e.g. inviteTimeoutSeconds 120 gives a 120000
     * ms invite timeout.
     */
    private int countDownSeconds = 5, inviteTimeoutSeconds = 120, pkDurationSeconds = 300, punishSeconds = 180;
    private String myId, pkId, startMsg;
    /**
     * Gate checked by every onPK* event handler; set true only in restorePk and false in reset.
     */
    private boolean pkEnabled;
    /**
     * 为 true 时结束 pk 不再弹出确认框（显示 pk 结果后置为 true）。
     */
    private boolean endWithoutConfirm;
    /**
     * pk是否正在进行。
     */
    private boolean pkActive;
    /**
     * 是否为主播端。
     */
    private boolean anchor;
    private PKContract.PKPresenter presenter;

    /**
     * Creating the presenter here wires both directions: LivePKPresenter's constructor calls
     * setPresenter on this view, so presenter is non-null once this constructor returns.
     */
    public LivePKView(LiveBaseActivity activity) {
        this.activity = activity;
        new LivePKPresenter(this);
    }

    /**
     * Looks up and binds both view groups on first use, then makes them visible and hides the
     * score, result and nickname views and the cover. Methods that touch the bound fields, such as
     * updateScore and showResultIcons, depend on this having run at least once.
     */
    public void showPkPreview() {
        if (previewRoot == null) {
            previewRoot = activity.findViewById(R.id.pk_preview_root);
            bindPreviewViews(previewRoot);
        }
        if (previewRoot.getVisibility() != View.VISIBLE) previewRoot.setVisibility(View.VISIBLE);
        if (othersRoot == null) {
            othersRoot = activity.findViewById(R.id.pk_others_root);
            this.bindOthersViews(othersRoot);

            // The listener is attached once, when the group is first bound. For viewers only (not
            // the anchor), it opens the opponent's room with otherRid read at click time, so a
            // later PK's room id is used.
            otherNicknameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LivePKView.this.anchor) {
                        Map<String, String> params = new HashMap<>();
                        params.put("rid", LivePKView.this.otherRid);
                        ActivityRouter.openLiveRoom(activity, params);
                    }
                }
            });

        }
        if (othersRoot.getVisibility() != View.VISIBLE) othersRoot.setVisibility(View.VISIBLE);
        this.hideScoreViews();
        coverView.setVisibility(View.GONE);
    }

    /**
     * Only binds the animation views on the first call; visibility is left to the animator.
     */
    public void showAnimRoot() {
        if (animRoot == null) {
            animRoot = activity.findViewById(R.id.live_pk_anim_root);
            pkAnimator.bindViews(animRoot);
        }
    }

    public void bindPreviewViews(ViewGroup previewRoot) {
        this.localVideoView = previewRoot.findViewById(R.id.vv_me_push);
        this.remoteVideoView = previewRoot.findViewById(R.id.vv_other_pull);
        this.coverView = previewRoot.findViewById(R.id.bg_pk_cover);
        this.countDownText = previewRoot.findViewById(R.id.tv_count_down);
        this.myAvatarView = previewRoot.findViewById(R.id.iv_me_avatar_preview);
        this.otherAvatarView = previewRoot.findViewById(R.id.iv_other_avatar_preview);
    }

    private void bindOthersViews(ViewGroup othersRoot) {
        this.progressBar = othersRoot.findViewById(R.id.pb_pk);
        this.myScoreText = othersRoot.findViewById(R.id.tv_pb_me);
        this.otherScoreText = othersRoot.findViewById(R.id.tv_pb_other);
        this.contentText = othersRoot.findViewById(R.id.tv_pk_content);
        this.myResultIcon = othersRoot.findViewById(R.id.iv_pk_result_me);
        this.otherResultIcon = othersRoot.findViewById(R.id.iv_pk_result_other);
        this.otherNicknameText = othersRoot.findViewById(R.id.tv_other_nickname);
        this.pkGroup = othersRoot.findViewById(R.id.group_pk);
        this.resultGroup = othersRoot.findViewById(R.id.group_result);
    }

    public void onPKInvite(OnInvitePK invite) {
        if (pkEnabled) {
            showInviteDialog(invite);
        }
    }

    /**
     * One dialog instance is reused, and an invite that arrives while it is showing is dropped.
     * Each show posts the auto-dismiss task after inviteTimeoutSeconds * 1000 ms, and the dismiss
     * listener removes that task when the dialog closes earlier.
     */
    private void showInviteDialog(final OnInvitePK invite) {
        if (inviteDialog == null) {
            inviteDialog = new InvitePkDialog(activity);
        }
        if (!inviteDialog.isShowing()) {
            inviteDialog.setData(invite.nickname, invite.headPic);
            inviteDialog.setButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The raw button value is forwarded; the presenter decides accept versus
                    // refuse from it.
                    presenter.respondInvite(invite.pkId, which);
                }
            });
            inviteDialog.setCanceledOnTouchOutside(false);
            inviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (autoDismissInviteTask != null)
                        handler.removeCallbacks(autoDismissInviteTask);
                }
            });
            inviteDialog.show();
            if (autoDismissInviteTask == null) autoDismissInviteTask = new AutoDismissInvitePKDialogTask();
            handler.postDelayed(autoDismissInviteTask, inviteTimeoutSeconds * 1000);
        }
    }

    public void onPKRefuse(OnRefusePK refusePK) {
        if (pkEnabled) {
            ToastUtils.show(FeizaoApp.appContext.getString(R.string.refruse_pk, refusePK.nickname));
        }
    }

    /**
     * The match animation plays first; startPK with first true and the configured countDownSeconds
     * runs only when the animation ends.
     */
    public void onPKStart(final OnPKStart pkStart) {
        if (pkEnabled) {
            showAnimRoot();
            pkAnimator.loadAvatars(pkStart.headPic, pkStart.otherPic);
            pkAnimator.playAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startPK(pkStart, true, countDownSeconds);
                }
            });
        }
    }

    /**
     * first is true only for a live start event. A restore passes false, which skips the start
     * notification and both stream starts but still resets the score and restarts the countdown.
     */
    private void startPK(final OnPKStart pkStart, boolean first, int countDownSeconds) {
        // Ending needs confirmation again for this new match until showResult sets this back to
        // true.
        setEndWithoutConfirm(false);
        showPkPreview();
        loadAvatars(pkStart.headPic, pkStart.otherPic);
        setPkActive(true);
        if (eventListener != null && first) {
            eventListener.onPkStart(startMsg);
        }
        // Two playback paths are started on the opponent side: the local TXLivePlayer for otherUrl
        // and the external streamPlayer for playUrl, both drawing into remoteVideoView.
        if (first) {
            playRemoteStream(pkStart.otherUrl);
        }
        if (streamPlayer != null && first) {
            streamPlayer.playPkStream(remoteVideoView, pkStart.playUrl, startMsg);
        }
        this.otherRid = pkStart.otherRid;
        setPkId(pkStart.pkId);
        // Resets the score to 0:0, which also makes the score group visible.
        updateScore(0L, 0L);
        startCountDown(pkStart, countDownSeconds);
    }

    /**
     * Both avatars are shown with loading placeholders. They stay until the remote stream reports
     * PLAY_EVT_PLAY_BEGIN, which calls hideAvatars.
     */
    private void loadAvatars(String myPic, String otherPic) {
        if (myAvatarView != null) {
            myAvatarView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(FeizaoApp.appContext, myAvatarView, myPic, R.drawable.icon_loading, R.drawable.icon_loading_mini);
        }
        otherAvatarView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(FeizaoApp.appContext, otherAvatarView, otherPic, R.drawable.icon_loading, R.drawable.icon_loading_mini);
    }

    public void hideAvatars() {
        if (myAvatarView != null) {
            myAvatarView.setVisibility(View.GONE);
        }
        if (otherAvatarView != null) {
            otherAvatarView.setVisibility(View.GONE);
        }
    }

    /**
     * The remaining seconds are shown over the cover view. At the end the cover is removed, the
     * opponent's nickname is shown, and the match timer starts for pkDurationSeconds. A count of 0
     * or less skips the text but still creates and starts the timer.
     */
    private void startCountDown(final OnPKStart pkStart, int countDownSeconds) {
        if (countDownSeconds > 0) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(countDownSeconds + "");
        }
        if (startCountDownTimer != null) {
            startCountDownTimer.cancel();
        }
        // Example: 5 seconds gives a 5000 ms timer with 1000 ms ticks; each tick shows
        // millisUntilFinished / 1000 by integer division, so a tick at 4990 ms displays 4.
        startCountDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String text = millisUntilFinished / 1000 + "";
                countDownText.setText(text);
                // 倒计时剩 3 秒时，主播有 pk 卡则弹出推广弹窗
                if (millisUntilFinished / 1000 == 3 && pkStart.pkCard > 0 && anchor) {
                    // showBroadcastDialog ignores the call while the dialog is already showing.
                    showBroadcastDialog(pkStart.pkId);
                }
            }

            @Override
            public void onFinish() {
                countDownText.setText("");
                countDownText.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                showOtherNickname(pkStart.otherNickname);
                startTopicCountDown(pkDurationSeconds, R.string.pk_topic, pkStart.topic);
            }
        };
        coverView.setVisibility(View.VISIBLE);
        startCountDownTimer.start();
    }

    private void showOtherNickname(String otherNickname) {
        if (otherNicknameText.getVisibility() != View.VISIBLE) {
            otherNicknameText.setVisibility(View.VISIBLE);
        }
        otherNicknameText.setText(otherNickname);
    }

    /**
     * Follows the same pattern as the invite dialog. One reusable instance is ignored while it is
     * showing and auto-dismissed after BROADCAST_DIALOG_TIMEOUT_MS; an earlier dismiss removes the
     * pending task. Only the positive button spends the PK card for this pkId.
     */
    private void showBroadcastDialog(final String pkId) {
        if (broadcastDialog == null) {
            broadcastDialog = new PublicityPkDialog(activity);
        }
        if (!broadcastDialog.isShowing()) {
            broadcastDialog.show();
            broadcastDialog.setButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        presenter.usePkCard(pkId);
                    }
                }
            });
            broadcastDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (autoDismissBroadcastTask != null)
                        handler.removeCallbacks(autoDismissBroadcastTask);
                }
            });
            if (autoDismissBroadcastTask == null)
                autoDismissBroadcastTask = new AutoDismissBroadcastPKDialogTask();
            handler.postDelayed(autoDismissBroadcastTask, BROADCAST_DIALOG_TIMEOUT_MS);
        }
    }

    /**
     * Any running topic timer is replaced, so the match and punishment timers never run together.
     * The string resource receives the topic and the remaining seconds; e.g. 300 shows 300 first,
     * then each tick shows millisUntilFinished / 1000. The text is hidden at finish.
     */
    private void startTopicCountDown(int pkDurationSeconds, @StringRes final int resId, final String topic) {
        if (topicCountDownTimer != null) {
            topicCountDownTimer.cancel();
        }
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(FeizaoApp.appContext.getString(resId, topic, pkDurationSeconds + ""));
        topicCountDownTimer = new CountDownTimer(pkDurationSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                contentText.setText(FeizaoApp.appContext.getString(resId, topic, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                contentText.setVisibility(View.GONE);
            }
        };
        topicCountDownTimer.start();
    }

    /**
     * An empty url does nothing. The player is created once, bound to remoteVideoView, and reused
     * for later calls. A new listener is set after each startPlay, and on PLAY_EVT_PLAY_BEGIN it
     * hides the preview avatars so the video shows.
     */
    public void playRemoteStream(String otherUrl) {
        if (TextUtils.isEmpty(otherUrl))
            return;
        Logger.debug("LEO", "主播侧高速拉流地址：" + otherUrl);
        if (player == null) {
            player = new TXLivePlayer(activity);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            player.setPlayerView(remoteVideoView);
        }
        int result = player.startPlay(otherUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        Logger.debug("LEO-PK", "主播侧拉流：startPlay playUrl " + otherUrl + " result:" + result);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                Logger.debug("LEO-PK", "主播侧拉流：onPlayEvent event:" + event + " message:" + param.getString("EVT_MSG"));
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        hideAvatars();
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                Log.e("LEO-PK", "主播侧拉流：Current status, CPU:" + bundle.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                        ", RES:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT) +
                        ", SPD:" + bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps" +
                        ", FPS:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) +
                        ", ARA:" + bundle.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps" +
                        ", VRA:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps");
            }
        });
    }

    public void onPKResult(OnPKResult pkResult) {
        if (pkEnabled) showResult(pkResult, punishSeconds);
    }

    /**
     * Marks the match finished so that confirmEndPk ends it without a dialog. If a result arrives
     * before any preview was shown, the views are bound first, then the icons are shown and the
     * punishment countdown runs for punishSeconds. A winner of "0" is a draw and selects the draw
     * topic string.
     */
    public void showResult(OnPKResult pkResult, int punishSeconds) {
        setEndWithoutConfirm(true);
        if (resultGroup == null) {
            showPkPreview();
        }
        resultGroup.setVisibility(View.VISIBLE);
        showResultIcons(pkResult);
        startTopicCountDown(punishSeconds, "0".equals(pkResult.winner) ? R.string.pk_punich_draw_topic : R.string.pk_punich_topic, pkResult.punish);
    }

    /**
     * Winner "0" shows the draw icon on my side and hides the opponent's; a winner equal to myId
     * shows win/lose; any other value shows lose/win. myId comes from restorePk, which therefore
     * has to run before a non-draw result. Each call posts the auto-hide task again.
     */
    private void showResultIcons(OnPKResult pkResult) {
        if ("0".equals(pkResult.winner)) {
            otherResultIcon.setVisibility(View.GONE);
            myResultIcon.setImageResource(resultDrawable(null));
        } else if (myId.equals(pkResult.winner)) {
            otherResultIcon.setVisibility(View.VISIBLE);
            myResultIcon.setImageResource(resultDrawable(true));
            otherResultIcon.setImageResource(resultDrawable(false));
        } else {
            otherResultIcon.setVisibility(View.VISIBLE);
            myResultIcon.setImageResource(resultDrawable(false));
            otherResultIcon.setImageResource(resultDrawable(true));
        }
        if (autoDismissResultTask == null) {
            autoDismissResultTask = new AutoDismissPKResultTask();
        }
        handler.postDelayed(autoDismissResultTask, RESULT_DISPLAY_TIME_MS);
    }

    /**
     * A null argument selects the draw drawable, which is why the parameter is a boxed Boolean.
     */
    private int resultDrawable(Boolean win) {
        return win == null ? R.drawable.ic_live_pk_draw : (win ? R.drawable.ic_live_pk_win : R.drawable.ic_live_pk_lose);
    }

    /**
     * Guarded on othersRoot because the groups hidden here are bound together with it in
     * showPkPreview.
     */
    private void hideScoreViews() {
        if (othersRoot != null) {
            pkGroup.setVisibility(View.GONE);
            resultGroup.setVisibility(View.GONE);
            otherNicknameText.setVisibility(View.GONE);
        }
    }

    /**
     * Teardown runs in order. It stops the animation, the player, the timers and the publicity
     * dialog and hides the scores. Then it passes pkEnd.playUrl to streamPlayer.playStream,
     * notifies the listener, and hides both PK roots.
     */
    public void onPKEnd(OnPKEnd pkEnd) {
        if (pkEnabled) {
            setPkActive(false);
            pkAnimator.cancelAnimation();
            releasePlayer();
            cancelTimers();
            dismissBroadcastDialog();
            // For the anchor, when type is 2, the end message is shown only if endMid is not the
            // user's own id.
            if (pkEnd.type == 2 && anchor && !pkEnd.endMid.equals(myId)) {
                ToastUtils.show(pkEnd.msg);
            }
            hideScoreViews();
            playMediaUrl(pkEnd.playUrl);
            notifyPkEnded();
            if (othersRoot != null) {
                othersRoot.setVisibility(View.GONE);
            }
            if (previewRoot != null) {
                previewRoot.setVisibility(View.GONE);
            }
        }
    }

    private void dismissBroadcastDialog() {
        if (broadcastDialog != null && broadcastDialog.isShowing()) {
            broadcastDialog.dismiss();
        }
    }

    public void onPKGift(OnPKGift pkGift) {
        // Scores update only after showPkPreview has bound pkGroup; gift events that arrive
        // earlier are dropped.
        if (pkEnabled && pkGroup != null) updateScore(pkGift.myScore, pkGift.otherScore);
    }

    public void onPKFail(OnPKFail pkFail) {
        if (pkEnabled) {
            ToastUtils.show(pkFail.msg);
        }
    }

    /**
     * Closes a pending invite dialog, then shows the close message.
     */
    public void onPKClose(OnPKClose pkClose) {
        if (pkEnabled) {
            if (inviteDialog != null && inviteDialog.isShowing()) {
                inviteDialog.dismiss();
            }
            if (autoDismissResultTask != null) {
                handler.removeCallbacks(autoDismissInviteTask);
            }
            ToastUtils.show(pkClose.msg);
        }
    }

    public void onPKPublish(OnPKPublish onPKPublish) {
        // Passes null as the message, whereas startPK and playPkMedia pass startMsg.
        if (pkEnabled && streamPlayer != null)
            streamPlayer.playPkStream(remoteVideoView, onPKPublish.playUrl, null);
    }

    public class AutoDismissInvitePKDialogTask implements Runnable {
        @Override
        public void run() {
            if (inviteDialog != null && inviteDialog.isShowing())
                inviteDialog.dismiss();
        }
    }

    public class AutoDismissBroadcastPKDialogTask implements Runnable {
        @Override
        public void run() {
            if (broadcastDialog != null && broadcastDialog.isShowing())
                broadcastDialog.dismiss();
        }
    }

    /**
     * Hides only the result icons group; the punishment countdown in contentText keeps running.
     */
    public class AutoDismissPKResultTask implements Runnable {
        @Override
        public void run() {
            resultGroup.setVisibility(View.GONE);
        }
    }

    public void onAttach() {

    }

    public void onDetach() {

    }

    @Override
    public void setPresenter(PKContract.PKPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this.activity;
    }

    /**
     * Null scores count as 0. The score group is made visible on the first update, and the bar
     * receives both values as given, e.g. 30 and 10.
     */
    private void updateScore(Long myScore, Long otherScore) {
        if (myScore == null) {
            myScore = 0L;
        }
        if (otherScore == null) {
            otherScore = 0L;
        }
        if (pkGroup.getVisibility() != View.VISIBLE) {
            pkGroup.setVisibility(View.VISIBLE);
        }
        myScoreText.setText(FeizaoApp.appContext.getString(R.string.progress_me, myScore));
        otherScoreText.setText(FeizaoApp.appContext.getString(R.string.progress_other, otherScore));
        progressBar.setProgress(myScore, otherScore);
    }

    public void setStreamPlayer(PKStreamPlayer streamPlayer) {
        this.streamPlayer = streamPlayer;
    }

    public void setEventListener(PKEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void notifyPkEventStart() {
        if (eventListener != null) {
            eventListener.onPkStart(startMsg);
        }
    }

    public void playPkMedia(String streamUrl) {
        if (streamPlayer != null)
            streamPlayer.playPkStream(remoteVideoView, streamUrl, startMsg);
    }

    public TXCloudVideoView getLocalVideoView() {
        return localVideoView;
    }

    /**
     * Opponent's room id, set by startPK and restoreState and read when a viewer taps the
     * opponent's nickname.
     */
    private String otherRid;

    /**
     * pkId is read when this is called. Before a result, EndPkDialog asks first, and any button
     * other than BUTTON_NEGATIVE ends the PK. After showResult the end request is sent at once.
     */
    public void confirmEndPk() {
        final String pkId = getPkId();
        if (endWithoutConfirm) {
            presenter.endPk(pkId);
        } else {
            EndPkDialog endDialog = new EndPkDialog(activity);
            endDialog.setButtonListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which != DialogInterface.BUTTON_NEGATIVE) {
                        presenter.endPk(pkId);
                    }
                }
            });
            endDialog.show();
        }
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    private String getPkId() {
        return pkId;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setEndWithoutConfirm(boolean endWithoutConfirm) {
        this.endWithoutConfirm = endWithoutConfirm;
    }

    /**
     * 重置 pk 界面并关闭 pk 功能。
     */
    public void reset() {
        // Unlike onPKEnd, this also disables event handling, so later onPK* events are ignored
        // until restorePk runs again; the event listener is not notified.
        this.hideScoreViews();
        dismissBroadcastDialog();
        cancelTimers();
        if (animRoot != null) {
            animRoot.setVisibility(View.GONE);
        }
        if (previewRoot != null) {
            previewRoot.setVisibility(View.GONE);
        }
        if (othersRoot != null)
            othersRoot.setVisibility(View.GONE);
        setPkActive(false);
        setPkEnabled(false);
        releasePlayer();
    }

    private void setPkEnabled(boolean pkEnabled) {
        this.pkEnabled = pkEnabled;
    }

    /**
     * Each timer is cancelled and its text hidden only if it was ever created; then the three
     * auto-dismiss tasks are removed from the handler.
     */
    private void cancelTimers() {
        if (topicCountDownTimer != null) {
            contentText.setVisibility(View.GONE);
            topicCountDownTimer.cancel();
        }
        if (startCountDownTimer != null) {
            countDownText.setVisibility(View.GONE);
            startCountDownTimer.cancel();
        }
        handler.removeCallbacks(autoDismissInviteTask);
        handler.removeCallbacks(autoDismissBroadcastTask);
        handler.removeCallbacks(autoDismissResultTask);
    }

    private void notifyPkEnded() {
        if (eventListener != null) {
            eventListener.onPkEnd();
        }
    }

    private void playMediaUrl(String stopUrl) {
        if (streamPlayer != null) {
            streamPlayer.playStream(stopUrl);
        }
    }


    /**
     * 停止拉流并释放对方视频视图。
     */
    public void releasePlayer() {
        // Stops only while the player is playing. The listener is cleared first so that no late
        // play event reaches hideAvatars; the remote video view is destroyed in every case.
        if (player != null && player.isPlaying()) {
            player.setPlayListener(null);
            player.pause();
            player.stopPlay(true);
        }
        if (remoteVideoView != null) {
            remoteVideoView.onDestroy();
        }
    }

    /**
     * pk还原
     */
    public void restorePk(boolean anchor, String myId, LivePKConfig pkConfig) {
        // This is the only place that enables PK handling. It copies the second-based durations,
        // the user's id and startMsg from the config, then rebuilds the UI; a non-empty
        // pkConfig.pkId means a PK is in progress.
        setPkEnabled(true);
        this.myId = myId;
        this.countDownSeconds = pkConfig.countDownTime;
        this.inviteTimeoutSeconds = pkConfig.pkDealTime;
        this.pkDurationSeconds = pkConfig.pkTime;
        this.punishSeconds = pkConfig.punishTime;
        this.startMsg = pkConfig.startMsg;
        setAnchor(anchor);
        restoreState(!TextUtils.isEmpty(pkConfig.pkId), pkConfig);
    }

    private void setPkActive(boolean pkActive) {
        this.pkActive = pkActive;
    }

    public boolean isPkActive() {
        return pkActive;
    }

    /**
     * 根据配置信息还原房间状态。
     */
    private void restoreState(boolean active, LivePKConfig pkConfig) {
        setPkActive(active);
        if (!pkActive) {
            releasePlayer();
            cancelTimers();
            dismissBroadcastDialog();
            this.hideScoreViews();
            if (othersRoot != null) othersRoot.setVisibility(View.GONE);
            if (previewRoot != null) previewRoot.setVisibility(View.GONE);
        } else {
            setPkId(pkConfig.pkId);
            otherRid = pkConfig.otherRid;
            // A positive currentCountDown means the room is still in the start countdown. The
            // countdown resumes from the remaining seconds, with first false, so the listener is
            // not notified again and no stream is started here.
            if (pkConfig.currentCountDown != null && pkConfig.currentCountDown > 0) {
                // Only the fields that startPK and its countdown read are copied from the config
                // into a synthetic start event.
                OnPKStart pkStart = new OnPKStart();
                pkStart.headPic = pkConfig.headPic;
                pkStart.otherPic = pkConfig.otherPic;
                pkStart.pkId = pkConfig.pkId;
                pkStart.topic = pkConfig.topic;
                pkStart.otherRid = pkConfig.otherRid;
                pkStart.otherNickname = pkConfig.otherNickname;
                startPK(pkStart, false, pkConfig.currentCountDown);
            } else {
                // With no start countdown left, the match or punishment phase is rebuilt directly.
                // The score goes through onPKGift, which works because showPkPreview just bound
                // pkGroup. A positive currentPkTime resumes the match timer; otherwise a positive
                // currentPunishTime resumes the result and punishment. With neither, only the
                // preview, avatars and nickname are shown.
                setEndWithoutConfirm(false);
                showPkPreview();
                loadAvatars(pkConfig.headPic, pkConfig.otherPic);
                countDownText.setVisibility(View.GONE);
                showOtherNickname(pkConfig.otherNickname);
                OnPKGift currentScore = pkConfig.currentScore;
                if (currentScore != null) {
                    OnPKGift onPKGift = new OnPKGift();
                    onPKGift.myScore = currentScore.myScore;
                    onPKGift.otherScore = currentScore.otherScore;
                    onPKGift(onPKGift);
                }
                if (pkConfig.currentPkTime != null && pkConfig.currentPkTime > 0) {
                    startTopicCountDown(pkConfig.currentPkTime, R.string.pk_topic, pkConfig.topic);
                } else if (pkConfig.currentPunishTime != null && pkConfig.currentPunishTime > 0) {
                    OnPKResult pkResult = new OnPKResult();
                    pkResult.winner = pkConfig.winner;
                    pkResult.punish = pkConfig.punish;
                    showResult(pkResult, pkConfig.currentPunishTime);
                }
            }
        }
    }

    /**
     * Releases the player, the timers and the publicity dialog, but leaves pkEnabled and view
     * visibility unchanged.
     */
    public void destroy() {
        releasePlayer();
        cancelTimers();
        dismissBroadcastDialog();
    }
}
