package com.lormedex.feizao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AnchorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of anchors. A tap on a row's photo goes to the click listener, with the photo's tag a Map
 * of the anchor's "id" and "name".
 */
public class AnchorListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AnchorBean> anchors = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public AnchorListAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void clearData() {
        anchors.clear();
        notifyDataSetChanged();
    }

    public void addData(List<AnchorBean> data) {
        anchors.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_anchor_list, parent, false);
        }
        AnchorBean anchor = anchors.get(position);
        ImageView photo = (ImageView) view.findViewById(R.id.item_anchor_photo);
        ImageLoader.getInstance().loadImage(context, photo, anchor.headPic);
        Map<String, String> tag = new HashMap<>();
        tag.put("id", anchor.rid);
        tag.put("name", anchor.nickname);
        photo.setTag(tag);
        photo.setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.item_anchor_nickname)).setText(anchor.nickname);
        ((TextView) view.findViewById(R.id.item_anchor_announcement)).setText(anchor.announcement);
        ((TextView) view.findViewById(R.id.item_anchor_online)).setText(
                context.getString(R.string.person_count, anchor.onlineNum));
        return view;
    }
}
