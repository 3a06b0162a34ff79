/*
 * Fetches the user's info for the profile view and ends the view's refresh indicator whatever the
 * outcome. refresh simply calls loadUserInfo. The subscription is disposed on the view's
 * ON_DESTROY.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.contract.UserContract;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * Loads the user's info through UserApi (which stores it in UserInfoConfig), then has the view
 * refresh. Registers itself with the view on construction.
 */
public class UserPresenterImpl implements UserContract.UserPresenter {

    private final UserContract.UserView view;
    private final UserApi userApi = new UserApi();

    public UserPresenterImpl(UserContract.UserView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadUserInfo() {
        userApi.getUserInfoConfig()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<UserInfoConfig>() {
                    @Override
                    public void onNext(UserInfoConfig info) {
                        // Stopped before the fragment check, so the indicator ends even when
                        // nothing is redrawn.
                        view.stopRefresh();
                        // The view is redrawn only while its fragment is attached.
                        if (view.isFragmentAdded()) {
                            view.refreshUserInfo();
                        }
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        // A failure only ends the refresh. No redraw of the user info follows.
                        view.stopRefresh();
                        return true;
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        view.stopRefresh();
                        return true;
                    }
                });
    }

    @Override
    public void refresh() {
        loadUserInfo();
    }
}
