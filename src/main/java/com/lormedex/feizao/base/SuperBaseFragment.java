package com.lormedex.feizao.base;

/**
 * The base of the list fragments with their own bindings (SuperBaseFragment_ViewBinding).
 */
public abstract class SuperBaseFragment extends BaseMvpFragment {
}
