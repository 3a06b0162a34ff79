// Stand-in for RongCloud's RongIMClient (the callback types, error codes and blacklist states the app uses).
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode {
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }
}
