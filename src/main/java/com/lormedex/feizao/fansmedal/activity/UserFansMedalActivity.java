/*
 * Opens a plain user screen through the inherited open helper, with -1 as its third argument and
 * R.string.me_fans_medal as its title.
 */
package com.lormedex.feizao.fansmedal.activity;

import android.app.Activity;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UserPlainActivity;

/**
 * 粉丝徽章 (plain screen).
 */
public class UserFansMedalActivity extends UserPlainActivity {

    public static void start(Activity activity) {
        open(activity, UserFansMedalActivity.class, -1);
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_fans_medal;
    }
}
