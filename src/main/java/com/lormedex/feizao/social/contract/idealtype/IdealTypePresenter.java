/*
 * saveIdealType shows the view's loading state and sends the text as the only non-null argument of
 * editTags. The subscription is bound to the view's lifecycle owner and disposed at ON_DESTROY, so
 * no callback reaches a destroyed view. Success, API failure and network error all hide loading.
 */
package com.lormedex.feizao.social.contract.idealtype;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * 理想型: saves the ideal type through SocialApi.editTags (/social/edittag). Registers itself with
 * the view on construction.
 */
public class IdealTypePresenter {

    private final IdealTypeView view;
    private final SocialApi socialApi = new SocialApi();

    public IdealTypePresenter(IdealTypeView view) {
        this.view = view;
        // Because the presenter hands itself to the view here, the view must already be able to
        // accept it when the presenter is constructed.
        view.setPresenter(this);
    }

    public void saveIdealType(final String idealType) {
        view.showLoading();
        socialApi.editTags(null, null, null, idealType)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        // Loading is hidden before the isActive check, so the spinner is cleared
                        // even when the result is not shown.
                        view.hideLoading();
                        if (view.isActive()) {
                            // The same text is passed as both the ideal type and its stored form.
                            view.onSaveSuccess(idealType, idealType);
                        }
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        // Both failure paths only hide loading; the view is not told that the save
                        // failed.
                        view.hideLoading();
                        return true;
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        view.hideLoading();
                        return true;
                    }
                });
    }
}
