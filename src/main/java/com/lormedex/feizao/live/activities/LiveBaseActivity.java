package com.lormedex.feizao.live.activities;

import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * The live room.
 */
public abstract class LiveBaseActivity extends BaseFragmentActivity {

    /**
     * The boss effect's files are ready: the open room takes them up.
     */
    public static void refreshBossEffect() {
    }
}
