package com.lormedex.feizao.model;

/**
 * A reply with its payload.
 */
public class ResultBean<T> extends Result {

    public T data;
}
