package com.lormedex.feizao.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

/**
 * The screens' template: onCreate sets the layout of getLayoutRes, then runs initMembers,
 * initTitleData, initWidgets, setEventsListeners and initData in that order.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected Activity mActivity;

    protected Handler mHandler = new Handler();

    protected LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mInflater = LayoutInflater.from(this);
        setContentView(getLayoutRes());
        initMembers();
        initTitleData();
        initWidgets();
        setEventsListeners();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutRes();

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
}
