package com.lormedex.feizao.social.contract;

import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.social.model.Tag;

import java.util.List;

/**
 * 编辑标签: the presenter loads recommended tags page by page and saves the picked ones.
 */
public interface EditUserTagsContract {

    interface EditUserTagsView extends BaseView<EditUserTagsPresenter> {

        boolean isActive();

        void showSelectedTags(List<Tag> tags);

        void showRecommendTags(List<Tag> tags);

        void showLoading();

        void hideLoading();

        /** The saved tags, and their text as the server keeps it. */
        void finishWithResult(List<Tag> tags, String fullTags);
    }

    interface EditUserTagsPresenter {

        /** Each call loads the next page of recommendations ("change"). */
        void loadRecommendTags(boolean isInterest);

        void saveTags(boolean isInterest, List<Tag> tags);
    }
}
