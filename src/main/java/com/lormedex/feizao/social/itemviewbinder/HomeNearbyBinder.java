/*
 * Fills a row for a NearbyUser with the nickname, distance and age, a gender icon and background,
 * an optional bio, a live marker, and an avatar loaded through ImageLoader with a gender-matched
 * default. Tapping the avatar opens the user's page, or the live room when the user is live, and
 * the live case also records an analytics event. The bio background rotates among three drawables
 * by adapter position.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.social.model.NearbyUser;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class HomeNearbyBinder extends ItemViewBinder<NearbyUser, HomeNearbyBinder.ViewHolder> {


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_bio)
        TextView tvBio;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_user_info)
        TextView tvUserInfo;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.iv_live)
        ImageView ivLive;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    private Context context;
    final private Resources resources;

    /**
     * The context supplies resources, the image loader and both router calls, so it is held for
     * the binder's whole life.
     */
    public HomeNearbyBinder(Context context) {
        this.context = context;
        resources = this.context.getResources();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View v = inflater.inflate(R.layout.item_home_nearby, root, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final NearbyUser user) {
        String nickname = user.nickname;
        String distance = user.distance;
        // Gender defaults to 1 when sex is null or not a whole number, because parseInt throws and
        // the exception is ignored. The value 1 selects the boy icon, male background and man
        // avatar, and any other number selects the female set. Example: "2" gives the female set,
        // and "abc" gives the male set.
        int gender = 1;
        try {
            gender = Integer.parseInt(user.sex);
        } catch (Exception e) {

        }
        String headPic = user.headPic;
        String signature = user.signature;

        if (TextUtils.isEmpty(signature)) {
            // INVISIBLE rather than GONE keeps the bio's space, so rows without a signature keep
            // the same layout.
            holder.tvBio.setVisibility(View.INVISIBLE);
        } else {
            holder.tvBio.setVisibility(View.VISIBLE);
            holder.tvBio.setText(signature);
        }

        // Only the exact string "1" shows the live marker. Null or any other value hides it and
        // removes its space.
        holder.ivLive.setVisibility("1".equals(user.isPlaying) ? View.VISIBLE : View.GONE);

        holder.tvUserInfo.setText(user.age);
        holder.tvNickname.setText(nickname);
        holder.tvDistance.setText(distance);
        int genderIcon = gender == 1 ? R.drawable.icon_boy_social : R.drawable.icon_girl_social;
        int genderBackground = gender == 1 ? R.drawable.bg_social_nearby_male : R.drawable.bg_social_nearby_female;
        int genderAvatar = gender == 1 ? R.drawable.bg_head_man_small : R.drawable.bg_head_woman_small;

        Drawable drawable = context.getResources().getDrawable(genderIcon);
        Drawable styleDrawable = context.getResources().getDrawable(genderBackground);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // is first given its own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvUserInfo.setBackgroundDrawable(styleDrawable);
        holder.tvUserInfo.setCompoundDrawables(drawable, null, null, null);
        // The gender-matched default avatar is passed for both of the last two arguments,
        // alongside the headPic URL.
        ImageLoader.getInstance().loadImage(context, holder.ivAvatar, headPic, genderAvatar, genderAvatar);
        // Chooses the bio background by adapter position modulo 3, so position 4 gives 1 and the
        // second drawable. A holder with NO_POSITION gives -1 % 3 = -1, which lands in the default
        // case and uses the third drawable.
        switch (holder.getAdapterPosition() % 3){
            case 0:
                holder.tvBio.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_main_signature_one));
                break;
            case 1:
                holder.tvBio.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_main_signature_two));
                break;
            default:
                holder.tvBio.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_main_signature_three));
        }

        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after another, as judged by Utils.isFastDoubleClick, are
                // ignored.
                if (!Utils.isFastDoubleClick()) {
                    // Reads user.isPlaying at tap time from the item this listener captured. Each
                    // bind replaces the listener with one for the new item.
                    if (!"1".equals(user.isPlaying)) {
                        ActivityRouter.openUserPage(context, user.uid, 0);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("rid", user.rid);
                        ActivityRouter.openLiveRoom(context, params);
                        EventTracker.getInstance().trackEvent("EnterBroadcastRoomOfNearbyTab");
                    }
                }
            }
        });
    }
}
