package com.lormedex.feizao.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * The screens' template: once the subclass's onCreate is done (at the first onStart, and not for a
 * screen closed in onCreate), it sets the layout of getLayoutRes (none for 0), then runs initMembers,
 * initTitle (the title bar: initTitleData), initWidgets, setEventsListeners and initData in that order.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /** Request code of screens whose return reloads the opener's list. */
    public static final int REQUEST_CODE_FLUSH_ACTIVITY = 0x102;

    protected final String TAG = getClass().getSimpleName();

    protected Activity mActivity;

    /** The title bar's views (top_title, top_left), found by initTitle. */
    protected TextView mTopTitle;

    protected View mTopBackLayout;

    /** Hands each message to handleMessage. */
    protected Handler mHandler = new Handler(msg -> {
        handleMessage(msg);
        return true;
    });

    protected LayoutInflater mInflater;

    /** The state onCreate got, for initData. */
    private Bundle mSavedState;

    private boolean mTemplateRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mInflater = LayoutInflater.from(this);
        mSavedState = savedInstanceState;
    }

    @Override
    protected void onStart() {
        // before super.onStart, so that restored fragments find their containers
        if (!mTemplateRun && !isFinishing()) {
            mTemplateRun = true;
            if (getLayoutRes() != 0) {
                setContentView(getLayoutRes());
            }
            initMembers();
            initTitle();
            initWidgets();
            setEventsListeners();
            initData(mSavedState);
        }
        super.onStart();
    }

    protected abstract int getLayoutRes();

    /** Finds the title bar's views, then fills them (initTitleData). */
    protected void initTitle() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopBackLayout = findViewById(R.id.top_left);
        initTitleData();
    }

    protected void initMembers() {
    }

    protected void initTitleData() {
    }

    protected void initWidgets() {
    }

    protected void setEventsListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void handleMessage(Message msg) {
    }

    protected void sendMsg(Message msg) {
        mHandler.sendMessage(msg);
    }

    /** Opens the screen for a result, with value under key. */
    protected void gotoActivityForResult(Class<?> screen, int requestCode, String key, String value) {
        Intent intent = new Intent(this, screen);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }
}
