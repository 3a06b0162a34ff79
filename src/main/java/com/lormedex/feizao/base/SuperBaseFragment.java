package com.lormedex.feizao.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * The base of the list fragments with their own bindings (SuperBaseFragment_ViewBinding).
 * initData runs loadData; showStatus switches the layout's status layer (id loading_layout, with
 * tv_loading_page, tv_empty_page and tv_error_page) between loading, content, empty and error.
 */
public abstract class SuperBaseFragment extends BaseMvpFragment {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    /** The status layer; null when the layout has none. */
    protected View mLoadingLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLoadingLayout = view.findViewById(R.id.loading_layout);
        initLoadingLayout();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData();
    }

    /** Loads the fragment's data once its view is made. */
    protected void loadData() {
    }

    /** Sets up the status layer before the template runs; the layout's own by default. */
    protected void initLoadingLayout() {
    }

    /** Shows the empty page with the message msgRes (0: the layout's own text). */
    public void showEmptyState(int msgRes) {
        showStatus(STATUS_EMPTY);
        if (mLoadingLayout != null && msgRes != 0) {
            ((TextView) mLoadingLayout.findViewById(R.id.tv_empty_page)).setText(msgRes);
        }
    }

    public void showStatus(int status) {
        if (mLoadingLayout == null) {
            return;
        }
        mLoadingLayout.setVisibility(status == STATUS_CONTENT ? View.GONE : View.VISIBLE);
        mLoadingLayout.findViewById(R.id.tv_loading_page).setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        mLoadingLayout.findViewById(R.id.tv_empty_page).setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        mLoadingLayout.findViewById(R.id.tv_error_page).setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
    }
}
