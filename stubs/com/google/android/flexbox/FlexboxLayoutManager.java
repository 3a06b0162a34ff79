// Stand-in for flexbox's FlexboxLayoutManager: a RecyclerView.LayoutManager that lays items in rows, wraps to a new row when one is full, and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * No scrollToPosition or smooth scrolling here, so those calls get RecyclerView.LayoutManager's
 * empty defaults, unlike the library.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.FLEX_START;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Only FlexDirection.ROW is laid out. */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    /** Only FlexWrap.WRAP is laid out. */
    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    /** Only AlignItems.FLEX_START (top of the row) is laid out. */
    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int avail = getWidthMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int y = 0;
        // Binds and lays out every item on each pass and never recycles offscreen views, unlike
        // the library, which fills only the visible area.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = outerWidth(view);
            if (!line.isEmpty() && lineWidth + w > avail) {
                y += layoutLine(line, lineWidth, avail, y);
                line.clear();
                lineWidth = 0;
            }
            line.add(view);
            lineWidth += w;
        }
        y += layoutLine(line, lineWidth, avail, y);
        contentHeight = y;
        int newScroll = Math.max(0, Math.min(scrollY, maxScroll()));
        scrollY = newScroll;
        offsetChildrenVertical(-scrollY);
    }

    /** Lays one row at top y (before scrolling) and returns its height. */
    private int layoutLine(List<View> line, int lineWidth, int avail, int y) {
        int gap = 0;
        // Only SPACE_BETWEEN spreads a row; any other justifyContent, such as CENTER or FLEX_END
        // in the library, packs items at the start here.
        if (justifyContent == JustifyContent.SPACE_BETWEEN && line.size() > 1 && avail != Integer.MAX_VALUE) {
            gap = Math.max(0, (avail - lineWidth) / (line.size() - 1));
        }
        int lineHeight = 0;
        int x = getPaddingLeft();
        int top = getPaddingTop() + y;
        for (View view : line) {
            int w = outerWidth(view);
            int h = outerHeight(view);
            layoutDecoratedWithMargins(view, x, top, x + w, top + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        return lineHeight;
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newScroll = Math.max(0, Math.min(scrollY + dy, maxScroll()));
        int moved = newScroll - scrollY;
        scrollY = newScroll;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
