/*
 * Shows a post's id in a formatted string. The id is read from the "id" entry of the serializable
 * map in the "subjectInfo" extra.
 */
package com.lormedex.feizao.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

import java.util.Map;

/**
 * 帖子详情: shows the post of the "subjectInfo" map ("id").
 */
public class GroupPostDetailActivity extends BaseFragmentActivity {

    public static final String EXTRA_SUBJECT_INFO = "subjectInfo";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_group_post_detail;
    }

    @Override
    protected void initWidgets() {
        Map<?, ?> subject = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_SUBJECT_INFO);
        // A missing map or a missing id puts an empty string into the formatted text. Any other id
        // is shown through its toString.
        Object id = subject == null ? null : subject.get("id");
        ((TextView) findViewById(R.id.tv_post_id))
                .setText(getString(R.string.group_post_id, id == null ? "" : id.toString()));
    }
}
