/*
 * Runs the nearby screen. loadNearbyUsers checks the stored profile, then requestNearbyUsers takes
 * one location fix and loadPage fetches a page for it, either appending to or replacing the users
 * list. The location client is created lazily, reused across requests and released by destroy.
 * users and page carry over between calls, so load-more continues where the last success stopped.
 * A failure ends the refresh or load-more indicator and shows the error state only when nothing is
 * loaded.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.HomeNearbyContract;
import com.lormedex.feizao.social.fragment.HomeNearbyFragment;
import com.lormedex.feizao.social.model.NearbyUser;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * 附近: locates the device through AMap, then loads SocialApi.getNearbyUsers page by page
 * (pages from 0). A user without a birthday is sent to complete the info first. Registers itself
 * with the view on construction.
 */
public class NearbyPresenterImpl implements HomeNearbyContract.HomeNearbyPresenter {

    static final int PAGE_SIZE = 20;

    private final HomeNearbyContract.HomeNearbyView view;
    private final SocialApi socialApi = new SocialApi();
    /**
     * Every user loaded since the last refresh. The view only ever receives copies of it.
     */
    private final List<NearbyUser> users = new ArrayList<>();
    private AMapLocationClient locationClient;
    /**
     * Next page for load-more. It changes only on a successful response.
     */
    private int page;

    public NearbyPresenterImpl(HomeNearbyContract.HomeNearbyView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadNearbyUsers() {
        UserInfoConfig info = UserInfoConfig.getInstance();
        // Without a birthday nothing loads. The view is sent to complete the info, and
        // onCompleteInfoSuccess restarts the load.
        if (TextUtils.isEmpty(info.birthday)) {
            view.navigateToCompleteInfo(false);
            return;
        }
        // A missing avatar only prompts for an upload, and loading still continues below.
        if (TextUtils.isEmpty(info.headPic)) {
            view.navigateToUploadAvatar(HomeNearbyFragment.REQUEST_CODE_UPLOAD_AVATAR);
        }
        view.showStatus(SuperBaseFragment.STATUS_LOADING);
        requestNearbyUsers(true);
    }

    @Override
    public void requestNearbyUsers(final boolean refresh) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(FeizaoApp.appContext);
        }
        // Each request replaces the listener, so the refresh flag in use is the latest request's.
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Stopping at once turns each request into a single fix rather than continuous
                // updates.
                locationClient.stopLocation();
                if (!view.isActive()) {
                    return;
                }
                // A nonzero error code counts as a failure with no message, so only the error
                // status can show. The view then checks whether location is turned on.
                if (location.getErrorCode() != 0) {
                    onFailed(refresh, null);
                    view.checkLocationEnabled();
                    return;
                }
                loadPage(refresh, location.getLatitude(), location.getLongitude());
            }
        });
        locationClient.startLocation();
    }

    private void loadPage(final boolean refresh, double latitude, double longitude) {
        // Example: a refresh asks for page 0 and sets page to 1, and the next load-more asks for
        // page 1.
        final int requested = refresh ? 0 : page;
        socialApi.getNearbyUsers(requested, PAGE_SIZE, latitude, longitude)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<NearbyUser>>() {
                    @Override
                    public void onNext(List<NearbyUser> list) {
                        if (refresh) {
                            // A refresh replaces the list, while load-more appends to it.
                            users.clear();
                            view.finishRefresh();
                        } else {
                            view.finishLoadMore();
                        }
                        users.addAll(list);
                        page = requested + 1;
                        // A copy goes to the view, so it never holds the presenter's own list.
                        view.showNearbyUsers(new ArrayList<>(users));
                        view.showStatus(users.isEmpty() ? SuperBaseFragment.STATUS_EMPTY : SuperBaseFragment.STATUS_CONTENT);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        onFailed(refresh, e.getMessage());
                        return true;
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        onFailed(refresh, e.getMessage());
                        return true;
                    }
                });
    }

    private void onFailed(boolean refresh, String message) {
        if (refresh) {
            view.finishRefresh();
        } else {
            view.finishLoadMore();
        }
        // If users are already shown, a failure leaves them and the status untouched.
        if (users.isEmpty()) {
            view.showStatus(SuperBaseFragment.STATUS_ERROR);
            if (message != null) {
                view.showError(message);
            }
        }
    }

    @Override
    public void onCompleteInfoSuccess() {
        // A missing signature sends the user to write a bio, and the list still reloads.
        if (TextUtils.isEmpty(UserInfoConfig.getInstance().signature)) {
            view.navigateToBio();
        }
        requestNearbyUsers(true);
    }

    @Override
    public void onUploadAvatarResult(boolean success) {
        if (!success) {
            view.showGuideDialog();
        }
    }

    @Override
    public void onLocationEnabled() {
        requestNearbyUsers(true);
    }

    @Override
    public void destroy() {
        if (locationClient != null) {
            // Clearing the field makes the next request build a new client.
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
