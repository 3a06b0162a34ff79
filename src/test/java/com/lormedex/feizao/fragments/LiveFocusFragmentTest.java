/*
 * Tests the followed-anchors tab inside the main activity. openFocusTab opens CalMainActivity on
 * tab 1 and stores the activity, the fragment and its list, which the other helpers share. Paging
 * goes through /home/getAnchorList, with stub replies switched between anchor lists and error
 * envelopes. The log is cleared before each request that queryPage inspects.
 */
package com.lormedex.feizao.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.live.activities.LiveBaseActivity;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgressEmptyJump;
import com.lormedex.feizao.ui.PullRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveFocusFragmentTest {

    private static final String LIST = "/home/getAnchorList";

    @Rule
    public Backend backend = new Backend();

    private CalMainActivity main;
    private LiveFocusFragment fragment;
    private PullRefreshListView list;

    /**
     * Builds a JSON list with rids from to from+count-1 and nicknames "A" plus the rid. For
     * example, (10, 5) gives rids 10–14, so after the retry, row 12 holds rid 12.
     */
    private static String anchors(int from, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            json.append(i > from ? "," : "").append("{\"rid\":\"").append(i).append("\",\"nickname\":\"A").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    private void openFocusTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalMainActivity.class).putExtra(CalMainActivity.EXTRA_TAB, 1);
        main = Robolectric.buildActivity(CalMainActivity.class, intent).setup().get();
        // The tab's fragment is registered under the tag "tab1".
        fragment = (LiveFocusFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        list = (PullRefreshListView) fragment.getView().findViewById(R.id.author_listview);
    }

    /**
     * Counts only the wrapped adapter's rows, leaving out header and footer views.
     */
    private int rows() {
        ListAdapter adapter = list.getAdapter();
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    private String queryPage() throws InterruptedException {
        return backend.stub.waitFor(LIST, 1000).query.get("page");
    }

    /**
     * The list needs a real size before it can scroll; 5000 px overshoots the last of the ten
     * rows, which reaches the footer and triggers the next page.
     */
    private void scrollToEnd() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.scrollListBy(5000);
    }

    @Test
    public void followedAnchorsLoadPageOnScrollRetryAFailedPageAndOpenARoom() throws Exception {
        backend.ok(LIST, anchors(0, 10));
        openFocusTab();
        Backend.idleUntil(() -> rows() == 10);
        assertEquals("0", queryPage());
        assertEquals("10", backend.stub.requests().get(0).query.get("status"));

        backend.stub.clearLog();
        // The errno 500 envelope makes page 1 fail, so the rows stay at 10 and the footer switches
        // to the failed state.
        backend.stub.reply(LIST, "{\"errno\":500,\"msg\":\"busy\",\"data\":null}");
        scrollToEnd();
        assertEquals("1", queryPage());
        // The footer view has no id of its own here, so it is reached through the parent of its
        // text view.
        ListFooterLoadView footer = (ListFooterLoadView) fragment.getView().findViewById(R.id.footer_text).getParent();
        Backend.idleUntil(() -> footer.getStatus() == ListFooterLoadView.STATUS_FAILED);
        assertEquals(10, rows());

        backend.stub.clearLog();
        backend.ok(LIST, anchors(10, 5));
        // Clicking the failed footer retries page 1 rather than page 2; on success five rows are
        // appended (15) and the footer returns to normal.
        footer.performClick();
        assertEquals("1", queryPage());
        Backend.idleUntil(() -> rows() == 15);
        assertEquals(ListFooterLoadView.STATUS_NORMAL, footer.getStatus());

        // Positions count the header views, so the offset makes this row 12, the anchor with rid
        // 12.
        list.performItemClick(null, list.getHeaderViewsCount() + 12, 0);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBaseActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("12", room.getStringExtra("rid"));
    }

    @Test
    public void tappingTheTabAgainRefreshesFromTheFirstPage() throws Exception {
        backend.ok(LIST, anchors(0, 10));
        openFocusTab();
        Backend.idleUntil(() -> rows() == 10);

        backend.stub.clearLog();
        backend.ok(LIST, anchors(50, 3));
        // Tapping the tab that is already shown reloads from page 0 and replaces the rows rather
        // than appending them: 3 rows, first A50.
        main.findViewById(R.id.tab_focus).performClick();
        assertEquals("0", queryPage());
        Backend.idleUntil(() -> rows() == 3);
        assertEquals("A50", ((com.lormedex.feizao.model.AnchorBean) list.getItemAtPosition(list.getHeaderViewsCount())).nickname);
    }

    @Test
    public void anEmptyListFailsThenReloadsToTheEmptyStateWhoseButtonGoesBackToHot() throws Exception {
        backend.stub.reply(LIST, "{\"errno\":500,\"msg\":\"busy\",\"data\":null}");
        openFocusTab();
        LoadingProgressEmptyJump progress = (LoadingProgressEmptyJump) fragment.getView().findViewById(R.id.progress);
        // The loading view's third child is the message text that shows the failure.
        TextView message = (TextView) progress.getChildAt(2);
        String failed = main.getString(R.string.a_loading_failed);
        Backend.idleUntil(() -> failed.contentEquals(message.getText()));
        assertEquals(View.VISIBLE, progress.getVisibility());

        // On retry, an empty list shows the empty state with its back-to-hot button and hides the
        // failure message.
        backend.ok(LIST, "[]");
        progress.performClick();
        View button = fragment.getView().findViewById(R.id.live_new_btn_back_hot);
        Backend.idleUntil(() -> button.getVisibility() == View.VISIBLE);
        assertEquals(0, rows());
        assertEquals(View.GONE, message.getVisibility());
        button.performClick();
        // The button switches the main activity to tab 0 and marks the discovery tab as selected.
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.findViewById(R.id.tab_discovery).isSelected());
    }
}
