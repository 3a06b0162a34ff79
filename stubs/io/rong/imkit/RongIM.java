// Stand-in for RongCloud's RongIM: no IM server; blacklist changes answer their callback with success at once.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
