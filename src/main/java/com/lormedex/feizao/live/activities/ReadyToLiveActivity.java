/*
 * Prepares a streamer before going live. It shows a camera preview through a pusher, or a static
 * background in record mode, and collects a title, tag, location, clarity and share choice. It
 * then sends the room settings and opens the live screen. Share state, mission status and the
 * error flags live in fields shared by lifecycle callbacks, network callbacks and location
 * callbacks. The start button's listener runs the final sequence: guard checks, the setRoomTitle
 * request, then shareByPlatform, whose every outcome ends in gotoLive. initLiveButton must assign
 * liveButton before anything touches the button.
 */
package com.lormedex.feizao.live.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.app.util.DialogUtil;
import com.lormedex.feizao.activities.LiveTagActivity;
import com.lormedex.feizao.activities.ShareDialogActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.common.AppUrls;
import com.lormedex.feizao.common.UploadHelper;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.fansmedal.activity.SetFansMedalActivity;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.mission.activity.SetMissionActivity;
import com.lormedex.feizao.live.model.LiveMissionStatus;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.receiver.ConnectionChangeReceiver;
import com.sytadex.lib.network.ApiObserver;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ResponseData;

/**
 * 直播界面前的准备界面
 *
 */
public class ReadyToLiveActivity extends ShareDialogActivity implements View.OnClickListener, ITXLivePushListener {
	/** 屏幕音量 */
	public static final int VOLUME_STREAM = AudioManager.STREAM_MUSIC;
	/**
	 * Handler message codes: onPushEvent sends them and handleMessage switches the video view
	 * background between black and transparent.
	 */
	private static final int MSG_SHOW_VIDEO = 2;
	private static final int MSG_HIDE_VIDEO = -2;

	/**
	 * Request codes matched in onActivityResult; the location settings screen uses a bare 3 and
	 * the mission screen uses its own REQUEST_CODE.
	 */
	public static final int REQUEST_TOPIC = 100; // 添加话题
	public static final int REQUEST_LIVE_TAG = 101; // 直播标签

	private ImageView backButton;
	private ImageView cameraChangeBtn;
	private TextView locationCityText;
	private ToggleButton locationToggle;
	private Button liveButton;
	private RadioGroup shareRadioGroup;
	private TextView selectTagText;
	private TextView tagText;
	private TextView taskInfoText;
	private LinearLayout tagLayout;
	private RadioGroup orientationRadioGroup;
	private RadioGroup screenLayoutGroup;
	private RadioGroup clarityGroup;
	private Button logoEditButton;
	private TXCloudVideoView videoView; // 视频画面画板
	private TXLivePusher pusher;// 推流
	private RelativeLayout orientationLayout;// 录像时的横竖屏选择
	private RelativeLayout fansBadgeLayout;
	private ImageView previewBackground;// 录像时的画面
	private TextView protocolText;	// 直播协议
	private EditText titleEdit;	// 标题编辑框

	private View taskView;
	private View newTaskView;

	private TXLivePushConfig pushConfig;

	private Map<String, String> roomParams;
	private LiveRoomInfoBean liveRoomInfo;
	private LiveMissionStatus missionStatus;
	private LiveRoomApi liveApi;

	/**
	 * Set only by the orientation radio group, 0 or 1; passed to toRecordLive and saved through
	 * updatePlayingSetting after setRoomTitle succeeds.
	 */
	private int screenOrientation = 0;// 屏幕方向 0 横屏 1 竖屏
	/**
	 * Parsed from the "isRecordLive" entry of the room map; Boolean.parseBoolean gives false for
	 * null or any text other than "true" in any case.
	 */
	private boolean recordLive = false;// 是否录像直播

	/**
	 * -1 means not yet measured; the first global layout stores the distance from the button's
	 * bottom edge to the display bottom and reuses it afterwards.
	 */
	private int keyboardOffset = -1;

	/** 监听点击开始直播后的固定操作 */
	private View.OnClickListener liveClickListener = new LiveButtonClickListener();

	/**
	 * A new receiver is created and registered in every onResume and unregistered in onPause.
	 */
	private ConnectionChangeReceiver connectionReceiver;// 网络状态改变的广播
	// 录像相关
	public int screenPortrait = 1;// 录像的时候横屏or竖屏 0 横屏；1 竖屏；
	/** 前后摄像头的切换 */
	public boolean frontCamera = true;
	/**
	 * Holds 1, 2 or 3; initClarity turns any other saved value into 2, and the clarity group
	 * listener keeps it in step with the pusher and AppConfig.
	 */
	public int clarityType = 2;// 直播清晰度类型
	// 权限相关
	private boolean cameraError = false;
	/**
	 * Both flags are set by failure events in onPushEvent and cleared together by event 1003;
	 * while either is true the start button only reshows the matching permission dialog.
	 */
	private boolean audioError = false;
	/**
	 * Assigned only in requestMissionStatus; dismissProgress tolerates null, so callers of room
	 * info and upload messages can call it before any dialog exists.
	 */
	private AlertDialog progressDialog;

