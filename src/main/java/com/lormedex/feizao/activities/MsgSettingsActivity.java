/*
 * Shows a message-settings screen with three options: push notifications, hiding the user's
 * recharge record, and a say-hi option. The notification switch is saved only locally through
 * AppConfig. The other two options send a request through UserApi or SocialApi. Their switch and
 * the cached UserInfoConfig value change only after a response arrives. The later hooks read the
 * view fields bound in initMembers, so that hook has to run before them.
 */
package com.lormedex.feizao.activities;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.response.ResponseData;

public class MsgSettingsActivity extends BaseFragmentActivity {

    private TextView titleView;
    private SwitchCompat notificationSwitch;
    private SwitchCompat hideSwitch;
    private RelativeLayout hideLayout;
    private RelativeLayout sayHiLayout;
    private SwitchCompat sayHiSwitch;
    private RelativeLayout authorLayout;

    private SocialApi socialApi;
    private UserApi userApi;

    @Override
    protected void initMembers() {
        titleView = (TextView) findViewById(R.id.top_title);
        notificationSwitch = (SwitchCompat) findViewById(R.id.switch_notification);
        hideSwitch = (SwitchCompat) findViewById(R.id.switch_hide);
        hideLayout = (RelativeLayout) findViewById(R.id.rl_switch_hide);
        sayHiLayout = (RelativeLayout) findViewById(R.id.rl_say_hi);
        sayHiSwitch = (SwitchCompat) findViewById(R.id.switch_say_hi);
        authorLayout = (RelativeLayout) findViewById(R.id.group_author);
        initTitle();
    }

    @Override
    protected void initTitleData() {
        // Both API clients are created here. updateShowRecord depends on this userApi, since
        // initData creates only socialApi.
        socialApi = new SocialApi();
        userApi = new UserApi();
        titleView.setText(R.string.msg_settings);
        mTopBackLayout.setOnClickListener(new BackClickListener());
        /*本地存储的信息*/
        if (AppConfig.getInstance().isReceiverPush) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }
    }

    @Override
    public void initWidgets() {
        int showRecord = UserInfoConfig.getInstance().showRecord;
        // The switch is inverted against the stored value: showRecord 0 means the record is
        // hidden, so the switch shows checked, while any other value, e.g. 1, leaves it unchecked.
        hideSwitch.setChecked(showRecord == 0);

        // The author group is shown, and the say-hi switch set from auth (1 means on), only when
        // sex equals 2; otherwise the switch keeps its layout default.
        if (UserInfoConfig.getInstance().sex == 2) {
            authorLayout.setVisibility(View.VISIBLE);
            sayHiSwitch.setChecked(UserInfoConfig.getInstance().auth == 1);
        }
    }

    @Override
    protected void setEventsListeners() {
        // Toggling shows a centered long toast for the new state, then saves the flag through
        // AppConfig, so this choice needs no network request.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSwitchOn) {
                if (isSwitchOn) {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.settting_open_notification,
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.settting_close_notification,
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                //保存数据
                AppConfig.getInstance().updateIsReceiverPush(isSwitchOn);
            }
        });

        hideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps for which Utils.isFastDoubleClick(1000L) returns true are dropped, so a
                // quick double tap sends one request. The current checked state is passed as show:
                // checked (hidden) asks to show the record, and unchecked asks to hide it.
                if (!Utils.isFastDoubleClick(1000L)) {
                    updateShowRecord(hideSwitch.isChecked());
                }
            }
        });

        sayHiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastDoubleClick(1000L)) {
                    // Asks for the opposite of the current switch state; the switch itself is
                    // changed only in updateSayHi after the server answers.
                    updateSayHi(!sayHiSwitch.isChecked());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        socialApi = new SocialApi();
    }

    /**
     * Sends the new say-hi value, and on each onNext sets the switch to match and stores 1 or 0 in
     * UserInfoConfig; if no response arrives the switch stays as it was. AutoDispose ends the
     * subscription at ON_DESTROY, so callbacks do not touch views of a destroyed activity.
     */
    private void updateSayHi(final boolean enabled) {
        socialApi.setAuth(enabled)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseData) o);
                    }

                    public void handleResponse(ResponseData response) {
                        sayHiSwitch.setChecked(enabled);
                        UserInfoConfig.getInstance().updateIsAuth(enabled ? 1 : 0);
                    }
                });
    }

    /**
     * 显示或隐藏充值记录
     */
    private void updateShowRecord(final boolean show) {
        // Sends the user id with the requested visibility. Worked case: the switch is checked
        // (record hidden), so show is true; on success the toast reports the record shown,
        // showRecord is saved as 1, and the switch is set to !show, unchecked, matching the rule
        // in initWidgets.
        userApi.showRechargeRecord(UserInfoConfig.getInstance().id, show)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseData) o);
                    }

                    public void handleResponse(ResponseData response) {
                        ToastUtils.showResource(show ? R.string.show_record_success : R.string.hide_record_success);
                        UserInfoConfig.getInstance().updateShowRechargeRecord(show ? 1 : 0);
                        hideSwitch.setChecked(!show);
                    }
                });
    }

    /**
     * 返回监听
     */
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hands off to the normal back handling, so the title bar's back area acts like the
            // system back key.
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain every view id looked up in initMembers.
        return R.layout.activity_msg_settings;
    }
}
