package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.user.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表: one row per fan with a follow button whose tag is the row's position.
 */
public class UserFansAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserBean> data = new ArrayList<>();
    private View.OnClickListener onFollowClickListener;

    public UserFansAdapter(Context context) {
        this.context = context;
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        onFollowClickListener = listener;
    }

    public List<UserBean> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
    }

    public void addData(List<UserBean> list) {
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
            convertView = View.inflate(context, R.layout.item_user_fans, null);
        }
        UserBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_id)).setText(item.id);
        TextView follow = (TextView) convertView.findViewById(R.id.tv_follow);
        follow.setText(item.isAttention ? R.string.focused : R.string.person_focus);
        follow.setSelected(item.isAttention);
        follow.setTag(String.valueOf(position));
        follow.setOnClickListener(onFollowClickListener);
        return convertView;
    }
}
