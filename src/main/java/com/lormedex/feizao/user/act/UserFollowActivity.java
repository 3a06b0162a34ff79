/*
 * Lists nicknames from UserApi.getModeratorList for a user id passed in the intent. start packs
 * the id and the owner flag as extras and launches for a result. getTitleRes picks the title from
 * the flag, and initData fills an ArrayAdapter from the list that the call emits.
 */
package com.lormedex.feizao.user.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UserPlainActivity;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.model.ModeratorBean;
import com.sytadex.lib.network.ApiObserver;

import java.util.List;

/**
 * 关注列表 (plain screen): the first page of UserApi.getModeratorList for the user handed in.
 */
public class UserFollowActivity extends UserPlainActivity {

    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_IS_OWNER = "is_owner";

    /**
     * The requestCode is returned to the caller's onActivityResult when this screen finishes.
     */
    public static void start(Activity activity, String userId, boolean isOwner, int requestCode) {
        Intent intent = new Intent(activity, UserFollowActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_OWNER, isOwner);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_follow_list;
    }

    @Override
    protected int getTitleRes() {
        // The owner flag defaults to false, so a launch without it gets the other-user title.
        return getIntent().getBooleanExtra(EXTRA_IS_OWNER, false) ? R.string.person_me_focus : R.string.person_ta_focus;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // The user id extra is null when it is missing; it is passed as given, with 0 as the first
        // argument.
        new UserApi().getModeratorList(0, getIntent().getStringExtra(EXTRA_USER_ID))
                .subscribe(new ApiObserver<List<ModeratorBean>>() {
                    @Override
                    public void onNext(List<ModeratorBean> list) {
                        // ArrayAdapter.add notifies the list by default, so rows appear as they
                        // are added. Each onNext appends, so a second emission would add to the
                        // first.
                        for (ModeratorBean bean : list) {
                            adapter.add(bean.nickname);
                        }
                    }
                });
    }
}
