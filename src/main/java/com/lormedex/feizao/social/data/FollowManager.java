package com.lormedex.feizao.social.data;

/**
 * 关注: the result of a follow or unfollow request.
 */
public class FollowManager {

    public interface OnFollowResultListener {

        /** The follow state after the request. */
        void onResult(boolean result);
    }
}
