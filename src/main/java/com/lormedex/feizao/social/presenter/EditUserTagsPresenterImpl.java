/*
 * Drives the tag editor. loadRecommendTags pulls pages into the view and keeps its own page
 * counter across calls, and saveTags sends the chosen tags, then closes the view with them. Both
 * subscriptions are disposed on the view's ON_DESTROY.
 */
package com.lormedex.feizao.social.presenter;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.contract.EditUserTagsContract;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.Tag;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.exception.NetworkException;

/**
 * 编辑标签: recommendations through SocialApi.getTags (each load the next page, back to the first
 * after an empty one); saving through SocialApi.editTags, or deleteAllTags when none is picked.
 * The tags go out as their names joined by ",". Registers itself with the view on construction.
 */
public class EditUserTagsPresenterImpl implements EditUserTagsContract.EditUserTagsPresenter {

    /**
     * Sent as the page size of every recommendation request.
     */
    static final int PAGE_SIZE = 12;

    private final EditUserTagsContract.EditUserTagsView view;
    private final SocialApi socialApi = new SocialApi();
    /**
     * Next page to request. It starts at 0 and is shared by interest and personality loads.
     */
    private int page;

    public EditUserTagsPresenterImpl(EditUserTagsContract.EditUserTagsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadRecommendTags(final boolean isInterest) {
        // The page is captured so the callback advances from the page actually requested, not from
        // whatever the field holds by then.
        final int requested = page;
        // The first argument is the negation of isInterest.
        socialApi.getTags(!isInterest, requested, PAGE_SIZE)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<Tag>>() {
                    @Override
                    public void onNext(List<Tag> tags) {
                        // An empty page past the first means the list ran out, so the counter
                        // resets and the first page is fetched again. Example: page 3 comes back
                        // empty, page 0 is requested, and page becomes 1. An empty first page is
                        // shown as it is, which stops the recursion.
                        if (tags.isEmpty() && requested > 0) {
                            page = 0;
                            loadRecommendTags(isInterest);
                            return;
                        }
                        page = requested + 1;
                        // The view is updated only while it is still active. The counter advances
                        // either way.
                        if (view.isActive()) {
                            view.showRecommendTags(tags);
                        }
                    }
                });
    }

    @Override
    public void saveTags(boolean isInterest, List<Tag> tags) {
        List<String> names = new ArrayList<>();
        for (Tag tag : tags) {
            names.add(tag.name);
        }
        // Example: tags a and b give "a,b", and an empty list gives an empty string.
        final String full = TextUtils.join(",", names);
        // A copy, so changes to the caller's list after this call don't alter what is handed back
        // on success.
        final List<Tag> saved = new ArrayList<>(tags);
        Observable<SocialEditResult> request;
        // With nothing picked, the whole group is cleared instead of sending an empty value.
        if (saved.isEmpty()) {
            request = socialApi.deleteAllTags(isInterest);
        } else if (isInterest) {
            request = socialApi.editTags(null, full, null, null);
        } else {
            request = socialApi.editTags(null, null, full, null);
        }
        view.showLoading();
        request.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(),
                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        view.hideLoading();
                        // The view receives both the tag list and the joined string.
                        view.finishWithResult(saved, full);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        // Loading is hidden on both failure paths. The view stays open, and
                        // finishWithResult is not called.
                        view.hideLoading();
                        return true;
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        view.hideLoading();
                        return true;
                    }
                });
    }
}
