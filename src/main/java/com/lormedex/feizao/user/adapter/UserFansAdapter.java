/*
 * Binds each UserBean in the inherited data list to a reused row that shows its id and a follow
 * toggle. All rows share one click listener, and the follow view's tag carries the row position as
 * a string so the listener can find the item.
 */
package com.lormedex.feizao.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.user.model.UserBean;

/**
 * 粉丝列表: one row per fan with a follow button whose tag is the row's position.
 */
public class UserFansAdapter extends BaseAdapter<UserBean> {

    private View.OnClickListener onFollowClickListener;

    public UserFansAdapter(Context context) {
        super(context);
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        onFollowClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_fans, null);
        }
        // Views are looked up on every bind, so a recycled row is fully rewritten here.
        UserBean item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_id)).setText(item.id);
        TextView follow = (TextView) convertView.findViewById(R.id.tv_follow);
        follow.setText(item.isAttention ? R.string.focused : R.string.person_focus);
        // The selected state mirrors isAttention, so the layout's state drawables can style
        // followed rows.
        follow.setSelected(item.isAttention);
        // The tag is a String, not an Integer, so a listener must parse it back.
        follow.setTag(String.valueOf(position));
        follow.setOnClickListener(onFollowClickListener);
        return convertView;
    }
}
