package com.lormedex.feizao.user.contract;

import com.lormedex.feizao.user.model.UserBean;

import java.util.List;

/**
 * 粉丝列表页面. A negative position in the follow results carries an error message.
 */
public interface FansView {

    void onFansLoaded(List<UserBean> fansList, boolean isRefresh);

    void onLoadError(String resultInfo);

    void onFollowResult(int position, String resultInfo);

    void onUnfollowResult(int position, String resultInfo);
}
