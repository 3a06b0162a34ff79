package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A LoadingProgress whose empty state shows the views declared inside it in the layout (e.g. a
 * message and a button that jumps to another list).
 */
public class LoadingProgressEmptyJump extends LoadingProgress {

    private final List<View> jumpViews = new ArrayList<>();

    public LoadingProgressEmptyJump(Context context) {
        super(context);
    }

    public LoadingProgressEmptyJump(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 3; i < getChildCount(); i++) {
            jumpViews.add(getChildAt(i));
        }
        setJumpVisible(false);
    }

    /**
     * The empty state: text (none when null) and, when jump is 1, the layout's own views.
     */
    public void showEmpty(String text, int jump) {
        show(STATE_NO_DATA, text, 0);
        setJumpVisible(jump == 1);
    }

    @Override
    protected void show(int state, String text, int imageRes) {
        super.show(state, text, imageRes);
        setJumpVisible(false);
    }

    private void setJumpVisible(boolean visible) {
        for (View view : jumpViews) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
