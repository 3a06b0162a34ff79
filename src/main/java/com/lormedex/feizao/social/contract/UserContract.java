package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;

/**
 * 我的 (the Me tab): the presenter loads the user's info into UserInfoConfig, the view shows it.
 */
public interface UserContract {

    interface UserView extends BaseView<UserPresenter> {

        /** Shows UserInfoConfig. */
        void refreshUserInfo();

        void stopRefresh();

        boolean isFragmentAdded();
    }

    interface UserPresenter {

        void loadUserInfo();

        /** 下拉刷新 */
        void refresh();
    }
}
