/*
 * Chains two dialogs: an action sheet for sex, whose choice opens a date picker, and the picked
 * date then sends both values through SocialApi.editInfo. The flow starts in initData and restarts
 * from the sex sheet on each tap of the text. Local sex and birthday change only after the request
 * succeeds, and leaving without success returns the default canceled result.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.sytadex.lib.network.ApiObserver;

import java.util.Locale;

import tv.guojiang.core.network.response.ResponseData;

/**
 * 社交引导：完善资料: asks the sex, then the birthday (at once, and again on a tap of the text),
 * saves both through SocialApi.editInfo and returns RESULT_OK.
 */
public class SocialGuideCompleteInfoActivity extends BaseFragmentActivity {

    public static final String EXTRA_PRIVATE = "is_private";

    public static void startForResult(Activity activity, boolean isPrivate, int requestCode) {
        Intent intent = new Intent(activity, SocialGuideCompleteInfoActivity.class);
        intent.putExtra(EXTRA_PRIVATE, isPrivate);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_social_text)).setText(R.string.social_guide_complete_info);
    }

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.tv_social_text).setOnClickListener(v -> askSex());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        askSex();
    }

    private void askSex() {
        // Male maps to 1 and female to 2; cancelling the sheet ends the flow until the text is
        // tapped again.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.social_male), ActionSheetDialog.SheetItemColor.BLACK, which -> askBirthday(1))
                .addSheetItem(getString(R.string.social_female), ActionSheetDialog.SheetItemColor.BLACK, which -> askBirthday(2))
                .show();
    }

    private void askBirthday(final int sex) {
        // The picker opens at 1 January 1995 and reports months counted from 0.
        new DatePickerDialog(this, (view, year, month, day) -> {
            // The month is shifted by one, and Locale.US keeps ASCII digits; year 1995, month 0,
            // day 1 gives "1995-01-01".
            final String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            // No avatar file is sent, only sex as a decimal string and the birthday.
            new SocialApi().editInfo(String.valueOf(sex), birthday, null).subscribe(new ApiObserver<ResponseData>() {
                @Override
                public void onNext(ResponseData data) {
                    UserInfoConfig.getInstance().sex = sex;
                    UserInfoConfig.getInstance().birthday = birthday;
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }, 1995, 0, 1).show();
    }
}
