package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.social.data.FollowManager;
import com.lormedex.feizao.social.model.http.Person;

/**
 * 他人主页: the presenter loads the person, follows, says hi, checks the chat and blocks.
 */
public interface OthersContract {

    interface OthersView extends BaseView<OthersPresenter> {

        boolean isViewActive();

        void showPerson(Person person);

        /** The chat is allowed: open it. */
        void checkAndStartChat();

        /** The chat is not allowed: open the web page that tells how to get it. */
        void openWebView();
    }

    interface OthersPresenter {

        void loadPerson(String uid);

        /** Refreshes the person's data on the server side of the IM (the IM user info). */
        void updatePersonInfo(String uid, String remark);

        boolean isBlocked();

        void setBlocked(String uid, boolean blocked);

        void sayHi(String uid);

        void follow(boolean follow, String uid, FollowManager.OnFollowResultListener listener);

        void requestChat(String uid);
    }
}
