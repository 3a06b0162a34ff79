package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a list while it has no rows: loading, failed (a tap reloads) or no data; a
 * progress bar, an image and a text, made ahead of any child the layout declares. The state calls
 * leave the view's visibility alone (a list's empty view is shown by the list); hide() takes it
 * away.
 */
public class LoadingProgress extends LinearLayout implements View.OnClickListener {

    public interface ProgressClickListener {
        /** A tap on the failed state. */
        void onReload(View view);

        /** A tap on any other state. */
        void onClick(View view);
    }

    protected static final int STATE_LOADING = 0;
    protected static final int STATE_FAILED = 1;
    protected static final int STATE_NO_DATA = 2;

    protected final ProgressBar progressBar;
    protected final ImageView imageView;
    protected final TextView messageView;
    protected int state = STATE_LOADING;
    private ProgressClickListener listener;

    public LoadingProgress(Context context) {
        this(context, null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setProgressClickListener(ProgressClickListener listener) {
        this.listener = listener;
    }

    public void showLoading(String text) {
        show(STATE_LOADING, text, 0);
    }

    /** Failed: text with the image imageRes (none when 0); a tap reloads. */
    public void showFailed(String text, int imageRes) {
        show(STATE_FAILED, text, imageRes);
    }

    public void showNoData(String text, int imageRes) {
        show(STATE_NO_DATA, text, imageRes);
    }

    public void hide() {
        setVisibility(GONE);
    }

    protected void show(int state, String text, int imageRes) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        imageView.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        messageView.setVisibility(text != null ? VISIBLE : GONE);
        messageView.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (listener == null || state == STATE_LOADING) {
            return;
        }
        if (state == STATE_FAILED) {
            listener.onReload(v);
        } else {
            listener.onClick(v);
        }
    }
}
