package com.lormedex.feizao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fragments' template: onCreateView inflates getLayoutRes into mRootView; once the view is
 * made, initMembers, initWidgets, setEventsListeners and initData run in that order. On the main
 * page, onTabSelected runs when the fragment's tab is shown again and onTabClickAgain when its
 * tab is tapped while shown.
 */
public abstract class BaseFragment extends Fragment {

    /** The log tag: the fragment's class name. */
    protected final String TAG = getClass().getSimpleName();

    protected Activity mActivity;

    protected Context mContext;

    protected View mRootView;

    protected LayoutInflater mInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(getLayoutRes(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMembers();
        initWidgets();
        setEventsListeners();
        initData(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onTabSelected();
        }
    }

    protected abstract int getLayoutRes();

    protected void initMembers() {
    }

    protected void initWidgets() {
    }

    protected void setEventsListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onTabSelected() {
    }

    public void onTabClickAgain() {
    }
}
