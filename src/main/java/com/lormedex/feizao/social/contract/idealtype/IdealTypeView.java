package com.lormedex.feizao.social.contract.idealtype;

import com.lormedex.feizao.base.BaseView;

/**
 * 理想型: the editor's view.
 */
public interface IdealTypeView extends BaseView<IdealTypePresenter> {

    boolean isActive();

    void showLoading();

    void hideLoading();

    /** The saved ideal type, and its text as the server keeps it. */
    void onSaveSuccess(String idealType, String full);
}
