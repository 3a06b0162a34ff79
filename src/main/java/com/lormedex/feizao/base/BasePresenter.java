package com.lormedex.feizao.base;

/**
 * The presenter of an MVP screen: start runs when the screen is ready, loadItems loads its list.
 */
public interface BasePresenter {

    default void start() {
    }

    default void loadItems() {
    }
}
