/*
 * Lets the user type feedback and submits it as type "1" through UserApi.submitFeedback, passing
 * null for the last two arguments. When a reply reaches onNext, it shows a success toast and
 * closes. Only onNext is overridden here, so every other outcome goes to ApiObserver's own
 * handling, and the page stays open.
 */
package com.lormedex.feizao.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;

import tv.guojiang.core.network.response.ResponseData;

/**
 * 意见反馈: sends the typed text through UserApi.submitFeedback and closes on success.
 */
public class FeedbackActivity extends UserPlainActivity {

    /** 反馈类型: 普通反馈 */
    private static final String TYPE_FEEDBACK = "1";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected int getTitleRes() {
        return R.string.me_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final EditText content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new request from the text as it is at that moment, including
                // empty text. Each tap sends its own request.
                new UserApi().submitFeedback(TYPE_FEEDBACK, content.getText().toString(), null, null)
                        .subscribe(new ApiObserver<ResponseData>() {
                            @Override
                            public void onNext(ResponseData responseData) {
                                ToastUtils.showResource(R.string.feedback_success);
                                finish();
                            }
                        });
            }
        });
    }
}
