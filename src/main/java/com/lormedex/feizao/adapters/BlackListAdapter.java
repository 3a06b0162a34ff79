package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.social.model.http.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: one row per blocked person with a remove button whose tag is the row's position.
 */
public class BlackListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Person> data = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public List<Person> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
    }

    public void addData(List<Person> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_black_list, null);
        }
        Person item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.nickname);
        View remove = convertView.findViewById(R.id.tv_remove);
        remove.setTag(String.valueOf(position));
        remove.setOnClickListener(onClickListener);
        return convertView;
    }
}
