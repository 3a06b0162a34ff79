/*
 * Shows one line built from a string resource, filled with the report type and id from the launch
 * intent.
 */
package com.lormedex.feizao.social.activity;

import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 举报: shows what is reported (type and id).
 */
public class ReportActivity extends BaseFragmentActivity {

    public static final String EXTRA_TYPE = "report_type";
    public static final String EXTRA_ID = "report_id";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    /**
     * A missing type reads as 0 and a missing id as null, and both are still formatted into the
     * text.
     */
    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_social_text)).setText(getString(R.string.social_report_text,
                getIntent().getIntExtra(EXTRA_TYPE, 0), getIntent().getStringExtra(EXTRA_ID)));
    }
}
