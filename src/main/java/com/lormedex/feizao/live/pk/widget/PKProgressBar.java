/*
 * A horizontal progress bar capped at 100 whose value is computed from two scores.
 */
package com.lormedex.feizao.live.pk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * PK 比分条：己方所占的比例（0-100），双方都为 0 时各占一半。
 */
public class PKProgressBar extends ProgressBar {

    public PKProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgress(long myScore, long otherScore) {
        long total = myScore + otherScore;
        // The ratio uses integer division; for example, 30 and 70 give 30, and 1 and 2 give 100 /
        // 3 = 33.
        setProgress(total == 0 ? 50 : (int) (myScore * 100 / total));
    }
}
