/*
 * Turns the PK view's user actions into LiveRoomApi requests: answering an invite, using a PK card
 * and ending a PK. The constructor registers itself with the view through setPresenter, so the
 * view is wired up before any request can be made. Each request is bound to the view's lifecycle
 * owner, so its subscription is disposed at ON_DESTROY, and the result goes to a MiniApiObserver
 * with no handling here.
 */
package com.lormedex.feizao.live.pk;

import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;

import com.lormedex.feizao.live.api.LiveRoomApi;
import com.sytadex.lib.network.MiniApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class LivePKPresenter implements PKContract.PKPresenter {


    private PKContract.PKView view;
    private LiveRoomApi liveApi;

    public LivePKPresenter(PKContract.PKView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.liveApi = new LiveRoomApi();
    }
    @Override
    public void onDetach() {

    }

    @Override
    public void respondInvite(String pkId, int which) {
        // Only BUTTON_POSITIVE counts as acceptance; any other button value sends a refusal.
        liveApi.dealPkInvite(pkId, which == DialogInterface.BUTTON_POSITIVE)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new MiniApiObserver());
    }

    @Override
    public void usePkCard(String pkId) {
        liveApi.usePkCard(pkId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new MiniApiObserver());
    }

    @Override
    public void endPk(String pkId) {
        liveApi.endPk(pkId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new MiniApiObserver());
    }
}
