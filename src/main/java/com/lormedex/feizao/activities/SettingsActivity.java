/*
 * A settings hub in which three rows open their own screens through openOnClick and the stealth
 * row flips stealth mode on the server. The switch changes only after the update succeeds, so it
 * shows the server's state rather than the tap.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;

import tv.guojiang.core.network.response.ResponseData;

/**
 * 设置: message settings, the blacklist, the update check, and the stealth setting, which is
 * saved through UserApi.updateUserSetting.
 */
public class SettingsActivity extends UserPlainActivity {

    /** 隐身模式 */
    static final String MODE_STEALTH = "stealth";

    private SwitchCompat stealthSwitch;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_settings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        stealthSwitch = (SwitchCompat) findViewById(R.id.switch_stealth);
        openOnClick(R.id.tv_msg_settings, MsgSettingsActivity.class);
        openOnClick(R.id.tv_black_list, BlackListActivity.class);
        openOnClick(R.id.tv_check_update, CheckUpdateActivity.class);
        findViewById(R.id.rl_stealth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wanted state is the opposite of what the switch shows now, sent as "1" for
                // on and "0" for off. The switch is set to it only in onNext, so a request that
                // fails leaves it as it was.
                final boolean on = !stealthSwitch.isChecked();
                new UserApi().updateUserSetting(MODE_STEALTH, on ? "1" : "0", null)
                        .subscribe(new ApiObserver<ResponseData>() {
                            @Override
                            public void onNext(ResponseData responseData) {
                                stealthSwitch.setChecked(on);
                            }
                        });
            }
        });
    }

    /**
     * Binds viewId to a plain startActivity of screen, with no extras and no result.
     */
    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, screen));
            }
        });
    }
}
