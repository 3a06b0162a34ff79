/*
 * Renders a ranking list for a ListView with three row layouts: the first entry, the second and
 * third entries, and everyone after them. setData and clearData replace the adapter's own list and
 * ask the list to redraw. getView inflates the layout for the row's type, caches its child views
 * in a Holder kept as the view's tag, and on later calls reuses that holder. Each row then gets a
 * place marker, a photo size for places two and three, a nickname, photo and level icon. The count
 * of PK wins shows only when mRankType is 3.
 */
package com.lormedex.feizao.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.RankUserBean;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends android.widget.BaseAdapter {
	protected Context moContext;
	protected int mRankType;
	//三种条目类型的布局文件
	private final int[] layouts = new int[] {R.layout.a_main_rank_item_top, R.layout. a_main_rank_item_early, R.layout.a_main_rank_item };
	/**
	 * Indexed by list position, so only positions 0 to 2 read it.
	 */
	private final int[] orderNo = new int[]{ R.drawable.ic_icon_ranking_1rd,R.drawable.ic_icon_ranking_2rd,R.drawable.ic_icon_ranking_3rd};
	private List<RankUserBean> userArray = new ArrayList<RankUserBean>();

	public RankListAdapter(Context context,int rankType) {
		moContext = context;
		mRankType =rankType;
	}
    
	/**
	 * Copies the entries into userArray, so later changes to the caller's list do not reach the
	 * rows until setData is called again.
	 */
	public void setData(final List<RankUserBean> rankList) {
		userArray.clear();
		userArray.addAll(rankList);
		notifyDataSetChanged();
	}
	public void clearData(){
		userArray.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getItemViewType(int position) {
		int type = 2;
		if (position == 0) {
			//第一名
			type = 0;
		} else if (position <= 2) {
			//第二名和第三名
			type = 1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the length of layouts, since each type picks one layout.
		return 3;
	}

	@Override
	public int getCount() {
		return userArray.size();
	}

	@Override
	public Object getItem(int position) {
		return userArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = convertView;
		// The list hands back only views of the same type, so a recycled view's holder already has
		// the fields this position needs. The position <= 2 test matches types 0 and 1.
		if (view == null) {
			view = LayoutInflater.from(moContext).inflate(layouts[getItemViewType(position)], null);
			holder = new Holder();
			if (position <= 2) {
				holder.mIvOrder =   (ImageView) view.findViewById(R.id.item_rank_iv_order);
				holder.moIvCrown = (ImageView) view.findViewById(R.id.item_rank_iv_crown);
			} else {
				holder.mTvOrder = (TextView) view.findViewById(R.id.item_rank_tv_order_num);
			}
			holder.mIvPhoto = (ImageView) view.findViewById(R.id.item_rank_iv_photo);
			holder.mIvVerified = (ImageView) view.findViewById(R.id.item_rank_iv_verify);
 
			holder.mTvNickname = (TextView) view.findViewById(R.id.item_rank_tv_nickname);
			holder.mIvUserLevel = (ImageView) view.findViewById(R.id.item_rank_iv_user_level);
			holder.mTvNum = (TextView) view.findViewById(R.id.item_rank_tv_num);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		final RankUserBean item = (RankUserBean) getItem(position);
		// These layout params are changed in place for positions 1 and 2 and set back on the photo
		// after the switch.
		final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.mIvPhoto.getLayoutParams();
     
		switch (position) {
		case 0:
			holder.mIvOrder.setImageResource(orderNo[0]);
			if(mRankType == 3){
			    holder.mTvNum.setVisibility(View.VISIBLE);
			    // Only the first row colours the count through HTML; the second and third rows use
			    // plain text.
			    holder.mTvNum.setText(Html.fromHtml("<font color = '#ff0071'>"+item.winCount+"</font>"+moContext.getString(R.string.pk_count)));
			}
			break;
		case 1:
			//皇冠
			holder.moIvCrown.setImageResource(R.drawable.rank_crown_two);
			holder.mIvOrder.setImageResource(orderNo[1]);
			// Converts 57 dp to pixels for the current screen, making the second photo a little
			// larger than the third, which uses 51 dp.
			rlp.height = Utils.dip2px(moContext, 57);
			rlp.width = Utils.dip2px(moContext, 57);
			rlp.setMargins(0, Utils.dip2px(moContext, 16), 0, 0);
			if(mRankType == 3){
				  holder.mTvNum.setVisibility(View.VISIBLE);
				  holder.mTvNum.setText(item.winCount+moContext.getString(R.string.pk_count));
			}
			break;
		case 2:
			//皇冠
			holder.moIvCrown.setImageResource(R.drawable.rank_crown_three);
			holder.mIvOrder.setImageResource(orderNo[2]);
			rlp.height = Utils.dip2px(moContext, 51);
			rlp.width = Utils.dip2px(moContext, 51);
			rlp.setMargins(0, Utils.dip2px(moContext, 14), 0, 0);
			if(mRankType == 3){
				  holder.mTvNum.setVisibility(View.VISIBLE);
				  holder.mTvNum.setText(item.winCount+moContext.getString(R.string.pk_count));
			}
			break;
		default:
			break;
		}
		//设置图片大小 
		holder.mIvPhoto.setLayoutParams(rlp); 
	    // Rows after the top three show their place as text, so position 3 reads "NO.4". Only
	    // these rows set the verified badge.
	    if(position >=3){
	    	holder.mTvOrder.setText("NO."+String.valueOf(position + 1));
	    	holder.mIvVerified.setVisibility(item.verified == true ? View.VISIBLE : View.GONE);
	    	if(mRankType == 3){
	    		holder.mTvNum.setVisibility(View.VISIBLE);
	    		holder.mTvNum.setText(item.winCount+moContext.getString(R.string.pk_count));
	    	}
		}

		// a recycled row clears what the previous user showed
		if (!TextUtils.isEmpty(item.headPic)) {
			// An empty photo address leaves the image blank, so a recycled row does not keep the
			// previous user's photo.
			ImageLoader.getInstance().loadImage(moContext, holder.mIvPhoto, item.headPic);
		} else {
			holder.mIvPhoto.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(item.nickname)) {
			holder.mTvNickname.setText(item.nickname);
		} else {
			holder.mTvNickname.setText("");
		}
		// Rank type 2 shows the user level icon, and every other type shows the anchor level icon.
		if(mRankType == 2){
			//用户等级
			ImageLoader.getInstance().loadImage(moContext, holder.mIvUserLevel, Utils.getLevelImageResourceUri("userlevel_", String.valueOf(item.level)), 0, 0);

		}else{
			//主播等级
			ImageLoader.getInstance().loadImage(moContext, holder.mIvUserLevel, Utils.getLevelImageResourceUri("user_anchor_", String.valueOf(item.moderatorLevel)), 0, 0);
		}
		//非PK排行榜不显示PK场次数
		if(mRankType != 3){
		    // Hidden for every type except 3, so a recycled row from type 3 does not carry its
		    // count over.
		    holder.mTvNum.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Caches a row's child views. The crown and order image views are filled only for the top
	 * three rows, and mTvOrder only for the rest.
	 */
	protected class Holder {
		private TextView mTvOrder;
		private ImageView mIvPhoto, mIvUserLevel,mIvVerified;
		private TextView mTvNickname, mTvNum;
		//皇冠
		private ImageView moIvCrown,mIvOrder;
	}
}
