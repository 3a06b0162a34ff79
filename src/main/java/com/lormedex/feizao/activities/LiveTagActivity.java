/*
 * Builds its rows in initData from AppConfig's moderator tags. Each tag is copied into a string
 * map, and its name goes into the adapter's list in the same order. The click listener indexes
 * tags by row position, so that shared order is what makes a clicked row return its own map.
 * setEventsListeners relies on tagList having been found in initMembers.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.config.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播标签：列出 AppConfig 的主播标签（"id" 为当前选中的），选中的以 "tag"（"id"、"name"）返回；
 * 不选标签时返回无数据的结果。
 */
public class LiveTagActivity extends BaseFragmentActivity {

    private ListView tagList;
    private final List<HashMap<String, String>> tags = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_tag;
    }

    @Override
    protected void initMembers() {
        tagList = findViewById(R.id.live_tag_list);
    }

    @Override
    protected void setEventsListeners() {
        findViewById(R.id.live_tag_none).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        tagList.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // The position indexes tags directly because names was filled in the same order.
            // HashMap is Serializable, so the cast always holds.
            data.putExtra("tag", (Serializable) tags.get(position));
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        String selectedId = getIntent().getStringExtra("id");
        List<String> names = new ArrayList<>();
        for (HashMap<String, Object> item : AppConfig.getInstance().moderatorTags) {
            HashMap<String, String> tag = new HashMap<>();
            // String.valueOf turns a missing id or name into the text "null", and a numeric id
            // into its text. The comparison with the "id" extra is therefore by text.
            tag.put("id", String.valueOf(item.get("id")));
            tag.put("name", String.valueOf(item.get("name")));
            tags.add(tag);
            names.add(tag.get("name"));
        }
        tagList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < tags.size(); i++) {
            // Every row whose id equals the extra is checked. When the extra is absent,
            // equals(null) is false, so no row is checked.
            if (tags.get(i).get("id").equals(selectedId)) {
                tagList.setItemChecked(i, true);
            }
        }
    }
}
