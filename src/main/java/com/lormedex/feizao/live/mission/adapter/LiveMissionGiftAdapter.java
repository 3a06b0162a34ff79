/*
 * Shows mission gifts in a RecyclerView. setGifts replaces the adapter's own list and refreshes,
 * onBindViewHolder fills each row's image, name and price, and each holder passes taps to
 * OnGiftClickListener with the position it was last bound to. Because entries are copied into a
 * private list, adding to or removing from the caller's list has no effect until setGifts is
 * called again.
 */
package com.lormedex.feizao.live.mission.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveMissionGiftBean;

import java.util.ArrayList;
import java.util.List;

public class LiveMissionGiftAdapter extends RecyclerView.Adapter {
    private List<LiveMissionGiftBean> gifts = new ArrayList<>();
    private Context context;
    private OnGiftClickListener listener;

    public LiveMissionGiftAdapter(Context context,OnGiftClickListener listener ) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null argument leaves the list empty; otherwise the given entries replace the old ones
     * before the full refresh.
     */
    public void setGifts(List<LiveMissionGiftBean> gifts) {
        this.gifts.clear();
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because no parent is passed, the layout params declared on the item's root in XML are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mission_gift, null);
        return new MissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LiveMissionGiftBean liveMissionGiftBean = gifts.get(position);
        MissionViewHolder viewHolder = (MissionViewHolder) holder;
        // The click listener reads this field, so it must be refreshed on every bind.
        viewHolder.position = position;
        ImageLoader.getInstance().loadImage(context, viewHolder.itemIvGift, liveMissionGiftBean.img,
                R.drawable.icon_loading_mini, R.drawable.icon_loading_mini);
        viewHolder.itemGiftName.setText(liveMissionGiftBean.name);
        // The price is followed by the balance unit string; for example, a price of 10 shows "10"
        // followed by that string.
        viewHolder.itemGiftPrice.setText(liveMissionGiftBean.price + context.getString(R.string.me_balance_text));
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same id can name a different gift after setGifts.
        return position;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class MissionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_iv_gift)
        ImageView itemIvGift;
        @BindView(R.id.item_gift_name)
        TextView itemGiftName;
        @BindView(R.id.item_gift_price)
        TextView itemGiftPrice;
        public int position;

        public MissionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once, when the holder is created, and reads position when
            // the row is clicked.
            itemView.setOnClickListener(clickListener);
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is ignored when Utils.isFastDoubleClick returns true.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        };

    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnGiftClickListener{
        void onItemClick(int position);
    }

}
