/*
 * Shows recommended anchors in a banner carousel, two square cards per page. formatData cuts a
 * flat anchor list into pages of two. The constructor hands those pages to the banner with a
 * HolderCreator that makes one ItemView per page. Each ItemView builds its row of two cards once
 * in createView, and updateUI then fills the row for whichever page it is shown on. When a page
 * has only one anchor, the second card becomes a placeholder. Tapping it opens a service dialog
 * that uses the first anchor's contact value and official flag.
 */
package com.lormedex.feizao.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.ui.helper.SpannableTextHelper;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.fansmedal.dialog.FansMedalDialogs;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.model.AnchorBean;
import cn.lormedex.feizao.ui.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主播热门官方推荐
 */

public class LiveHotRecommendAdapter extends CBPageAdapter<List<AnchorBean>> {

    /**
     * Expects pages as produced by formatData, each holding one or two anchors, because updateUI
     * always reads the first element.
     */
    public LiveHotRecommendAdapter(List<List<AnchorBean>> data) {
        super(new HolderCreator(), data);
    }


    public static class HolderCreator implements CBViewHolderCreator {
        @Override
        public Object createHolder() {
            return new ItemView();
        }
    }

    /**
     * Returns null for a null or empty list, otherwise pages of two taken with subList, so each
     * page is a view backed by anchorList. Near the end of an odd-length list, subList(i, i + 2)
     * runs past the end and throws, and the catch keeps a one-element page instead; for 5 anchors
     * this gives [0,1], [2,3], [4].
     */
    public static List<List<AnchorBean>> formatData(List<AnchorBean> anchorList) {
        List<List<AnchorBean>> lists = null;

        if (anchorList != null && anchorList.size() != 0) {
            lists = new ArrayList<List<AnchorBean>>();
            for (int i = 0; i < anchorList.size(); i += 2) {
                try {
                    lists.add(anchorList.subList(i, i + 2));
                } catch (Exception e) {
                    lists.add(anchorList.subList(i, i + 1));
                }
            }
        }
        return lists;
    }

    public static class ItemView implements Holder<List<AnchorBean>> {

        /**
         * Card side length: screen width minus 36dp (12dp left padding, 12dp right padding, 12dp
         * gap between cards), halved. For example, a 1080px screen at density 3 gives (1080 - 108)
         * / 2 = 486px. The same value is used for width and height, so each card is square.
         */
        private int mImageHeight = (FeizaoApp.appContext.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(FeizaoApp.appContext, 36)) / 2;

        private View mContainer1;

        private ImageView mIvPhoto1;

        private TextView mTvTag1;

        private TextView mTvOnline1;

        private TextView mTvTitle1;


        private View mContainer2;

        private ImageView mIvPhoto2;

        private TextView mTvTag2;

        private TextView mTvOnline2;

        private TextView mTvTitle2;

        @Override
        public View createView(Context context) {
            //实例化一个横向布局
            LinearLayout container = new LinearLayout(context);
            container.setPadding(Utils.dip2px(context, 12), 0, Utils.dip2px(context, 12), 0);
            container.setOrientation(LinearLayout.HORIZONTAL);

            // 初始化item1缩略图、标签、人数
            mContainer1 = LayoutInflater.from(context).inflate(R.layout.item_hot_official_recommended, container, false);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mImageHeight, mImageHeight);
            container.addView(mContainer1, params1);
            mIvPhoto1 = (ImageView) mContainer1.findViewById(R.id.item_iv_photo);
            mTvTag1 = (TextView) mContainer1.findViewById(R.id.item_tv_tag);
            mTvOnline1 = (TextView) mContainer1.findViewById(R.id.item_tv_online);
            mTvTitle1 = (TextView) mContainer1.findViewById(R.id.item_tv_title);

            // 初始化item2缩略图、标签、人数
            mContainer2 = LayoutInflater.from(context).inflate(R.layout.item_hot_official_recommended, container, false);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mImageHeight, mImageHeight);
            // The left margin on the second card is the 12dp gap counted in mImageHeight.
            params2.setMargins(Utils.dip2px(context, 12), 0, 0, 0);
            container.addView(mContainer2, params2);
            mIvPhoto2 = (ImageView) mContainer2.findViewById(R.id.item_iv_photo);
            mTvTag2 = (TextView) mContainer2.findViewById(R.id.item_tv_tag);
            mTvOnline2 = (TextView) mContainer2.findViewById(R.id.item_tv_online);
            mTvTitle2 = (TextView) mContainer2.findViewById(R.id.item_tv_title);

