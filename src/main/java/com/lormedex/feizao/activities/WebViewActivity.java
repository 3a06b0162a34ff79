/*
 * Opens a web page described by a map extra under "webinfo". start packs a single url into such a
 * map. initWidgets reads "title" into the title view and loads "url" into the WebView, and it
 * ignores any other keys in the map.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页: shows the page of the "webinfo" map ("url", "title") under its title.
 */
public class WebViewActivity extends BaseFragmentActivity {

    public static final String EXTRA_WEB_INFO = "webinfo";

    public static void start(Context context, String url) {
        HashMap<String, String> webInfo = new HashMap<>();
        webInfo.put("url", url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_INFO, webInfo);
        // A context that is not an Activity has no task to start into, so the platform requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initWidgets() {
        Map<?, ?> webInfo = (Map<?, ?>) getIntent().getSerializableExtra(EXTRA_WEB_INFO);
        // Without the map, the title keeps the layout's text and no page loads. A missing title
        // shows empty text, and a missing url loads nothing.
        if (webInfo == null) {
            return;
        }
        Object title = webInfo.get("title");
        ((TextView) findViewById(R.id.tv_web_title)).setText(title == null ? "" : title.toString());
        Object url = webInfo.get("url");
        if (url != null) {
            ((WebView) findViewById(R.id.web_view)).loadUrl(url.toString());
        }
    }
}
