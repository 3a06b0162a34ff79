package com.lormedex.feizao.base;

import android.arch.lifecycle.LifecycleOwner;

/**
 * The view of an MVP screen: it is handed its presenter, and gives the lifecycle its requests are
 * bound to.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    LifecycleOwner getLifecycleOwner();
}
