/*
 * Backs another user's page. loadPerson starts the profile request and the IM blacklist lookup
 * side by side. The lookup fills the blocked flag that isBlocked returns and setBlocked updates.
 * Network calls go through bind, which disposes them on the view's ON_DESTROY, and the callbacks
 * that update the view check isViewActive first.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.OthersContract;
import com.lormedex.feizao.social.data.FollowManager;
import com.lormedex.feizao.social.model.ChatResult;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import tv.guojiang.core.network.response.ResponseData;

/**
 * 他人主页: the person through UserApi.getPersonInfo, follow through UserApi, say-hi and the chat
 * check through SocialApi, block through the IM (its state read with the person). Registers itself
 * with the view on construction.
 */
public class OthersPresenterImpl implements OthersContract.OthersPresenter {

    private final OthersContract.OthersView view;
    private final UserApi userApi = new UserApi();
    private final SocialApi socialApi = new SocialApi();
    /**
     * Cached blacklist state. It is false until a lookup or a block change succeeds.
     */
    private boolean blocked;

    public OthersPresenterImpl(OthersContract.OthersView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Ties a request to the view's lifecycle, so a reply arriving after ON_DESTROY is not
     * delivered.
     */
    private <T> ObservableSubscribeProxy<T> bind(Observable<T> observable) {
        return observable.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)));
    }

    @Override
    public void loadPerson(String uid) {
        bind(userApi.getPersonInfo(uid)).subscribe(new ApiObserver<Person>() {
            @Override
            public void onNext(Person person) {
                if (view.isViewActive()) {
                    view.showPerson(person);
                }
            }
        });
        RongIM.getInstance().getBlacklistStatus(uid, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus status) {
                // Only an IN_BLACK_LIST status sets the flag, and any other status clears it.
                blocked = status == RongIMClient.BlacklistStatus.IN_BLACK_LIST;
            }

            // On error the flag keeps its earlier value.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Nothing here reads the IM's user info (the chat screen takes its title from the page), so
     * nothing is fetched.
     */
    @Override
    public void updatePersonInfo(String uid, String remark) {
    }

    @Override
    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public void setBlocked(String uid, final boolean block) {
        RongIMClient.OperationCallback callback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The flag changes only after the IM confirms, so a failed call leaves isBlocked
                // as it was.
                blocked = block;
                ToastUtils.showResource(block ? R.string.person_black_success : R.string.person_remove_black_success);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showResource(block ? R.string.person_black_fail : R.string.person_remove_black_fail);
            }
        };
        if (block) {
            RongIM.getInstance().addToBlacklist(uid, callback);
        } else {
            RongIM.getInstance().removeFromBlacklist(uid, callback);
        }
    }

    @Override
    public void sayHi(String uid) {
        bind(socialApi.sendGreet(uid)).subscribe(new ApiObserver<ResponseData>() {
            @Override
            public void onNext(ResponseData data) {
                ToastUtils.showResource(R.string.social_say_hi_success);
            }
        });
    }

    @Override
    public void follow(final boolean follow, String uid, final FollowManager.OnFollowResultListener listener) {
        // One observer serves both directions. The follow flag picks the call and is also the
        // value reported back.
        bind(follow ? userApi.addAttention(uid) : userApi.removeAttention(uid))
                .subscribe(new ApiObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData data) {
                        // The listener hears only of success on a live view. Failures never call
                        // it.
                        if (view.isViewActive()) {
                            listener.onResult(follow);
                        }
                    }
                });
    }

    @Override
    public void requestChat(String uid) {
        bind(socialApi.canChat(uid)).subscribe(new ApiObserver<ChatResult>() {
            @Override
            public void onNext(ChatResult result) {
                if (!view.isViewActive()) {
                    return;
                }
                // Allowed users go on to the chat check, and everyone else gets the web page
                // instead.
                if (result.canChat) {
                    view.checkAndStartChat();
                } else {
                    view.openWebView();
                }
            }
        });
    }
}
