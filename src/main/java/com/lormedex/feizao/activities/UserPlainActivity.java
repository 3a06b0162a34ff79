/*
 * Base for simple Me-tab screens, where the subclass supplies only a title string. The shared
 * layout's content view lists the launching intent's extras, one "key: value" line each. The back
 * area of the title bar calls onBackPressed.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * A plain screen of the Me tab: its title and what it is handed (the intent's extras).
 */
public abstract class UserPlainActivity extends BaseFragmentActivity {

    /** Opens the screen cls, for a result when requestCode >= 0. */
    protected static void open(Activity activity, Class<?> cls, int requestCode) {
        // The request code is passed through unchanged. Under the platform's rules for
        // startActivityForResult, a code below 0 delivers no result.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    protected abstract int getTitleRes();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_plain;
    }

    @Override
    protected void initTitleData() {
        mTopTitle.setText(getTitleRes());
        mTopBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no extras the content stays empty. Otherwise each key is written in the bundle's
        // key order with its value's string form; for example, extras {force=true} give "force:
        // true\n".
        Bundle extras = getIntent().getExtras();
        StringBuilder text = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_content)).setText(text);
    }
}
