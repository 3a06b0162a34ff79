/*
 * Opens a plain user screen through the inherited open helper, with -1 as its third argument and
 * R.string.me_family as its title.
 */
package com.lormedex.feizao.family.act;

import android.app.Activity;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UserPlainActivity;

/**
 * 我的家族 (plain screen).
 */
public class MyFamilyActivity extends UserPlainActivity {

    public static void start(Activity activity) {
        open(activity, MyFamilyActivity.class, -1);
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_family;
    }
}
