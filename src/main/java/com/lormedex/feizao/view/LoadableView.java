package com.lormedex.feizao.view;

/**
 * A view that loads its content (its contract names the loading calls).
 */
public interface LoadableView {
}
