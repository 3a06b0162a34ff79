package com.lormedex.feizao.activities;

import com.lormedex.feizao.R;

/**
 * 绑定手机号 (plain screen); opened through ActivityRouter.startBindPhone.
 */
public class PhoneBindActivity extends UserPlainActivity {

    /** Posted on the default EventBus when a phone is bound. */
    public static class PhoneBindEvent {
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_bind_phone;
    }
}
