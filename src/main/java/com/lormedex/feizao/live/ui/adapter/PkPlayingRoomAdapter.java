/*
 * RecyclerView adapter that shows online anchors as rows with an avatar and a name. Tapping a row
 * opens a confirmation dialog, and confirming passes that anchor to the listener given through
 * setListener. The list can be replaced, appended to or emptied, and each change calls
 * notifyDataSetChanged so every row is bound again.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.CommonBaseDialog;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.fragment.PkAnchorListFragment;
import com.lormedex.feizao.live.model.OnlineAnchor;

import java.util.ArrayList;
import java.util.List;

public class PkPlayingRoomAdapter extends RecyclerView.Adapter<PkPlayingRoomAdapter.ViewHolder> {
    private List<OnlineAnchor> anchors = new ArrayList<>();
    private Context context;

    public PkPlayingRoomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PkPlayingRoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own root layout_width and layout_height are not
        // turned into layout params during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pk_playing_room, null);
        return new PkPlayingRoomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnlineAnchor anchor = anchors.get(position);
        ImageLoader.getInstance().loadImage(context, holder.ivHeader, anchor.headPic);
        holder.tvName.setText(anchor.nickName);
        // The lambda captures this position's anchor, so each bind replaces the row's click
        // listener with one for the item now shown.
        holder.ryPlayingRoom.setOnClickListener(view -> {
            showPkDialog(anchor);
        });
    }

    private PkAnchorListFragment.OnAnchorClickListener listener;

    public void setListener(PkAnchorListFragment.OnAnchorClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        anchors.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current; after setAnchors that is the caller's own list object,
     * so addAll and clear also change it.
     */
    public void addAnchors(List<OnlineAnchor> list) {
        anchors.addAll(list);
        notifyDataSetChanged();
    }

    public void setAnchors(List<OnlineAnchor> onlineAnchors) {
        // The list is kept by reference, not copied.
        this.anchors = onlineAnchors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    private void showPkDialog(OnlineAnchor anchor) {
        CommonBaseDialog dialog = new CommonBaseDialog(context);
        // The nickname is wrapped in a font tag coloured #ff0071 and formatted into
        // pk_send_pk_msg. Both buttons dismiss the dialog, and only confirm reaches the listener.
        dialog.setContent(context.getString(R.string.pk_send_pk_msg, "<font color = '#ff0071'>"+anchor.nickName+"</font>"))
                .setConfirmClickListener((View view) -> {
                    // The listener is called without a null check, so setListener must run before
                    // a user can confirm.
                    listener.onAnchorClick(anchor);
                    dialog.dismiss();
                }).setCancelClickListener((View view) -> {
                    dialog.dismiss();
                }).show();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        ImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ry_playing_room)
        RelativeLayout ryPlayingRoom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
