/*
 * Builds one row per anchor, reusing convertView when given. It fills the photo, nickname,
 * announcement and formatted online count from the AnchorBean at that position. The shared click
 * listener learns which anchor was tapped only from the photo's tag, so the tag is rebuilt on
 * every bind.
 */
package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AnchorBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of anchors. A tap on a row's photo goes to the click listener, with the photo's tag a Map
 * of the anchor's "id" and "name".
 */
public class AnchorListAdapter extends BaseAdapter<AnchorBean> {

    private View.OnClickListener onClickListener;

    public AnchorListAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_anchor_list, parent, false);
        }
        AnchorBean anchor = mData.get(position);
        ImageView photo = (ImageView) view.findViewById(R.id.item_anchor_photo);
        ImageLoader.getInstance().loadImage(mContext, photo, anchor.headPic);
        // A fresh map on each bind keeps a recycled row from carrying the previous anchor's id and
        // name. "id" holds anchor.rid.
        Map<String, String> tag = new HashMap<>();
        tag.put("id", anchor.rid);
        tag.put("name", anchor.nickname);
        photo.setTag(tag);
        // The same listener instance goes on every photo. If it was never set it is null, and a
        // tap on the photo then does nothing.
        photo.setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.item_anchor_nickname)).setText(anchor.nickname);
        ((TextView) view.findViewById(R.id.item_anchor_announcement)).setText(anchor.announcement);
        ((TextView) view.findViewById(R.id.item_anchor_online)).setText(
                mContext.getString(R.string.person_count, anchor.onlineNum));
        return view;
    }
}
