/*
 * Drives the ranking screen against a stubbed backend. One canned reply to /rank/getRankData feeds
 * both the PK board and the wealth board. The test then switches pager pages and tabs, reads which
 * list each pager shows, and finally taps a row to check which profile screen it starts. The
 * helpers all read the activity field, so fragment, layout and shownFirstRow work only after the
 * test has built the activity.
 */
package com.lormedex.feizao.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.fragments.ranking.RankPkFragment;
import com.lormedex.feizao.fragments.ranking.RankWealthFragment;
import com.lormedex.feizao.model.RankUserBean;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

    @Rule
    public Backend backend = new Backend();

    private RankActivity activity;

    /**
     * Builds a two-user JSON array whose uids and nicknames carry the prefix, so "pw" gives pw1
     * and pw2. Only the second user has a mid, set to "m" plus the prefix; for prefix "ww" that is
     * "mww", the value the row click is expected to pass on.
     */
    private static String users(String prefix) {
        return "[{\"uid\":\"" + prefix + "1\",\"nickname\":\"" + prefix + "1\",\"winCount\":\"9\"},{\"uid\":\"" + prefix
                + "2\",\"nickname\":\"" + prefix + "2\",\"mid\":\"m" + prefix + "\"}]";
    }

    /**
     * Returns the first attached fragment of the given type and fails the test, with the class as
     * message, when none is attached.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Measures and lays out the content view at a fixed 480x800 so the pager positions its page
     * children; without this pass the children's left edges would not reflect their pages and
     * shownFirstRow could not tell them apart.
     */
    private void layout() {
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The nickname of the first row on the board's current page. */
    private String shownFirstRow(Fragment board) {
        // The layout below must run before the child positions are read.
        ViewPager pager = (ViewPager) board.getView().findViewById(R.id.rank_viewPager);
        layout();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i);
            // The pager places page i at a left edge of i times its width, so the visible page is
            // matched by position rather than by child index. For example, current item 1 on a
            // 480-wide pager matches the child whose left edge is 480.
            if (list.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return ((RankUserBean) list.getAdapter().getItem(0)).nickname;
            }
        }
        throw new AssertionError("no page shown");
    }

    private String text(Fragment board, int id) {
        return ((TextView) board.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void rankingsShowThePkAndWealthListsPerTabAndARowOpensTheUsersPage() throws Exception {
        backend.ok("/rank/getRankData", "{\"pk\":{\"isModerator\":true,"
                + "\"myWeek\":{\"winner\":\"3\",\"loser\":\"1\",\"winRate\":75.6},\"myAll\":{\"winner\":\"6\",\"loser\":\"4\",\"winRate\":60},"
                + "\"week\":" + users("pw") + ",\"all\":" + users("pa") + "},"
                + "\"userConsumeRank\":{\"last\":" + users("wd") + ",\"week\":" + users("ww") + ",\"all\":" + users("wa") + "}}");
        activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        Fragment pk = fragment(RankPkFragment.class);
        Fragment wealth = fragment(RankWealthFragment.class);
        // Waits until the PK pager's adapter has its two pages (week and all), meaning the reply
        // has been parsed and bound; the assertions below read views that exist only after that.
        Backend.idleUntil(() -> ((ViewPager) pk.getView().findViewById(R.id.rank_viewPager)).getAdapter().getCount() == 2);

        assertEquals("pw1", shownFirstRow(pk));
        // A winRate of 75.6 is expected to show as "75%", so the fraction is dropped, not rounded
        // up to 76.
        assertEquals(activity.getString(R.string.rank_pk_win_p_week, "75%"), text(pk, R.id.tv_win_p));
        assertEquals(View.VISIBLE, pk.getView().findViewById(R.id.ry_pk_info).getVisibility());
        ((ViewPager) pk.getView().findViewById(R.id.rank_viewPager)).setCurrentItem(1);
        assertEquals("pa1", shownFirstRow(pk));
        // On page 1 the win-rate line switches to the month string and takes myAll's winRate of
        // 60.
        assertEquals(activity.getString(R.string.rank_pk_win_p_month, "60%"), text(pk, R.id.tv_win_p));

        activity.findViewById(R.id.rank_tab_wealth).performClick();
        // Switching to the wealth tab hides the PK fragment rather than removing it, so the
        // earlier reference still works.
        assertEquals(true, pk.isHidden());
        // Wealth page 0 shows the "last" list (wd) and page 2 shows the "all" list (wa).
        assertEquals("wd1", shownFirstRow(wealth));
        ((ViewPager) wealth.getView().findViewById(R.id.rank_viewPager)).setCurrentItem(2);
        assertEquals("wa1", shownFirstRow(wealth));

        ViewPager pager = (ViewPager) wealth.getView().findViewById(R.id.rank_viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i);
            // Finds the list backed by the week data (first nickname ww1), which is not the
            // visible page here, and clicks position 1 in it: the ww2 user, whose mid is "mww".
            if ("ww1".equals(((RankUserBean) list.getAdapter().getItem(0)).nickname)) {
                list.performItemClick(null, 1, 1);
            }
        }
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), page.getComponent().getClassName());
        // The profile screen receives the user's mid, not the uid "ww2", as its uid extra.
        assertEquals("mww", page.getStringExtra(OthersActivity.EXTRA_UID));
    }
}
