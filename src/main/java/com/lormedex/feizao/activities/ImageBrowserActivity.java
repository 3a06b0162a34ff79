/*
 * Loads one image into a single ImageView through ImageLoader. The image is the url at the
 * "init_show_position" index of the "image_url" string list.
 */
package com.lormedex.feizao.activities;

import android.widget.ImageView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * 看大图: shows the photo at "init_show_position" of the "image_url" list.
 */
public class ImageBrowserActivity extends BaseFragmentActivity {

    public static final String EXTRA_EDITABLE = "editable";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void initWidgets() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra("image_url");
        int position = getIntent().getIntExtra("init_show_position", 0);
        // A missing list, or an index outside 0 to size-1, loads nothing. For example, position 3
        // with three urls leaves the view empty.
        if (urls != null && position >= 0 && position < urls.size()) {
            ImageLoader.getInstance().loadImage(this, (ImageView) findViewById(R.id.iv_browser_image), urls.get(position));
        }
    }
}
