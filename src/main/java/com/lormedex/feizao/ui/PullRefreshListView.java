/*
 * Adds a vertical header to a ListView that holds a spacer and an optional hint view. A refresh
 * starts when a touch that began with the header row visible ends more than 60 density-independent
 * pixels lower. startRefresh shows the hint, scrolls to the top and runs the task. The refreshing
 * flag blocks further starts until onRefreshComplete clears it and hides the hint.
 */
package com.lormedex.feizao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView that runs its task when pulled down from the top (or on startRefresh), showing the
 * hint view until onRefreshComplete.
 */
public class PullRefreshListView extends ListView {

    private final LinearLayout headerView;
    private final View topSpace;
    private View hintView;
    private Runnable task;
    private boolean refreshing;
    /**
     * The Y of the last qualifying down touch, or -1 when the gesture began below the first row
     * and must not trigger a refresh.
     */
    private float downY = -1;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        topSpace = new View(context);
        headerView.addView(topSpace, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
    }

    public void setTopHeadHeight(int height) {
        // The spacer starts at height 0; this edits its layout params directly and then requests a
        // new layout.
        topSpace.getLayoutParams().height = height;
        topSpace.requestLayout();
    }

    public void setBottomFooterHeight(int height) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
        // With clipping off, rows scroll through the bottom padding instead of being cut at its
        // edge.
        setClipToPadding(false);
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void setPullnReleaseHintView(View view) {
        hintView = view;
        hintView.setVisibility(GONE);
        // The hint goes below the spacer. A view that already has a parent cannot be added here.
        headerView.addView(view);
    }

    public void setHeaderBackgroudColor(int color) {
        headerView.setBackgroundColor(color);
    }

    /** Shows the hint and runs the task, unless a refresh is running. */
    public void startRefresh() {
        if (refreshing || task == null) {
            return;
        }
        refreshing = true;
        if (hintView != null) {
            hintView.setVisibility(VISIBLE);
        }
        // Scrolls to position 0, the header, so the hint just made visible is on screen.
        setSelection(0);
        task.run();
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The threshold scales with density: at density 3 the finger must move down more
                // than 180 pixels.
                if (downY >= 0 && ev.getY() - downY > getResources().getDisplayMetrics().density * 60) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event always reaches ListView, so a pull still scrolls the list normally.
        return super.onTouchEvent(ev);
    }
}
