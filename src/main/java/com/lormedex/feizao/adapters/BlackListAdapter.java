/*
 * One row per blocked Person, showing the nickname. All remove buttons share one listener, which
 * finds the row from the button's tag: the position as a String, for example "3" for the fourth
 * row.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.social.model.http.Person;

/**
 * 黑名单: one row per blocked person with a remove button whose tag is the row's position.
 */
public class BlackListAdapter extends BaseAdapter<Person> {

    private View.OnClickListener onClickListener;

    public BlackListAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_black_list, null);
        }
        Person item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.nickname);
        View remove = convertView.findViewById(R.id.tv_remove);
        // The tag is set again on every bind because rows are recycled. It is the position in
        // mData at bind time, so it must be read against that same list before the list changes.
        remove.setTag(String.valueOf(position));
        remove.setOnClickListener(onClickListener);
        return convertView;
    }
}
