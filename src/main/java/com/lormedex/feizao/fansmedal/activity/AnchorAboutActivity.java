/*
 * Opens a plain user screen through the inherited open helper, with -1 as its third argument and
 * R.string.me_anchor_about as its title.
 */
package com.lormedex.feizao.fansmedal.activity;

import android.app.Activity;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UserPlainActivity;

/**
 * 主播相关 (plain screen).
 */
public class AnchorAboutActivity extends UserPlainActivity {

    public static void start(Activity activity) {
        open(activity, AnchorAboutActivity.class, -1);
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_anchor_about;
    }
}