            return container;
        }

        @Override
        public void updateUI(final Context context, int position, final List<AnchorBean> anchorBeen) {

            // 初始化item1数据
            final AnchorBean bean1 = anchorBeen.get(0);
            ImageLoader.getInstance().loadImage(context, mIvPhoto1, bean1.headPic, AppConstants.DEFAULT_IMAGE_OPTION, 0);
            mTvTag1.setBackgroundDrawable(getRecommendTagBackground(context, bean1.recommendTagBgColor));
            mTvTag1.setText(bean1.recommendTag);
            mTvOnline1.setText(context.getString(R.string.person_count, bean1.onlineNum));
            mTvTitle1.setText(bean1.announcement);
            setListeners1(context, bean1);

            // 初始化item2数据
            AnchorBean bean2 = null;
            // get(1) throws on a one-element page, and the catch then switches the second card to
            // placeholder mode. The three views are set back to VISIBLE first because a holder may
            // be reused for another page after an earlier call hid them.
            try {
                bean2 = anchorBeen.get(1);
                mTvTag2.setVisibility(View.VISIBLE);
                mTvOnline2.setVisibility(View.VISIBLE);
                mTvTitle2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(context, mIvPhoto2, bean2.headPic, AppConstants.DEFAULT_IMAGE_OPTION, 0);
                mTvTag2.setText(bean2.recommendTag);
                mTvTag2.setBackgroundDrawable(getRecommendTagBackground(context, bean2.recommendTagBgColor));
                mTvOnline2.setText(context.getString(R.string.person_count, bean2.onlineNum));
                mTvTitle2.setText(bean2.announcement);
            } catch (Exception e) {
                mTvTag2.setVisibility(View.GONE);
                mTvOnline2.setVisibility(View.GONE);
                mTvTitle2.setVisibility(View.GONE);
                mIvPhoto2.setImageResource(R.drawable.icon_become_recommend);
            } finally {
                // Runs in both cases, so the second card's click listener always matches the
                // current page. bean2 stays null on a one-element page, which sends clicks to a
                // dialog filled from bean1's serviceQQ and isOfficialRecommend.
                setListeners2(context, bean2, bean1.serviceQQ, bean1.isOfficialRecommend);
            }

        }

        /**
         * 第一个item事件
         */
        private void setListeners1(final Context context, final AnchorBean anchor1) {
            // Called on every updateUI, replacing the listener that captured the previous page's
            // anchor.
            mContainer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLiveMediaPlayerActivity(context, anchor1);
                }
            });
        }

        /**
         * 第二个item事件
         */
        private void setListeners2(final Context context, final AnchorBean anchor2, final String qq, final boolean isOfficialRecommend) {
            mContainer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A real anchor opens its live room. An empty slot picks the dialog by the
                    // first anchor's official flag, passing the same qq value to either dialog.
                    if (anchor2 != null) {
                        toLiveMediaPlayerActivity(context, anchor2);
                    } else if (isOfficialRecommend) {
                        showOfficialServiceDialog(context, qq);
                    } else {
                        showActivityServiceDialog(context, qq);
                    }

                }
            });
        }

        /**
         * Shows the built text in a dialog that spans the full width and is 300dp tall. The
         * positive button gets a null listener, so it has no extra action beyond whatever the
         * builder does by default.
         */
        private void showActivityServiceDialog(final Context context, String qq) {
            View contentView = View.inflate(context, R.layout.dialog_activity_recommend, null);
            TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
            tvContent.setText(buildDialogSpannedText(context, qq));
            Dialog dialog = new FansMedalDialogs.Builder(context)
                    .setContentView(contentView)
                    .setPositiveButton(R.string.family_add_result_sure, null)
                    .setSize(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 300))
                    .create();
            dialog.show();
        }

        /**
         * Builds three blocks in a fixed order. Each block is a highlighted method heading, a grey
         * hint, the shared method_time label in blue and that method's own time. The text ends
         * with the method_other line, formatted with qq. Each block gets its own method_time span
         * instance, even though all three come from the same resources.
         */
        private Spanned buildDialogSpannedText(Context context, String qq) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString method_time_1 = SpannableTextHelper.getColorSpan(context,
                    R.string.method_time, R.color.a_text_color_00a0e9);
            SpannableString method_time_2 = SpannableTextHelper.getColorSpan(context,
                    R.string.method_time, R.color.a_text_color_00a0e9);
            SpannableString method_time_3 = SpannableTextHelper.getColorSpan(context,
                    R.string.method_time, R.color.a_text_color_00a0e9);

            SpannableString method_1 = SpannableTextHelper.getColorSpan(context,
                    R.string.method_1, R.color.a_text_color_ff0071);
            SpannableString method_1_hint = SpannableTextHelper.getColorSpan(context,
                    R.string.method_1_hint, R.color.a_text_color_333333);
            SpannableString method_1_time = SpannableTextHelper.getColorSpan(context,
                    R.string.method_1_time, R.color.a_text_color_333333);

            SpannableString method_2 = SpannableTextHelper.getColorSpan(context,
                    R.string.method_2, R.color.a_text_color_ff0071);
            SpannableString method_2_hint = SpannableTextHelper.getColorSpan(context,
                    R.string.method_2_hint, R.color.a_text_color_333333);
            SpannableString method_2_time = SpannableTextHelper.getColorSpan(context,
                    R.string.method_2_time, R.color.a_text_color_333333);

            SpannableString method_3 = SpannableTextHelper.getColorSpan(context,
                    R.string.method_3, R.color.a_text_color_ff0071);
            SpannableString method_3_hint = SpannableTextHelper.getColorSpan(context,
                    R.string.method_3_hint, R.color.a_text_color_333333);
            SpannableString method_3_time = SpannableTextHelper.getColorSpan(context,
                    R.string.method_3_time, R.color.a_text_color_333333);
            SpannableString method_other = SpannableTextHelper.getColorSpanFromText(context, context.getString(R.string.method_other, qq),
                    R.color.a_text_color_333333);
            builder.append(method_1);
            builder.append(method_1_hint);
            builder.append(method_time_1);
            builder.append(method_1_time);

            builder.append(method_2);
            builder.append(method_2_hint);
            builder.append(method_time_2);
            builder.append(method_2_time);

            builder.append(method_3);
            builder.append(method_3_hint);
            builder.append(method_time_3);
            builder.append(method_3_time);

            builder.append(method_other);
            return builder;
        }

        /**
         * Shows qq as "QQ:<value>" in the official layout; with a null qq, String.format writes
         * "QQ:null". The confirm button gets a null listener. The back key and touches outside the
         * dialog are both disabled, so this button is the only way offered to leave the dialog.
         */
        private void showOfficialServiceDialog(Context context, String qq) {
            CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_official_recommend);
            TextView tvQQ = (TextView) customDialog.findView(R.id.dialog_recommend_content2);
            tvQQ.setText(String.format("QQ:%s", qq));
            customDialog.setOnClickListener(R.id.dialog_recommend_confrim, null);

            Dialog dialog = customDialog.showDialog();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Passes the room id as a string, plus the play URL and head picture, to the router's
         * live-room entry.
         */
        private void toLiveMediaPlayerActivity(Context context, AnchorBean anchor) {
            Map<String, String> params = new HashMap<>();
            params.put("rid", String.valueOf(anchor.rid));
            params.put("videoPlayUrl", anchor.videoPlayUrl);
            params.put("headPic", anchor.headPic);
            ActivityRouter.openLiveRoom(context, params);
        }

        /**
         * 设置推荐标签背景色
         *
         * @param recommendTagBgColor 颜色值，例如："#ff7e00"
         */
        private Drawable getRecommendTagBackground(Context context, String recommendTagBgColor) {
            Resources res = context.getResources();
            // mutate is needed because drawables loaded from the same resource share state.
            // Without it, setColor would recolour the tag on every card at once, and the last card
            // filled would decide the colour for all of them. The cast requires the resource to be
            // a GradientDrawable.
            GradientDrawable recommendTagBg = (GradientDrawable) res.getDrawable(R.drawable.a_bg_recommend_tag).mutate();
            try {
                // Color.parseColor throws on a malformed string and on null, for example "ff7e00"
                // without the '#'. The catch then falls back to the default tag colour.
                recommendTagBg.setColor(Color.parseColor(recommendTagBgColor));
            } catch (Exception e) {
                recommendTagBg.setColor(res.getColor(R.color.a_text_color_ff0071));
            }
            return recommendTagBg;
        }
    }
}
