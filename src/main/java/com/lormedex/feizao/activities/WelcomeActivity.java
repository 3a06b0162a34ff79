/*
 * Runs the launch screen: it shows a bundled or remote splash picture with a countdown while it
 * picks a reachable server domain, loads app settings and sets up the session, then routes to
 * login or the main page. Domain probing in tryDomainList leads to checkSession, which starts
 * loadAppConfig and, once a session is in place, initAnalytics. The countdown ending or the skip
 * button ends the screen through gotoMainPage, which reads the sessionReady flag that the network
 * callbacks set. The singletons AppConfig, DomainConfig and AppLocalConfig carry state between
 * these steps.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.HttpDomains;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.http.ServerApi;
import com.lormedex.feizao.common.http.model.AddressInfo;
import com.lormedex.feizao.common.stat.LaunchTimeRecorder;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.DomainConfig;
import com.lormedex.feizao.config.MedalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.ActivityUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.model.LiveBossEffectBean;
import com.lormedex.feizao.tasks.DownloadEffectService;
import com.lormedex.feizao.websocket.service.GPushManager;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.sytadex.lib.network.ApiHelper;
import com.sytadex.lib.network.ApiObserver;
import com.sytadex.lib.network.MiniApiObserver;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;
import tv.guojiang.core.network.response.ResponseData;
import tv.guojiang.core.util.ContextHolder;

public class WelcomeActivity extends BaseFragmentActivity {
    /**
     * log tag
     */
    protected static String logTag = "BaseFragmentActivity";
    /**
     * 启动广告图
     */
    private ImageView welcomeImage;
    /**
     * 跳过
     */
    private TextView skipView;
    /**
     * Created in initData; every request helper below dereferences it, so they can only run after
     * initData.
     */
    private ServerApi apiClient;

    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by checkSession's callbacks: true once a PHPSESSID cookie exists or fetchTaskInfo
     * succeeds, false after a failed fetch. If the countdown ends before the check completes,
     * gotoMainPage still sees false.
     */
    private boolean sessionReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stamps the launch start time before any other work, including the early finish below.
        LaunchTimeRecorder.getInstance().welcomeStartTime = System.currentTimeMillis();

        // When an existing task is brought to the front, this screen closes instead of repeating
        // the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Replaces the shared static tag, which until now holds the base class name, with this
            // class's simple name; later log and page-tracking calls use it.
            logTag = this.getClass().getSimpleName();
            verifySignature();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initMembers() {
        skipView = (TextView) findViewById(R.id.tv_skip);
        welcomeImage = (ImageView) findViewById(R.id.iv_welcome_ad);

        boolean hasWelcomeImage = false;
        // isWelcomeBgMissing also shows the bundled picture when it exists. Only when that asset
        // is absent is the remote launch picture loaded, and only then can hasWelcomeImage become
        // true.
        if (isWelcomeBgMissing()) {
            String bgPicUrl = AppConfig.getInstance().androidLaunghPic;
            hasWelcomeImage = !TextUtils.isEmpty(bgPicUrl);
            //加载广告图片
            ImageLoader.getInstance().loadImage(FeizaoApp.appContext, welcomeImage, bgPicUrl, 0, 0);
        }
        // Example: with the asset present the countdown is 2000 ms and skip is hidden; with it
        // absent and a non-empty URL, 5000 ms with skip shown.
        Logger.debug(logTag, "图像：" + AppConfig.getInstance().androidLaunghPic);
        //开始倒计时
        startCountdown(hasWelcomeImage);
    }

    /**
     * Decodes assets/welcome_bg.png into welcomeImage as a side effect, so calling this is also
     * what displays the bundled picture. Any exception, a missing asset included, leaves the
     * result true.
     */
    private boolean isWelcomeBgMissing() {
        boolean missing = true;
        try {
            InputStream asset = this.getAssets().open("welcome_bg.png");
            Bitmap bitmap = BitmapFactory.decodeStream(asset);
            asset.close();
            welcomeImage.setImageBitmap(bitmap);
            missing = false;
        } catch (Exception e) {
        }
        return missing;
    }

    /**
     * 安全性检测
     */
    private void verifySignature() {
        // Lowercased so the compare against the fixed hex digest below does not depend on letter
        // case.
        String sign = ActivityUtils.getSignMd5(mActivity.getApplicationContext()).toLowerCase();
        Logger.info(logTag, "sign md5:" + sign);
        // Any other value shows the error tip and finishes the screen.
        if (!"f17c3b8d76440f8889dbea0c33fe1ef3".equals(sign)) {
            Toast.makeText(mActivity, R.string.welcome_sign_error_tip, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void initWidgets() {
    }

    @Override
    protected void setEventsListeners() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(logTag, "跳过");
                // Cancelling first keeps onFinish from later calling gotoMainPage a second time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                //进入主页
                gotoMainPage();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        apiClient = new ServerApi();

        try {
            // The default domain is always tried first; http_domain_lists, when set, is a JSON
            // array of extra domains appended after it, e.g. ["x","y"] gives [DEFAULT_DOMAIN, x,
            // y].
            String domainList = DomainConfig.getInstance().http_domain_lists;
            ArrayList<String> domains = new ArrayList<>();
            domains.add(HttpDomains.DEFAULT_DOMAIN);
            if (!TextUtils.isEmpty(domainList)) {
                JSONArray arrays = new JSONArray(domainList);
                for (int i = 0; i < arrays.length(); i++) {
                    domains.add(arrays.getString(i));
                }
            }
            // A malformed list throws before this call, and the catch below swallows it, so no
            // domain is probed and checkSession never starts.
            tryDomainList(domains, 0);
        } catch (Exception e) {
        }

        // Runs alongside domain probing and only for logged-in users.
        if (AppLocalConfig.getInstance().isLogged) {
            //如果已经登录，下载老板特效
            downloadBossEffects();
        }
    }

    private void checkSession() {
        // Config loading starts whether or not a session cookie exists.
        loadAppConfig();

        // An existing PHPSESSID cookie counts as a ready session; otherwise fetchTaskInfo is
        // requested, and only its success marks the session ready and starts analytics.
        String PHPSESSID = ApiHelper.getInstance().getCookie("PHPSESSID");
        if (TextUtils.isEmpty(PHPSESSID)) {
            apiClient.fetchTaskInfo().subscribeOn(Schedulers.io())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseData) o);
                        }

                        public void handleResponse(ResponseData response) {
                            initAnalytics();
                            sessionReady = true;
                        }

                        @Override
                        protected boolean onApiFailed(ApiException e) {
                            sessionReady = false;
                            return false;
                        }

                        @Override
                        protected boolean onNetworkError(NetworkException e) {
                            sessionReady = false;
                            return false;
                        }
                    });
        } else {
            sessionReady = true;
            initAnalytics();
        }
    }

    /**
     * 下载老板特效
     */
    private void downloadBossEffects() {
        // On success, DownloadEffectService is started with the whole LiveBossEffectBean as the
        // download_data extra; failures are ignored.
        apiClient.fetchBossEffect().subscribe(new ApiObserver() {

            @Override
            public void onNext(Object o) {
                startDownload((LiveBossEffectBean) o);
            }

            public void startDownload(LiveBossEffectBean bossEffectBeans) {
                Intent intent = new Intent(ContextHolder.getContext(),
                        DownloadEffectService.class);
                intent.putExtra("download_data", bossEffectBeans);
                startService(intent);
            }

            @Override
            protected boolean onApiFailed(ApiException e) {
                return false;
            }

            @Override
            protected boolean onNetworkError(NetworkException e) {
                return false;
            }
        });
    }

    private void reportRegistrationId() {
        String registrationID = JPushInterface.getRegistrationID(FeizaoApp.appContext);
        Logger.debug(logTag, "registerId --------- " + registrationID);
        //上传到服务器
        apiClient.registerJpush(registrationID).subscribe(new MiniApiObserver(false));
    }

    /**
     * Called each time checkSession finds or obtains a session: uploads device keys, the push
     * registration id, and a blackbox string from FMAgent. An FMAgent.init failure is only
     * printed, and onEvent is still called afterwards.
     */
    private void initAnalytics() {
        apiClient.uploadDeviceKeys().subscribe(new MiniApiObserver(false));
        reportRegistrationId();

        try {
            FMAgent.init(FeizaoApp.appContext, "production");
        } catch (FMException e) {
            e.printStackTrace();
        }
        String blackBox = FMAgent.onEvent(mActivity);
        apiClient.uploadEncryptedParam(blackBox).subscribe(new MiniApiObserver(false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses logTag, so the page is recorded under the class's simple name.
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login returns, first-time users go to RecommendActivity when
        // Utils.isRecommendShow() allows it; all others go to the main page.
        switch (requestCode) {
            case ActivityRouter.REQUEST_CODE_LOGIN:
                //登录页面返回
                if (UserInfoConfig.getInstance().isFirstLogin && Utils.isRecommendShow()) {
                    ActivityRouter.startActivity(mActivity, RecommendActivity.class, true, null, null);
                } else {
                    ActivityRouter.gotoMain(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param hasWelcomeImage 是否显示广告图及跳过按钮
     */
    private void startCountdown(boolean hasWelcomeImage) {
        // The skip button appears only when a remote picture was requested.
        skipView.setVisibility(hasWelcomeImage ? View.VISIBLE : View.GONE);
        //开始倒计时
        long countdownTime = hasWelcomeImage ? 5000 : 2000;
        // Ticks about once a second only for logging; onFinish is what navigates. Example: 5000 ms
        // gives roughly five ticks, then gotoMainPage.
        countDownTimer = new CountDownTimer(countdownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.verbose(logTag, "倒计时：" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                gotoMainPage();
            }
        };
        countDownTimer.start();
    }

    private void gotoMainPage() {
        Logger.info(logTag, "进入主页");
        // Logged-out users go to login with sessionReady, telling the login route whether the
        // session check had succeeded by this moment.
        if (!AppLocalConfig.getInstance().isLogged) {
            ActivityRouter.gotoLogin(mActivity, sessionReady);
        } else {
            ActivityRouter.gotoMain(this);
        }
    }

    /**
     * Probes domains one at a time, moving to index + 1 only when a network error's cause is
     * UnknownHostException; API failures, other network errors or passing the end of the list stop
     * the chain. Example: a DNS failure on DEFAULT_DOMAIN then success on the second entry makes
     * that entry the safe HTTP domain.
     */
    private void tryDomainList(final ArrayList<String> domains, final int index) {
        try {
            if (domains == null || index >= domains.size()) {
                return;
            }

            final String domain = domains.get(index);
            apiClient.fetchServerAddress(domain)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleAddressInfo((AddressInfo) o);
                        }

                        public void handleAddressInfo(AddressInfo addressInfo) {
                            // Parsed before the push connection below reads gpush_ip and
                            // gpush_port from DomainConfig.
                            DomainConfig.getInstance().parseFromJson(addressInfo);
                            // 登录后连接推送长连接
                            if (AppLocalConfig.getInstance().isLogged) {
                                GPushManager.getInstance().connect(DomainConfig.getInstance().gpush_ip,
                                        DomainConfig.getInstance().gpush_port);
                            }
                            // The answering domain is recorded, then startup continues; session
                            // and config loading therefore happen only after some domain succeeds.
                            DomainConfig.getInstance().updateSafeHttpDomain(domain);
                            checkSession();
                        }

                        @Override
                        protected boolean onApiFailed(ApiException e) {
                            return false;
                        }

                        @Override
                        protected boolean onNetworkError(NetworkException e) {
                            if (e.getCause() instanceof UnknownHostException) {
                                tryDomainList(domains, index + 1);
                            }
                            return false;
                        }
                    });
        } catch (Exception ignore) {
        }
    }

    public void loadAppConfig() {
        // Results are delivered on the main thread because handleAppConfig updates welcomeImage.
        apiClient.fetchAppConfig().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAppConfig((AppConfig) o);
                    }

                    public void handleAppConfig(AppConfig appConfig) {
                        // Retries the remote picture after fresh config when no bundled picture
                        // exists; the countdown length chosen in initMembers stays unchanged.
                        if (isWelcomeBgMissing()) {
                            String bgPicUrl = AppConfig.getInstance().androidLaunghPic;
                            ImageLoader.getInstance().loadImage(WelcomeActivity.this, welcomeImage, bgPicUrl, 0, 0);
                        }

                        // Version fields are strings parsed as decimal ints: a server value of "5"
                        // against a current "4" fetches level config version 5, while equal values
                        // skip the fetch.
                        if (Integer.parseInt(AppConfig.getInstance().levelConfigVersion) > Integer.parseInt(AppConfig.getInstance().currentLevelConfigVersion)) {
                            loadLevelConfig(AppConfig.getInstance().levelConfigVersion);
                        }

                        if (Integer.parseInt(AppConfig.getInstance().medalsConfigVersion) > Integer.parseInt(AppConfig.getInstance().currentMedalsConfigVersion)) {
                            loadMedalConfig(AppConfig.getInstance().medalsConfigVersion);
                        }

                        // The stat and web domains come from the same config response.
                        DomainConfig.getInstance().updateSafeStatDomain(AppConfig.getInstance().statDomain);
                        DomainConfig.getInstance().updateSafeWebDomain(AppConfig.getInstance().urlDomain);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        return false;
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        return false;
                    }
                });
    }

    /**
     * On success the requested version is stored together with the medal image base from the
     * response.
     */
    private void loadMedalConfig(final String version) {
        apiClient.fetchMedalConfig()
                .subscribe(new ApiObserver() {

                    @Override
                    public void onNext(Object o) {
                        handleMedalConfig((MedalConfig) o);
                    }

                    public void handleMedalConfig(MedalConfig medalConfig) {
                        String imageBase = medalConfig.imageBase;
                        AppConfig.getInstance().updateCurrentMedalsConfigVersion(version, imageBase);
                    }
                });
    }

    private void loadLevelConfig(String levelVersion) {
        // The response is not processed here.
        apiClient.fetchLevelConfig(levelVersion).subscribe(new MiniApiObserver(false));
    }

}
