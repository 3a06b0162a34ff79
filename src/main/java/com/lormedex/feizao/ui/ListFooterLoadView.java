/*
 * Shows a paged list's footer as one of four status codes, each paired with a string resource, and
 * shows the progress view only while loading. Every public show method goes through show, which
 * records the status that getStatus later reports and updates both child views together.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * The footer of a paged list (layout a_common_list_footer_loader_view: footer_progress,
 * footer_text). Status 0 normal (scrolling to it may load more), 1 loading, 2 failed, 3 no more;
 * the lists load again on a tap in status 2 or 3.
 */
public class ListFooterLoadView extends LinearLayout {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_NO_MORE = 3;

    private View progressView;
    private TextView textView;
    /**
     * Starts as normal, and onFinishInflate then sets the matching normal text.
     */
    private int status = STATUS_NORMAL;

    public ListFooterLoadView(Context context) {
        super(context);
    }

    public ListFooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = findViewById(R.id.footer_progress);
        textView = (TextView) findViewById(R.id.footer_text);
        showNormal();
    }

    public int getStatus() {
        return status;
    }

    public void showNormal() {
        show(STATUS_NORMAL, R.string.a_list_footer_normal);
    }

    public void showLoading() {
        show(STATUS_LOADING, R.string.a_list_footer_loading);
    }

    public void showFailed() {
        show(STATUS_FAILED, R.string.a_list_footer_failed);
    }

    public void showNoMore() {
        show(STATUS_NO_MORE, R.string.a_list_footer_no_more);
    }

    private void show(int status, int textRes) {
        this.status = status;
        // Loading is the one status that shows the spinner; the other three use GONE so the
        // spinner takes no space.
        progressView.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        textView.setText(textRes);
    }
}
