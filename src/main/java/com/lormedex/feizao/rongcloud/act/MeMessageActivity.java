/*
 * Fetches the message list from SocialApi once in initData and writes each message's content into
 * a single TextView, one per line. Failures leave the view as the layout set it.
 */
package com.lormedex.feizao.rongcloud.act;

import android.os.Bundle;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.model.IMMessageList;
import com.sytadex.lib.network.ApiObserver;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * 我的消息: the messages of SocialApi's IM list, one a line.
 */
public class MeMessageActivity extends BaseFragmentActivity {

    private TextView mTvMessages;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initWidgets() {
        mTvMessages = (TextView) findViewById(R.id.tv_messages);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new SocialApi().getMessageList().subscribe(new ApiObserver<IMMessageList>() {
            @Override
            public void onNext(IMMessageList messageList) {
                // Each content ends with a newline, and the final one is trimmed away before
                // display.
                StringBuilder lines = new StringBuilder();
                if (messageList.list != null) {
                    for (IMMessageList.IMMessage message : messageList.list) {
                        lines.append(message.content).append('\n');
                    }
                }
                // A null or empty list leaves the builder empty and shows the empty-message string
                // instead; trim also drops leading and trailing blanks of the first and last
                // message.
                mTvMessages.setText(lines.length() == 0 ? getString(R.string.me_message_empty) : lines.toString().trim());
            }

            @Override
            protected boolean onApiFailed(ApiException e) {
                return true;
            }

            @Override
            protected boolean onNetworkError(NetworkException e) {
                return true;
            }
        });
    }
}
