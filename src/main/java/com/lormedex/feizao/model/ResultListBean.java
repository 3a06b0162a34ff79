package com.lormedex.feizao.model;

import java.util.List;

/**
 * A reply whose payload is a list.
 */
public class ResultListBean<T> extends ResultBean<List<T>> {
}
