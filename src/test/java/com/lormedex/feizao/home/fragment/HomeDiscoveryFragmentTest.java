/*
 * Robolectric tests of the discovery tab that CalMainActivity shows first. openDiscovery builds
 * and sets up the activity, takes the fragment tagged "tab0" and returns its recycler view. layout
 * runs a fixed 480x800 measure and layout pass so that view holders exist and can be inspected.
 * The first test checks the plain grid with no recommend reply set. The second sets a reply with
 * three recommended anchors and follows the banner through its pager pages: a click on a filled
 * slot starts a room, and a click on an empty slot opens a dialog.
 */
package com.lormedex.feizao.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeDiscoveryFragmentTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Kept in a field because the banner test reads the next started activity from this activity
     * with shadowOf after a slot click.
     */
    private CalMainActivity main;

    /**
     * setup() runs the full lifecycle, so the fragment's view exists when it is read here; the
     * cast fails if the tab0 fragment is not a HomeDiscoveryFragment.
     */
    private RecyclerView openDiscovery() {
        main = Robolectric.buildActivity(CalMainActivity.class).setup().get();
        HomeDiscoveryFragment fragment = (HomeDiscoveryFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Without a measure and layout pass the RecyclerView binds no children, and
     * findViewHolderForAdapterPosition would return null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void discoveryShowsItsDemoAnchorsInTwoColumns() throws Exception {
        RecyclerView grid = openDiscovery();
        // Waits for the first request so the adapter count is read after the tab has started
        // loading; this test sets no recommend reply, and the grid still holds 200 items.
        Backend.idleUntil(() -> backend.stub.requests().size() > 0);

        assertEquals(200, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        layout(grid);
        assertNotNull(grid.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void theHotRecommendBannerShowsTwoAnchorsAPageAndOpensARoomOrTheServiceDialog() throws Exception {
        backend.ok("/home/getRecommendAnchors", "[{\"rid\":\"1\",\"announcement\":\"T1\",\"serviceQQ\":\"8001\"},"
                + "{\"rid\":\"2\",\"announcement\":\"T2\"},{\"rid\":\"3\",\"announcement\":\"T3\",\"serviceQQ\":\"8003\"}]");
        RecyclerView grid = openDiscovery();
        // 201 is the 200 grid items plus one banner row at position 0, which appears only once the
        // three recommended anchors have arrived.
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 201);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The banner at position 0 spans both columns, while each grid item takes one column.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        layout(grid);
        View banner = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(grid.getContext().getString(R.string.home_hot_recommend),
                ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = (ViewPager) ((ViewGroup) banner.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Three anchors at two per page give two pages: T1 with T2, and T3 with an empty second
        // slot.
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup first = page(pager, "T1");
        assertEquals("T2", title(first.getChildAt(1)));

        // Clicking the T2 slot starts LiveBaseActivity with that anchor's rid, "2", as the extra.
        first.getChildAt(1).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBaseActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("2", room.getStringExtra("rid"));

        // The T3 page has no anchor in its second slot, so that slot's title is GONE; clicking it
        // opens a dialog whose text carries T3's serviceQQ, 8003.
        View emptySlot = page(pager, "T3").getChildAt(1);
        assertEquals(View.GONE, emptySlot.findViewById(R.id.item_tv_title).getVisibility());
        emptySlot.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("8003"));
    }

    private static String title(View slot) {
        return ((TextView) slot.findViewById(R.id.item_tv_title)).getText().toString();
    }

    /**
     * Finds a page by the title of its first slot rather than by child index, because the test
     * does not assume any pager child order; throws AssertionError when no child matches.
     */
    private static ViewGroup page(ViewPager pager, String firstTitle) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (firstTitle.equals(title(page.getChildAt(0)))) {
                return page;
            }
        }
        throw new AssertionError("no page starting with " + firstTitle);
    }
}
