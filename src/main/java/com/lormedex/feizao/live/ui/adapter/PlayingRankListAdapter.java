/*
 * ListView adapter for a room's ranking list that uses three row layouts: one for position 0, one
 * for positions 1 and 2, and one for every later position. getView picks the layout through
 * getItemViewType and looks up the row's views once per inflated row. It then fills the row from
 * the LiveRoomRankBean that getItem returns: avatar size, crown, rank icon or "NO.n" text, cost,
 * level icon and nickname.
 */
package com.lormedex.feizao.live.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveRoomRankBean;

public class PlayingRankListAdapter extends BaseAdapter {
	/**
	 * Indexed by view type 0, 1 and 2, in the order that getItemViewType returns them.
	 */
	private final int[] itemLayouts = {R.layout.item_playing_rank_top, R.layout.item_playing_rank_early, R.layout.item_playing_rank};
	/**
	 * Indexed by position 0 to 2, so only the first three rows get a rank icon.
	 */
	private final int[] rankIcons = {R.drawable.ic_icon_ranking_1rd, R.drawable.ic_icon_ranking_2rd, R.drawable.ic_icon_ranking_3rd};

	public PlayingRankListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// For example, position 0 gives type 0, positions 1 and 2 give type 1, and position 5
		// gives type 2.
		return position == 0 ? 0 : position < 3 ? 1 : 2;
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		ItemHolder item;
		// A recycled row is reused only when the viewType stored in its holder equals the type
		// needed here; otherwise a new row is inflated.
		if (convertView == null || viewType != ((ItemHolder) convertView.getTag()).viewType) {
			convertView = LayoutInflater.from(mContext).inflate(itemLayouts[viewType], null);
			item = new ItemHolder();
			item.nickName = (TextView) convertView.findViewById(R.id.item_playing_ranking_nick_name);
			item.num = (TextView) convertView.findViewById(R.id.item_playing_ranking_num);
			item.photo = (ImageView) convertView.findViewById(R.id.item_playing_ranking_iv_photo);
			item.levelIcon = (ImageView) convertView.findViewById(R.id.item_playing_ranking_user_level);
			// Crown and orderIcon are looked up only for the first three positions, and orderNum
			// only for later ones, so the other fields stay null in that holder.
			if (position < 3) {
				item.crown = (ImageView) convertView.findViewById(R.id.item_play_ranking_iv_crown);
				item.orderIcon = (ImageView) convertView.findViewById(R.id.item_playing_ranking_iv_order);
			} else {
				item.orderNum = (TextView) convertView.findViewById(R.id.item_playing_ranking_tv_order_num);
			}
			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();
		}
	
		LiveRoomRankBean data = (LiveRoomRankBean) getItem(position);
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.photo.getLayoutParams();
		// Positions 1 and 2 set the avatar to 57 dp and 51 dp square with top margins of 16 dp and
		// 14 dp. Position 0 leaves the params as they are.
		switch (position) {
			case 0:
				break;
			case 1:
				item.crown.setImageResource(R.drawable.rank_crown_two);
				params.height = Utils.dip2px(mContext, 57);
				params.width = Utils.dip2px(mContext, 57);
				params.setMargins(0, Utils.dip2px(mContext, 16), 0, 0);
				break;
			case 2:
				item.crown.setImageResource(R.drawable.rank_crown_three);
				params.height = Utils.dip2px(mContext, 51);
				params.width = Utils.dip2px(mContext, 51);
				params.setMargins(0, Utils.dip2px(mContext, 14), 0, 0);
				break;
		}
		item.photo.setLayoutParams(params);
		if (position < 3) {
			item.orderIcon.setImageResource(rankIcons[position]);
		} else {
			// Ranks count from one, so position 3 shows "NO.4".
			item.orderNum.setText("NO." + String.valueOf(position + 1));
		}
		
		if (data.headPic != null) {
			ImageLoader.getInstance().loadImage(mContext, item.photo, data.headPic);
		}
		// Only the first row puts the cost inside a coloured font tag and renders it with
		// Html.fromHtml; the other rows insert the plain number into rank_totalP_num.
		if (position == 0) {
			String html = String.format(mContext.getString(R.string.rank_totalP_num),
					"<font color = '#ff0071'>"+data.cost+"</font>");
			item.num.setText(Html.fromHtml(html));
		} else {
			item.num.setText(String.format(mContext.getString(R.string.rank_totalP_num), data.cost + ""));
		}
		// The level icon URI is built from the "userlevel_" prefix and the level as a string.
		ImageLoader.getInstance().loadImage(mContext, item.levelIcon,
				Utils.getLevelImageResourceUri("userlevel_", String.valueOf(data.level)), 0, 0);
		if (data.nickname != null) {
			item.nickName.setText(data.nickname);
		}
		return convertView;
	}

	protected class ItemHolder {
		int viewType;
		ImageView photo, crown, orderIcon, levelIcon;
		TextView nickName, num, orderNum;
	}
}
