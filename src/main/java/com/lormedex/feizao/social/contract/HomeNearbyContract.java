package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.social.model.NearbyUser;

import java.util.List;

/**
 * 附近: the presenter locates the device and loads the nearby users page by page; the view shows
 * the grid and the guide screens.
 */
public interface HomeNearbyContract {

    interface HomeNearbyView extends BaseView<HomeNearbyPresenter> {

        void showNearbyUsers(List<NearbyUser> nearbyUsers);

        /** One of SuperBaseFragment's STATUS_ values. */
        void showStatus(int status);

        void showError(String message);

        void finishRefresh();

        void finishLoadMore();

        boolean isActive();

        void navigateToCompleteInfo(boolean isPrivate);

        void navigateToUploadAvatar(int source);

        void navigateToBio();

        void showGuideDialog();

        /** Prompts to turn the location on when it is off. */
        void checkLocationEnabled();
    }

    interface HomeNearbyPresenter {

        /** The first load: the guide when the user's info is incomplete, else the first page. */
        void loadNearbyUsers();

        /** refresh: from the first page; else the next page. */
        void requestNearbyUsers(boolean refresh);

        void onCompleteInfoSuccess();

        void onUploadAvatarResult(boolean success);

        void onLocationEnabled();

        void destroy();
    }
}
