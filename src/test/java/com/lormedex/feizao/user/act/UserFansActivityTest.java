/*
 * Drives UserFansActivity on the owner's own fan list against the stub. The first page loads on
 * start, each later page loads when the footer is clicked, and an empty page stops paging.
 * Following a fan back sends the follow request and flips that row's flag. last picks the most
 * recent logged request for a path, which matters once a path has been requested several times.
 */
package com.lormedex.feizao.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.user.adapter.UserFansAdapter;
import com.lormedex.stub.BackendStub;

import cn.lormedex.feizao.framework.net.NetUrls;

import android.widget.HeaderViewListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFansActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theFansListLoadsPagesOfTheUserAndFollowsBack() throws Exception {
        // Two fans: 7 is not followed and 8 is.
        backend.ok(NetUrls.URL_USER_LIST, "[{\"id\":\"7\",\"isAttention\":false},{\"id\":\"8\",\"isAttention\":true}]");
        Intent intent = new Intent().putExtra(UserFansActivity.EXTRA_USER_ID, "1001")
                .putExtra(UserFansActivity.EXTRA_IS_OWNER, true);
        UserFansActivity activity = Robolectric.buildActivity(UserFansActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.author_listview);
        // The ListView wraps its adapter in a HeaderViewListAdapter, which has to be unwrapped to
        // reach UserFansAdapter.
        UserFansAdapter adapter = (UserFansAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Backend.idleUntil(() -> adapter.getCount() == 2);
        BackendStub.Request first = backend.stub.waitFor(NetUrls.URL_USER_LIST, 1000);
        // Pages are counted from 0.
        assertEquals("0", first.query.get("page"));
        assertEquals("1001", first.query.get("uid"));
        // The owner flag set to true yields the "my fans" title.
        assertEquals(activity.getString(R.string.person_me_fans),
                ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

        // the next page is appended; an empty page ends the list
        backend.ok(NetUrls.URL_USER_LIST, "[{\"id\":\"9\",\"isAttention\":false}]");
        // The footer is reached as the parent of its text view; each further load is triggered by
        // putting it in its failed state and clicking it.
        ListFooterLoadView footer = (ListFooterLoadView) activity.findViewById(R.id.footer_text).getParent();
        footer.showFailed();
        footer.performClick();
        Backend.idleUntil(() -> adapter.getCount() == 3);
        // The second request asks for page 1, so the page counter advanced after the first page;
        // the new row is appended, giving 3.
        assertEquals("1", last(NetUrls.URL_USER_LIST).query.get("page"));
        backend.ok(NetUrls.URL_USER_LIST, "[]");
        footer.showFailed();
        footer.performClick();
        // The empty reply must set the footer to STATUS_NO_MORE and leave the count at 3.
        Backend.idleUntil(() -> footer.getStatus() == ListFooterLoadView.STATUS_NO_MORE);
        assertEquals(3, adapter.getCount());

        // follow back fan 7
        backend.ok(NetUrls.URL_ADD_ATTENTION, "null");
        // The row for position 0, fan 7, is built straight from the adapter so that its follow
        // button can be clicked.
        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.tv_follow).performClick();
        // The model flag flipping to true shows the click went through to the adapter's data.
        Backend.idleUntil(() -> adapter.getData().get(0).isAttention);
        assertEquals("7", backend.stub.waitFor(NetUrls.URL_ADD_ATTENTION, 1000).query.get("attentionUid"));
    }

    /**
     * Scans the whole log and keeps overwriting the match, so it returns the last request for the
     * path, or null if the path was never requested.
     */
    private BackendStub.Request last(String path) {
        BackendStub.Request found = null;
        for (BackendStub.Request request : backend.stub.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }
}
