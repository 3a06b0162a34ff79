package com.sytadex.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The older screens' template: onCreate sets the layout of getLayoutRes, then runs initMembers,
 * initWidgets, setEventsListeners and initData in that order.
 */
public abstract class LZActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initMembers();
        initWidgets();
        setEventsListeners();
        initData();
    }

    protected abstract int getLayoutRes();

    protected abstract void initMembers();

    protected abstract void initWidgets();

    protected abstract void setEventsListeners();

    protected abstract void initData();

    /** duration: Toast.LENGTH_SHORT (0) or LENGTH_LONG (1) */
    protected void showToast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }
}
