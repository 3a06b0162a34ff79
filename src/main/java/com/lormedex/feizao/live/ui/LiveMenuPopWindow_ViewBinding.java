/*
 * Binds the eight menu views of LiveMenuPopWindow from the source view into the popup's fields and
 * clears them again on unbind. No listeners are attached here, because the popup sets them itself
 * through setMenuClickListener.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveMenuPopWindow_ViewBinding implements Unbinder {
    /**
     * unbind clears this, and null means the bindings were already released.
     */
    private LiveMenuPopWindow target;

    @UiThread
    public LiveMenuPopWindow_ViewBinding(LiveMenuPopWindow target, View source) {
        this.target = target;

        // Every lookup throws an IllegalStateException naming the field when the view is missing
        // or of the wrong type, so binding fails at once instead of leaving a null field.
        target.mTvMenuShare = Utils.findRequiredViewAsType(source, R.id.tv_menu_share, "field 'mTvMenuShare'", TextView.class);
        target.mTvMenuTask = Utils.findRequiredViewAsType(source, R.id.tv_menu_task, "field 'mTvMenuTask'", TextView.class);
        target.mTvMenuManage = Utils.findRequiredViewAsType(source, R.id.tv_menu_manage, "field 'mTvMenuManage'", TextView.class);
        target.mTvMenuBeauty = Utils.findRequiredViewAsType(source, R.id.tv_menu_beauty, "field 'mTvMenuBeauty'", TextView.class);
        target.mTvMenuReversal = Utils.findRequiredViewAsType(source, R.id.tv_menu_reversal, "field 'mTvMenuReversal'", TextView.class);
        target.mIvMenuTaskNew = Utils.findRequiredViewAsType(source, R.id.iv_menu_task_new, "field 'mIvMenuTaskNew'", ImageView.class);
        target.mTvMenuPk = Utils.findRequiredViewAsType(source, R.id.tv_menu_pk, "field 'mTvMenuPk'", TextView.class);
        target.mIvMenuPkNew = Utils.findRequiredViewAsType(source, R.id.iv_menu_pk_new, "field 'mIvMenuPkNew'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMenuPopWindow target = this.target;
        // A second call to unbind throws here, and after the first call every bound field of the
        // popup is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMenuShare = null;
        target.mTvMenuTask = null;
        target.mTvMenuManage = null;
        target.mTvMenuBeauty = null;
        target.mTvMenuReversal = null;
        target.mIvMenuTaskNew = null;
        target.mTvMenuPk = null;
        target.mIvMenuPkNew = null;
    }
}
