// Stand-in for RongCloud's RongIM: no IM server; the blacklist is kept in memory, and its changes and look-ups answer their callback with success at once.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.Set;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final Set<String> blacklist = new HashSet<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        blacklist.add(userId);
        if (callback != null) callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        blacklist.remove(userId);
        if (callback != null) callback.onSuccess();
    }

    public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        callback.onSuccess(blacklist.contains(userId) ? RongIMClient.BlacklistStatus.IN_BLACK_LIST
                : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST);
    }
}
