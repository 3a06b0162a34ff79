package com.lormedex.feizao.listener;

/**
 * Told when a list asks to go back to the hot list.
 */
public interface BackHotListener {
    void onBackHot();
}
