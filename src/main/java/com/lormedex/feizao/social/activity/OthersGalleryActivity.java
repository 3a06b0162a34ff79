/*
 * Shows another user's album as a four-column grid, titled with the user's nickname. start
 * flattens the album beans into a list of URL strings for the intent, and initWidgets turns the
 * strings back into beans for a MultiTypeAdapter with one binder.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.itemviewbinder.OthersGalleryPreviewBinder;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 他人相册: the whole album of another user, under the user's nickname.
 */
public class OthersGalleryActivity extends BaseFragmentActivity {

    public static final String EXTRA_NICKNAME = "nickname";
    public static final String EXTRA_URLS = "urls";

    /**
     * Only each bean's URL travels in the intent, so extraCount is dropped and every rebuilt bean
     * has 0. An empty album opens an empty grid.
     */
    public static void start(Activity activity, String nickname, ArrayList<AlbumBean> gallery) {
        ArrayList<String> urls = new ArrayList<>();
        for (AlbumBean bean : gallery) {
            urls.add(bean.getUrl());
        }
        Intent intent = new Intent(activity, OthersGalleryActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_others_gallery;
    }

    @Override
    protected void initTitleData() {
        mTopTitle.setText(getIntent().getStringExtra(EXTRA_NICKNAME));
    }

    @Override
    protected void initWidgets() {
        ArrayList<AlbumBean> gallery = new ArrayList<>();
        // Requires the urls extra, which start always puts; launching without it makes this loop
        // throw NullPointerException.
        for (String url : getIntent().getStringArrayListExtra(EXTRA_URLS)) {
            AlbumBean bean = new AlbumBean();
            bean.setUrl(url);
            gallery.add(bean);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(AlbumBean.class, new OthersGalleryPreviewBinder(mActivity));
        adapter.setItems(gallery);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_gallery);
        // With four cells per row, 10 photos fill two full rows and two cells of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setAdapter(adapter);
    }
}
