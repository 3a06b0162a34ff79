/*
 * Keeps the items in its own list, mData, which subclasses read in getView. addData and clearData
 * change the list and refresh any bound view. Item ids are just positions, so they do not stay the
 * same when the list changes.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own list of items.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the list itself, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<T> getData() {
        return mData;
    }

    /** Adds the items (none for null) at the end. */
    public void addData(List<? extends T> data) {
        // A null list adds nothing but still triggers a refresh.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
