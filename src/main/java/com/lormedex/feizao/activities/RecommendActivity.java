/*
 * Lists the recommended anchors by nickname and leads on to the main page from the enter button.
 * The adapter starts empty in initWidgets, and initData fetches the anchors once and appends them.
 * The enter tap goes through ActivityRouter.gotoMain, which also finishes this screen.
 */
package com.lormedex.feizao.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.router.ActivityRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.http.LiveRoomApi;
import com.lormedex.feizao.model.AnchorBean;
import com.sytadex.lib.network.ApiObserver;

import java.util.List;

/**
 * Shown after a first login: the recommended anchors, then on to the main page.
 */
public class RecommendActivity extends BaseFragmentActivity {

    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initWidgets() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_recommend)).setAdapter(adapter);
    }

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.tv_recommend_enter).setOnClickListener(v -> ActivityRouter.gotoMain(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new LiveRoomApi().getRecommendAnchors().subscribe(new ApiObserver<List<AnchorBean>>() {
            @Override
            public void onNext(List<AnchorBean> anchors) {
                // Names are appended in the order the server returned them. By default
                // ArrayAdapter refreshes the list after each add.
                for (AnchorBean anchor : anchors) {
                    adapter.add(anchor.nickname);
                }
            }
        });
    }
}
