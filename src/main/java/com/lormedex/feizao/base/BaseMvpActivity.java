package com.lormedex.feizao.base;

/**
 * A screen that hosts one MVP fragment: initWidgets adds the fragment, then makes its presenter.
 */
public abstract class BaseMvpActivity extends BaseFragmentActivity {

    @Override
    protected void initWidgets() {
        initFragment();
        initPresenter();
    }

    protected abstract void initFragment();

    protected abstract void initPresenter();
}
