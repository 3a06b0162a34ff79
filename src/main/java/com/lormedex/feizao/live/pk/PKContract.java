package com.lormedex.feizao.live.pk;

import android.arch.lifecycle.LifecycleOwner;

/**
 * PK 的 view 与 presenter。
 */
public interface PKContract {

    interface PKView {
        void setPresenter(PKPresenter presenter);

        LifecycleOwner getLifecycleOwner();
    }

    interface PKPresenter {
        void onDetach();

        /** 回应 pk 邀请；which 为对话框的按钮 */
        void respondInvite(String pkId, int which);

        /** 使用 pk 卡推广 */
        void usePkCard(String pkId);

        /** 结束 pk */
        void endPk(String pkId);
    }
}
