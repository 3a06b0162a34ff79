package com.lormedex.feizao.social.activity;

import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 私聊: the private chat with the user under EXTRA_TARGET_ID (the IM is a stand-in: shows the title).
 */
public class ConversationActivity extends BaseFragmentActivity {

    public static final String EXTRA_TARGET_ID = "target_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "conversation_type";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_text;
    }

    @Override
    protected void initWidgets() {
        ((TextView) findViewById(R.id.tv_social_text)).setText(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