	// mapinit
	private AMapLocationClient locationClient;
	/**
	 * Filled only on a successful fix and stay 0.0 until then; the start button sends them only
	 * when the toggle is on and the city text is not the default text.
	 */
	private double longitude;
	private double latitude;
	protected InputMethodManager inputManager;

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_ready_to_live;
	}

	@Override
	protected void initMembers() {
		// Used by onTouchEvent to hide the soft keyboard when the user taps outside a view.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton = findViewById(R.id.playing_btn_back);
		cameraChangeBtn = findViewById(R.id.playing_btn_camera_change);
		tagLayout = findViewById(R.id.live_ll_tag);
		selectTagText = findViewById(R.id.live_tv_select_tag);
		tagText = findViewById(R.id.live_tv_tag);
		taskView = findViewById(R.id.view_task);
		newTaskView = findViewById(R.id.view_new_task);
		taskInfoText = findViewById(R.id.tv_task_info);
		titleEdit = findViewById(R.id.live_topic_title);
		locationToggle = findViewById(R.id.playing_btn_location_change);
		locationCityText = findViewById(R.id.playing_tv_location_city);
		previewBackground = findViewById(R.id.preview_back_bg);
		protocolText = findViewById(R.id.live_agree_protocal);
		orientationRadioGroup = findViewById(R.id.live_screen_rg_oriention);
		orientationLayout = findViewById(R.id.live_screen_oriention);
		screenLayoutGroup = findViewById(R.id.live_screen_layout);
		clarityGroup = findViewById(R.id.live_clarity_layout);
		shareRadioGroup = findViewById(R.id.fragment_share_rg);
		videoView = findViewById(R.id.video_view);
		logoEditButton = findViewById(R.id.live_logo_edit);
		fansBadgeLayout = findViewById(R.id.rl_set_fans_badge);
	}

	/**
	 * initLiveButton must run first, because setEventsListeners, initKeyboardListener and
	 * setLiveButtonEnabled all dereference liveButton.
	 */
	@Override
	public void initWidgets() {
		// 设置音量控制键的控制对象为媒体播放音量
		this.setVolumeControlStream(VOLUME_STREAM);

		initLiveButton();

		initClarity();// 初始化清晰度

		// Builds the location client on the first call; later calls from the toggle or the
		// settings result restart that same client.
		startLocation();// 初始化地图定位
	}

	@Override
	protected void setEventsListeners() {
		// The start button has its own listener rather than this, so the fast double-click guard
		// in onClick does not apply to it; it disables itself instead.
		liveButton.setOnClickListener(liveClickListener);
		taskView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cameraChangeBtn.setOnClickListener(this);
		logoEditButton.setOnClickListener(this);

		// Reads liveButton's parent chain, so the button must already be bound.
		initKeyboardListener();

		tagLayout.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		fansBadgeLayout.setOnClickListener(this);
		// Only the two known button ids change screenOrientation; the value matters only in record
		// mode, where gotoLive passes it on.
		orientationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.live_screen_rb_land: // 全屏
					screenOrientation = 0;
					break;
				case R.id.live_screen_rb_portrait: // 小窗口
					screenOrientation = 1;
					break;
				default:
					break;
				}
			}
		});
		// 定位按钮监听
		locationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When location services are off, the system settings screen opens with request
				// code 3 and onActivityResult re-reads the state; otherwise a fix is requested at
				// once.
				if (isChecked) {
					MobclickAgent.onEvent(FeizaoApp.appContext, "clickOpenLocation");
					if (!Utils.isOPenLocation(mActivity)) { // 状态，没开位置信息
						ActivityRouter.openLocationSettings(mActivity, 3);
					} else {
						startLocation();
					}
				} else {
					MobclickAgent.onEvent(FeizaoApp.appContext, "clickCloseLocation");
					// Clearing the city text together with the unchecked toggle makes the start
					// button send an empty point.
					locationCityText.setText("");
					if (locationClient != null) {
						locationClient.stopLocation();
					}
				}
			}
		});
		// 选择清晰度
		clarityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's current id rather than checkedId; any id other than standard
				// or high, including the super button, maps to 3, and the pusher is updated only
				// when it exists, which is never in record mode.
				int checkedRadioButtonId = group.getCheckedRadioButtonId();
				if (checkedRadioButtonId == R.id.live_clarity_standart) { // 标清
					clarityType = 1;
					if (pusher != null) {
						pusher.setVideoQuality(1, false, false);
					}
				} else if (checkedRadioButtonId == R.id.live_clarity_hight) { // 高清
					clarityType = 2;
					if (pusher != null) {
						pusher.setVideoQuality(2, false, false);
					}
				} else {
					clarityType = 3;
					if (pusher != null) {
						pusher.setVideoQuality(3, false, false);
					}
				}
				// Persists the choice so initClarity restores it on the next visit.
				AppConfig.getInstance().updateClarityType(clarityType);
			}
		});
		// 录像横竖屏
		screenLayoutGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the portrait button, including none, gives 0.
				if (group.getCheckedRadioButtonId() == R.id.live_screen_portrait) {
					screenPortrait = 1;
				} else {
					screenPortrait = 0;
				}
			}
		});
		titleEdit.requestFocus();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		liveApi = new LiveRoomApi();
		// The caller must pass the room map under "anchor_rid"; it is read without a null check
		// and supplies "rid" and "isRecordLive" for every later request and route.
		roomParams = (Map<String, String>) getIntent().getSerializableExtra("anchor_rid");
		recordLive = Boolean.parseBoolean(roomParams.get("isRecordLive"));
		// 初始化房间标签
		if (!TextUtils.isEmpty(AppConfig.getInstance().tag)) {
			// Finds the saved tag among the moderator tags by comparing id strings; a match shows
			// its name and stores the id as the view tag, which setRoomTitle and LiveTagActivity
			// later read. Each item must have a non-null "id".
			for (HashMap<String, Object> item : AppConfig.getInstance().moderatorTags) {
				if (item.get("id").toString().equals(AppConfig.getInstance().tag)) {
					tagText.setVisibility(View.VISIBLE);
					selectTagText.setVisibility(View.GONE);
					tagText.setText(String.valueOf(item.get("name")));
					// ID
					tagText.setTag(AppConfig.getInstance().tag);
				}
			}
		}

		// 按上一次直播选择的竖屏参数进行默认选择
		if (AppConfig.getInstance().record_screen_oriention == 1) {
			// Checking the group's second child fires the group's listener, which updates
			// screenOrientation as a user tap would.
			RadioButton singleBtn = (RadioButton) orientationRadioGroup.getChildAt(1);
			singleBtn.setChecked(true);
		}

		// Record mode never creates a pusher, so pusher stays null; the camera switch button, the
		// only unguarded pusher use, is hidden here.
		if (recordLive) { // 录制直播
			previewBackground.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadImage(mActivity, previewBackground, R.drawable.ic_bg_record_part);
			cameraChangeBtn.setVisibility(View.GONE);
			orientationLayout.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
		} else {
			previewBackground.setVisibility(View.GONE);
			cameraChangeBtn.setVisibility(View.VISIBLE);
			orientationLayout.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
			initPusher();
		}
		// Draws the default bar while missionStatus is still null; the status response calls
		// initMissionBar again with real data.
		initMissionBar();// 初始化任务栏
		requestMissionStatus();// 获取任务状态

		// 上传图片
		String[] pathArray = new String[] { UploadHelper.getCompressedPath(UploadHelper.getInstance().imagePath),
				UploadHelper.getThumbnailPath(UploadHelper.getInstance().imagePath) };
		// Uploads a compressed copy and a thumbnail of UploadHelper's current image path; 3 is
		// passed through as given.
		UploadHelper.upload(pathArray, 3);
	}

	// 初始化任务栏
	private void initMissionBar() {
		// The new-task marker shows only once a status has arrived with missionCount zero or
		// below; while status is unknown it stays hidden.
		if (missionStatus != null && missionStatus.missionCount <= 0) {
			newTaskView.setVisibility(View.VISIBLE);
		} else {
			newTaskView.setVisibility(View.GONE);
		}
		// The default text shrinks everything from its first "(" to the end to 12dp, so the string
		// resource must contain "("; otherwise indexOf gives -1 and setSpan rejects it.
		if (missionStatus == null || missionStatus.publishedCount == 0) {
			String info = getString(R.string.live_task_default_info);
			SpannableString ss = new SpannableString(info);
			int limitIndex = info.indexOf("(");
			ss.setSpan(new AbsoluteSizeSpan(12, true), limitIndex, info.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			taskInfoText.setText(ss);
		} else {
			taskInfoText.setText(String.format("已发布%s个任务", missionStatus.publishedCount));
		}
		// The limit is read again on each call, so the rerun after requestMissionStatus picks up
		// whatever config the response stored.
		titleEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(AppConfig.getInstance().missionNameLimit)});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		// The transition must be set here, before super.finish, to apply to this close.
		overridePendingTransition(R.anim.translate_enter, R.anim.translate_exit);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Pending video background messages are dropped first so none reach a view being torn
		// down; the pusher and location client are released before super.onDestroy.
		mHandler.removeCallbacksAndMessages(null);
		dismissProgress();
		destroyPusher();// 先销毁之前的推流实例

		destroyLocation();// 先销毁之前初始化的地图定位

		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 初始化地图定位
	 */

	private void startLocation() {
		// An existing client is restarted as is; a new one shows the loading text, gets the
		// options and the listener, then starts.
		if (locationClient != null) {
			locationClient.startLocation();
		} else {
			locationCityText.setText(R.string.location_loading);
			locationClient = new AMapLocationClient(FeizaoApp.appContext);
			locationClient.setLocationOption(getLocationOption());
			locationClient.setLocationListener(new AMapLocationListener() {

				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {

					// Error code 0 is success: the toggle is forced on, and the city (or empty
					// text) and coordinates are stored.
					if (aMapLocation.getErrorCode() == 0) {
						// 成功
						locationToggle.setChecked(true);
						if (!TextUtils.isEmpty(aMapLocation.getCity())) {
							locationCityText.setText(aMapLocation.getCity());
						} else {
							locationCityText.setText("");
						}
						longitude = aMapLocation.getLongitude();
						latitude = aMapLocation.getLatitude();
					} else if (aMapLocation.getErrorCode() == 12) {
						// 缺少定位权限
						locationToggle.setChecked(false);
						locationCityText.setText("");
					} else { // 其他错误
						// Other errors keep the toggle on but show the default text, which the
						// start button treats as having no point to send.
						locationToggle.setChecked(true);
						locationCityText.setText(R.string.location_default);
					}
				}
			});
			locationClient.startLocation();
		}
	}

	/**
	 * 初始化定位操作
	 */
	private AMapLocationClientOption getLocationOption() {
		// Asks for one high-accuracy fix with an address so getCity can be filled, without cached
		// results or active Wi-Fi scans; the HTTP timeout is 20000 ms, that is 20 seconds.
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		// 设置高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置单次定位
		mLocationOption.setOnceLocation(true);
		// 设置单次定位优先获取最近几次定位缓存
		mLocationOption.setOnceLocationLatest(false);
		// 需要将定位结果中包含给人看的地址信息
		mLocationOption.setNeedAddress(true);
		// 设置智能WIFI有效性检验
		mLocationOption.setWifiActiveScan(false);

		//设置定位超时
		mLocationOption.setHttpTimeOut(20000);
		return mLocationOption;
	}

	/**
	 * Nulling the field means a later startLocation would build a fresh client.
	 */
	private void destroyLocation() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	/**
	 * Called from onDestroy and from gotoLive, so the camera preview is stopped before the live
	 * screen opens; the null check makes a second call do nothing.
	 */
	private void destroyPusher() {
		if (pusher != null) {
			Logger.debug(TAG, "destroyPusher");
			pusher.stopCameraPreview(true);// 关闭推流预览
			pusher.stopPusher(); // 停止推流器
			pusher.setPushListener(null); // 停止回调
			pusher = null;
		}
	}

	@Override
	public void onClick(View view) {
		// Rapid repeat taps on any of these views are ignored.
		if (Utils.isFastDoubleClick()) return;
		switch (view.getId()) {
		case R.id.playing_btn_back:
			finish();
			break;
		case R.id.live_ll_tag:
			// Passes the current tag id, possibly null, under "id"; the choice comes back under
			// REQUEST_LIVE_TAG.
			gotoActivityForResult(LiveTagActivity.class, REQUEST_LIVE_TAG, "id", (String) tagText.getTag());
			break;
		case R.id.playing_btn_camera_change:
			// 切换前后摄像头
			frontCamera = !frontCamera;
			// frontCamera is flipped in step with switchCamera so gotoLive can pass the current
			// facing to the camera live screen.
			pusher.switchCamera();
			break;
		case R.id.view_task:
			// When SetMissionActivity.REQUEST_CODE comes back, onActivityResult fetches the
			// mission status again.
			SetMissionActivity.start(this);
			EventTracker.getInstance().trackEvent("clickSetTaskInPrepareLivingPage");
			break;
		case R.id.rl_set_fans_badge:
			SetFansMedalActivity.start(this);
			break;
		case R.id.live_agree_protocal: // 协议部分添加下方的协议内容
			Map<String, Object> paramsMap = new HashMap<>();
			// Opens the protocol page in the web view with sharing turned off.
			paramsMap.put("url", AppUrls.getFullUrl(AppUrls.LIVE_PROTOCOL));
			paramsMap.put("isnotshare", String.valueOf(true));
			ActivityRouter.startActivity(this, WebViewActivity.class, false, "webinfo", (Serializable) paramsMap);
			break;
		default:

		}
	}

	@Override
	protected void handleMessage(Message msg) {
		// 740 and 741 each dismiss the progress dialog; 741 shows the failure text carried in
		// msg.obj.
		switch (msg.what) {
		case MSG_HIDE_VIDEO:
			videoView.setBackgroundResource(R.color.black);
			break;
		case MSG_SHOW_VIDEO:
			videoView.setBackgroundResource(R.color.trans);
			break;
		case 740:
			dismissProgress();
			DialogUtil.showSuccessTip(this, "上传封面成功");
			break;
		case 741:
			dismissProgress();
			DialogUtil.showFailTip(this, (String) msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新当前的直播分享内容
	 */
	private void updateShareInfo() {
		// Uses the server's share fields together when shareTitle is non-empty; otherwise builds
		// defaults from the moderator name, the room logo and the share URL plus the room id.
		// liveRoomInfo must be loaded.
		if (!TextUtils.isEmpty(liveRoomInfo.shareTitle)) {
			shareTitle = liveRoomInfo.shareTitle;
			shareContent = liveRoomInfo.shareContent;
			shareUrl = liveRoomInfo.shareUrl;
			sharePic = liveRoomInfo.sharePic;
		} else {
			shareTitle = LiveBaseActivity.DEFAULT_SHARE_TITLE;
			shareContent = getString(R.string.live_share_content, liveRoomInfo.moderator.trueName);
			sharePic = liveRoomInfo.logo;
			shareUrl = AppUrls.getFullUrl(AppUrls.ROOM_SHARE) + roomParams.get("rid");
		}
	}

	private void dismissProgress() {
		// Dismisses only a dialog that exists and is showing.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * 初始化清晰度
	 */
	private void initClarity() {
		// A saved value other than 1 or 3 becomes 2; check() fires the clarity listener, which
		// stores the value back and sets the pusher quality if a pusher exists.
		clarityType = AppConfig.getInstance().clarity_type;
		if (clarityType == 1) {// 标清
			clarityGroup.check(R.id.live_clarity_standart);
		} else if (clarityType == 3) {// 超清
			clarityGroup.check(R.id.live_clarity_super);
		} else {
			clarityType = 2;
			clarityGroup.check(R.id.live_clarity_hight); // 高清
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An Activity only sees touches no view consumed, so a tap on empty space hides the
		// keyboard of the focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final View view = getCurrentFocus();
			if (view != null) {
				if (view.getWindowToken() != null) {
					inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enabling on every resume makes the button usable again after returning from the live
		// screen or after a failed start.
		setLiveButtonEnabled(true);
		registerNetReceiver();
		// Resumes only an active push, mirroring the pause in onPause.
		if (pusher != null && pusher.isPushing()) {
			pusher.resumePusher();
			pusher.resumeBGM();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterNetReceiver();
		if (pusher != null) {
			pusher.pausePusher();
			pusher.pauseBGM();
		}
	}

	/**
	 * 注册网络状况监听广播
	 */
	private void registerNetReceiver() {
		// Listens for connectivity changes; a fresh receiver is built on each call.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		connectionReceiver = new ConnectionChangeReceiver();
		connectionReceiver.setListener(new ConnectionChangeReceiver.ConnectionListener() {

			@Override
			public void onWifiConnected() {
				// Room info is fetched only from these connectivity callbacks and only while it is
				// still missing, so share info depends on the receiver firing.
				if (liveRoomInfo == null) {
					requestRoomInfo();
				}
			}

			@Override
			public void onDisconnected() {
				ToastUtils.showWithDuration("网络不给力", 1);
			}

			@Override
			public void onMobileConnected() {
				if (liveRoomInfo == null) {
					requestRoomInfo();
				}
			}
		});
		// 注册广播接收者
		registerReceiver(connectionReceiver, intentFilter);
	}

	/**
	 * 获取任务状态
	 */
	private void requestMissionStatus() {
		// The dialog is dismissed on success and on error; AutoDispose drops the subscription at
		// ON_DESTROY.
		progressDialog = Utils.showProgress(mActivity);
		liveApi.getMissionStatus()
			   .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
			   .subscribe(new ApiObserver<LiveMissionStatus>() {
				   @Override
				   public void onNext(LiveMissionStatus missionStatus) {
					   dismissProgress();
					   ReadyToLiveActivity.this.missionStatus = missionStatus;
					   // The config is stored before initMissionBar redraws, so the redraw uses
					   // the new limits.
					   AppConfig.getInstance().updateMissionConfig(missionStatus.config.nameLimit,
							   missionStatus.config.maxMissionLimit,
							   missionStatus.guideEnabled);
					   initMissionBar();
				   }

				   @Override
				   public void onError(Throwable throwable) {
					   super.onError(throwable);
					   dismissProgress();
				   }
			   });
	}

	/**
	 * 根据网络状态请求房间信息
	 */
	private void requestRoomInfo() {
		// On success the share fields are filled and the start button is re-enabled; on failure
		// the button state is left as it was.
		liveApi.getRoomInfo(roomParams.get("rid"))
			   .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
			   .subscribe(new ApiObserver<LiveRoomInfoBean>() {
				   @Override
				   public void onNext(LiveRoomInfoBean liveRoomInfoBean) {
					   dismissProgress();
					   liveRoomInfo = liveRoomInfoBean;
					   updateShareInfo();
					   setLiveButtonEnabled(true);
				   }

				   @Override
				   protected boolean onApiFailed(ApiException e) {
					   // A code of 200 shows the room-not-found toast and returns false; every
					   // other code returns true.
					   if (200 == e.getCode()) {
						   ToastUtils.showResource(R.string.room_dont_exist);
						   return false;
					   }
					   return true;
				   }

				   @Override
				   public void onError(Throwable throwable) {
					   super.onError(throwable);
					   dismissProgress();
				   }
			   });
	}

	/**
	 * Pairs with the registration in onResume.
	 */
	private void unregisterNetReceiver() {
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The topic goes in at the cursor when the cursor is inside the text, otherwise at the
		// end; inserting "x" at position 1 of "abc" gives "axbc".
		if (requestCode == REQUEST_TOPIC) {
			if (resultCode == Activity.RESULT_OK) {
				String topic = data.getStringExtra("topic");
				int cursorPos = titleEdit.getSelectionStart();
				Editable editable = titleEdit.getEditableText();
				if (cursorPos >= 0 && cursorPos < editable.length()) {
					editable.insert(cursorPos, topic);
				} else {
					editable.append(topic);
				}
			}
		} else if (requestCode == 3) {
			// 3 is the code given to openLocationSettings; the result code is ignored and the
			// location state is read again.
			if (Utils.isOPenLocation(mActivity)) { // 如果开启了位置信息
				locationToggle.setChecked(true);
				locationCityText.setText(R.string.location_loading);
				startLocation();
			} else {
				locationToggle.setChecked(false);
			}
		} else if (requestCode == REQUEST_LIVE_TAG) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The chosen tag's name is shown and its id is kept as the view tag for
					// setRoomTitle.
					Map<String, String> tagMap = (Map<String, String>) data.getSerializableExtra("tag");
					String tagName = String.valueOf(tagMap.get("name"));
					String tagId = String.valueOf(tagMap.get("id"));
					tagText.setText(tagName);
					tagText.setTag(tagId);
					tagText.setVisibility(View.VISIBLE);
					selectTagText.setVisibility(View.GONE);
				} else {
					// A RESULT_OK without data clears the tag, so the next setRoomTitle sends
					// null.
					tagText.setTag(null);
					tagText.setVisibility(View.GONE);
					selectTagText.setVisibility(View.VISIBLE);
				}
			}
		} else if (requestCode == SetMissionActivity.REQUEST_CODE) {
			requestMissionStatus();
		}
	}

	/**
	 * 处理分享内容
	 */
	private void shareByPlatform(int id) {

		// An id that matches no platform, including -1 when nothing is checked, shares nothing and
		// records no event, and goes on to the live room.
		switch (id) {
		// Each platform case starts its share and records a click event; the share listener below
		// calls gotoLive on success, error and cancel.
		case R.id.fragment_share_rb_weixin:
			shareToWechat();
			EventTracker.getInstance().trackEvent("ClickShareToWechatOfPreparationPage");
			break;
		case R.id.fragment_share_rb_pengyouyuan:
			shareToWechatMoments();
			EventTracker.getInstance().trackEvent("ClickShareToFriendsOfPreparationPage");
			break;
		case R.id.fragment_share_rb_weibo:
			shareToWeibo();
			EventTracker.getInstance().trackEvent("ClickShareToWeiboOfPreparationPage");
			break;
		case R.id.fragment_share_rb_qq:
			shareToQQ();
			EventTracker.getInstance().trackEvent("ClickShareToQQOfPreparationPage");
			break;
		case R.id.fragment_share_rb_qqzone:
			shareToQzone();
			EventTracker.getInstance().trackEvent("ClickShareToQQzoneOfPreparationPage");
			break;
		default:
			onShareFinished();
			break;
		}
	}

	@Override
	protected void onShareFinished() {
		super.onShareFinished();
		gotoLive();
	}

	/**
	 * 跳转到直播界面
	 */
	private void gotoLive() {
		// Releases the preview camera before routing; record mode passes clarity and orientation,
		// and camera mode passes the camera facing and clarity.
		destroyPusher();
		if (recordLive) {
			ActivityRouter.toRecordLive(mActivity, roomParams, null, clarityType, screenOrientation);
		} else {
			ActivityRouter.toCameraLive(mActivity, roomParams, null, frontCamera, clarityType);
		}
	}

	/**
	 * 获取回调，查看分享返回状态
	 */
	@Override
	protected UMShareListener getShareListener() {
		// Created once and cached in the inherited shareListener field.
		if (shareListener == null) {
			shareListener = new UMShareListener() {

				@Override
				public void onStart(SHARE_MEDIA share_media) {
					ToastUtils.show("开始分享");
				}

				@Override
				public void onResult(SHARE_MEDIA platform) {
					Logger.verbose("performShareWechat", "分享成功.，platform：" + platform.toString());
					ToastUtils.show("分享成功啦");
					// Only the five listed platforms record a success event; every outcome,
					// including error and cancel, goes on to gotoLive.
					if (platform.equals(SHARE_MEDIA.WEIXIN)) {
						EventTracker.getInstance().trackEvent("ShareToWechatSuccessfulInPreparationPage");
					} else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
						EventTracker.getInstance().trackEvent("ShareToFriendsSuccessfulInPreparationPage");
					} else if (platform.equals(SHARE_MEDIA.QQ)) {
						EventTracker.getInstance().trackEvent("ShareToQQSuccessfulInPreparationPage");
					} else if (platform.equals(SHARE_MEDIA.QZONE)) {
						EventTracker.getInstance().trackEvent("ShareToQQzoneSuccessfulInPreparationPage");
					} else if (platform.equals(SHARE_MEDIA.SINA)) {
						EventTracker.getInstance().trackEvent("ShareToWeiboSuccessfulInPreparationPage");
					}
					gotoLive();
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					Logger.verbose("performShareWechat", "分享失败.，platform：" + platform.toString());
					ToastUtils.show("分享失败啦");
					gotoLive();
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Logger.verbose("performShareWechat", "分享取消.，platform：" + platform.toString());
					ToastUtils.show("分享取消啦");
					gotoLive();
				}
			};
		}
		return shareListener;
	}


	private void initLiveButton() {
		// 登录按钮
		liveButton = findViewById(R.id.btn_live);
	}

	/**
	 * Creates the pusher with the current facing, beauty values 5, 8, 1, and hardware acceleration
	 * 0 below API 18 or 2 otherwise. It starts at quality 2 whatever clarityType holds, until the
	 * clarity listener sets it again.
	 */
	private void initPusher() {
		Logger.debug(TAG, "initLiveStream");
		// 直播相关
		pusher = new TXLivePusher(this);
		pushConfig = new TXLivePushConfig();
		pushConfig.setFrontCamera(frontCamera);// 前置摄像头
		pushConfig.setBeautyFilter(5, 8, 1);// 美颜设置

		if (!isHardwareAccelerationSupported()) { // 版本不支持，硬件加速失败
			pushConfig.setHardwareAcceleration(0);
		} else {
			pushConfig.setHardwareAcceleration(2);
		}

		pushConfig.enableNearestIP(false);

		pusher.setExposureCompensation(-0.1f);
		pusher.setVideoQuality(2, false, false);
		pusher.setConfig(pushConfig);
		pusher.setPushListener(this);
		// The preview draws into videoView, and push events from now on arrive at onPushEvent.
		pusher.startCameraPreview(videoView);
		String version = TXLiveBase.getSDKVersionStr();
		Logger.info(TAG, String.format("rtmp sdk version:%s ", version));
	}

	@SuppressLint("NewApi")
	private static boolean isHardwareAccelerationSupported() {
		// JELLY_BEAN_MR2 is API level 18.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	private void showCameraPermissionDialog() {
		DialogUtil.showPermissionDialog(mActivity, R.string.common_dialog_permission_question_live_title,
				R.string.camera_device, R.string.camera);
	}

	private void showAudioPermissionDialog() {
		DialogUtil.showPermissionDialog(mActivity, R.string.common_dialog_permission_question_live_title,
				R.string.camera_audio, R.string.camera_audio);
	}

	private void setLiveButtonEnabled(boolean enable) {
		// Toggles the button between the enabled start text and the disabled ready text.
		if (enable) {
			liveButton.setText(R.string.live_start);
			liveButton.setEnabled(true);
		} else {
			liveButton.setText(R.string.live_ready);
			liveButton.setEnabled(false);
		}
	}

	// 软键盘弹出时上移开始直播按钮所在布局
	@SuppressLint("NewApi")
	private void initKeyboardListener() {
		// On each layout pass this measures the keyboard as root height minus the visible frame.
		// With root 1920 and visible 1200 the keyboard is 720; a button offset of 100 and a 10dp
		// margin of 30 px scroll the target to 650.
		final View decorView = getWindow().getDecorView();
		final int offset = Utils.dip2px(this, 10);
		// The layout must nest the button two levels deep; that grandparent is what scrolls.
		final View scrollTarget = (View) liveButton.getParent().getParent();

		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int visibleHeight = rect.bottom - rect.top;
				int keyboardHeight = decorView.getRootView().getHeight() - visibleHeight;

				// A gap of 100 px or less counts as no keyboard.
				boolean isKeyboardShow = keyboardHeight > 100;
				if (keyboardOffset == -1) {
					int[] location = new int[2];
					liveButton.getLocationOnScreen(location);
					keyboardOffset = getResources().getDisplayMetrics().heightPixels - location[1] - liveButton.getHeight();
				}
				// When the keyboard reaches the button, the target scrolls up by the overlap plus
				// the margin; otherwise it returns to 0.
				if (isKeyboardShow && keyboardOffset <= keyboardHeight) {
					scrollTarget.scrollTo(0, keyboardHeight - keyboardOffset + offset);
				} else {
					scrollTarget.scrollTo(0, 0);
				}
			}
		});
	}

	@Override
	public void onPushEvent(int event, Bundle param) {
		// The message is only logged; the switch acts on the event code alone.
		String msg = param.getString("EVT_MSG");
		Logger.info(TAG, "onPushEvent msg " + msg + " event:" + event);
		switch (event) {
			// The black background covers the dead preview, and the flag makes the start button
			// reshow this dialog.
			case -1301: // 摄像头打开失败
				Message message = Message.obtain();
				cameraError = true;
				message.what = MSG_HIDE_VIDEO;
				sendMsg(message);
				showCameraPermissionDialog();
				break;
			case -1302: // 麦克风打开失败
				audioError = true;
				showAudioPermissionDialog();
				break;
			// Clears both error flags and makes the preview background transparent again.
			case 1003:
				Message message2 = Message.obtain();
				audioError = false;
				cameraError = false;
				message2.what = MSG_SHOW_VIDEO;
				sendMsg(message2);
				break;
			default:
				break;
		}
	}

	@Override
	public void onNetStatus(Bundle status) {
		// Only logs the pusher's periodic status; nothing here acts on it.
		Log.d(TAG, "Current status, CPU:" + status.getString("CPU_USAGE") +
				", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
				", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
				", FPS:" + status.getInt("VIDEO_FPS") +
				", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
				", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
	}

	/**
	 * 点击开始直播固定操作
	 */
	class LiveButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Blocks the start only when the guide is on and a loaded status shows zero published
			// missions; while status is still null the check passes.
			if (AppConfig.getInstance().missionGuideEnabled
					&& missionStatus != null
					&& missionStatus.publishedCount == 0) {
				DialogUtil.showTip(ReadyToLiveActivity.this, R.string.mission_publish_force);
				return;
			}

			EventTracker.getInstance().trackEvent("clickLiveButtonInPrepareLivingPage");
			if (cameraError) {// 摄像头错误
				showCameraPermissionDialog();
				return;
			}
			if (audioError) {// 麦克风错误
				showAudioPermissionDialog();
				return;
			}
			// Disabled before the request; onError and onResume re-enable it.
			setLiveButtonEnabled(false);
			// The point is "latitude,longitude", for example 30.5 and 114.3 give "30.5,114.3", and
			// it stays empty when the toggle is off or the city shows the default text.
			String point = "";
			if (locationToggle.isChecked() && !locationCityText.getText().toString().equals(getString(R.string.location_default))) { // 没有提示没有打开GPS定位
				point = latitude + "," + longitude;
			}

			/*
			 * 设置房间名称
			 */
			liveApi.setRoomTitle((roomParams.get("rid")), titleEdit.getText().toString().trim(), point,
					tagText.getTag() == null ? null : String.valueOf(tagText.getTag())).as(AutoDispose.autoDisposable(
					AndroidLifecycleScopeProvider.from(ReadyToLiveActivity.this, Lifecycle.Event.ON_DESTROY)))
					.subscribe(new ApiObserver<ResponseData>() {
				// The request sends the room id, the trimmed title, the point and the tag id or
				// null; on success the orientation and tag are saved for the next visit.
				@Override
				public void onNext(ResponseData o) {
					//直播标签记录
					AppConfig.getInstance().updatePlayingSetting(screenOrientation, (String) tagText.getTag());
				}

				@Override
				public void onError(Throwable throwable) {
					super.onError(throwable);
					setLiveButtonEnabled(true);
				}
			});
			// Sharing starts right after the request is subscribed rather than after it answers,
			// so gotoLive can run before setRoomTitle returns.
			shareByPlatform(shareRadioGroup.getCheckedRadioButtonId());
		}
	}
}
