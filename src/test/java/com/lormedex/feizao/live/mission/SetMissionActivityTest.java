/*
 * Drives SetMissionActivity under Robolectric against a stubbed mission list and a status of
 * publishLimit 2 with one mission already published. With this data the single type 1 mission
 * fills the special list, and the other three fill the normal list in id order. Normal positions
 * 0, 1 and 2 are therefore missions 2, 3 and 4. The tests tick the checkbox in a row, press
 * publish or delete, and then read the latest toast, the request sent and the activity's result.
 */
package com.lormedex.feizao.live.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.mission.activity.SetMissionActivity;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.lormedex.feizao.framework.net.NetUrls;

@RunWith(RobolectricTestRunner.class)
public class SetMissionActivityTest {

    @Rule
    public Backend backend = new Backend();

    private SetMissionActivity activity;

    @Before
    public void open() throws Exception {
        // Mission 1 is special; 2 shares its gift with 1; 4 is already running.
        backend.ok(NetUrls.GET_MISSIONS, "["
                + "{\"id\":1,\"name\":\"Sing\",\"type\":1,\"status\":0,\"giftId\":10,\"giftNum\":5},"
                + "{\"id\":2,\"name\":\"Dance\",\"type\":0,\"status\":0,\"giftId\":10,\"giftNum\":3},"
                + "{\"id\":3,\"name\":\"Joke\",\"type\":0,\"status\":0,\"giftId\":11,\"giftNum\":2},"
                + "{\"id\":4,\"name\":\"Draw\",\"type\":0,\"status\":1,\"giftId\":12,\"giftNum\":1}]");
        backend.ok(NetUrls.GET_MISSION_STATUS, "{\"publishLimit\":2,\"publishedCount\":1,\"config\":{}}");
        activity = Robolectric.buildActivity(SetMissionActivity.class).setup().get();
        // The list and the limit text come from two separate requests, so both must be filled
        // before a test starts.
        Backend.idleUntil(() -> list(R.id.rv_normal_missions).getAdapter().getItemCount() == 3
                && ((TextView) activity.findViewById(R.id.tv_mission_limit)).length() > 0);
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private View item(int listId, int position) {
        RecyclerView list = list(listId);
        // A RecyclerView creates no row views until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null. 480x800 leaves room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void check(int listId, int position, boolean checked) {
        ((CheckBox) item(listId, position).findViewById(R.id.cb_mission)).setChecked(checked);
    }

    private void publish() {
        activity.findViewById(R.id.btn_publish_mission).performClick();
    }

    @Test
    public void loadsAndPublishesWithinTheRules() throws Exception {
        // Only mission 1 has type 1, so the special list holds one row and its empty-state text is
        // hidden.
        assertEquals(1, list(R.id.rv_special_missions).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_special_empty).getVisibility());

        // Publishing with nothing ticked only shows the empty toast.
        publish();
        assertEquals(activity.getString(R.string.mission_publish_empty), ShadowToast.getTextOfLatestToast());

        // Mission 1 (special) and mission 2 (normal position 0) both use gift 10, so publishing
        // them together is refused as a repeat.
        check(R.id.rv_special_missions, 0, true);
        check(R.id.rv_normal_missions, 0, true);
        publish();
        assertEquals(activity.getString(R.string.mission_repetation), ShadowToast.getTextOfLatestToast());

        // One running plus two new goes past the limit of two.
        check(R.id.rv_normal_missions, 0, false);
        // With mission 3 and mission 1 ticked, 1 published + 2 new = 3, which is more than
        // publishLimit 2; the toast quotes the limit "2".
        check(R.id.rv_normal_missions, 1, true);
        publish();
        assertEquals(activity.getString(R.string.mission_publish_max, "2"), ShadowToast.getTextOfLatestToast());

        // Only mission 3 remains ticked, so 1 + 1 = 2 fits and its id is posted as "3".
        check(R.id.rv_special_missions, 0, false);
        backend.ok(NetUrls.POST_MISSIONS, "[]");
        publish();
        BackendStub.Request sent = backend.stub.waitFor(NetUrls.POST_MISSIONS, 2000);
        assertEquals("3", sent.form.get("mission_id"));
        // After the server replies, the activity finishes with RESULT_OK and a success toast.
        Backend.idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.mission_publish_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesFromEitherListAndADeletedRunningMissionNoLongerCounts() throws Exception {
        backend.ok(NetUrls.REMOVE_MISSION, "null");
        // Normal position 2 is mission 4, the one already running.
        item(R.id.rv_normal_missions, 2).findViewById(R.id.tv_mission_delete).performClick();
        BackendStub.Request sent = backend.stub.waitFor(NetUrls.REMOVE_MISSION, 2000);
        assertEquals("4", sent.form.get("mission_id"));
        // The deleted row leaves the list once the server answers.
        Backend.idleUntil(() -> list(R.id.rv_normal_missions).getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.mission_delete_suc), ShadowToast.getTextOfLatestToast());

        item(R.id.rv_special_missions, 0).findViewById(R.id.tv_mission_delete).performClick();
        Backend.idleUntil(() -> list(R.id.rv_special_missions).getAdapter().getItemCount() == 0);
        // Emptying the special list shows its empty-state text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_special_empty).getVisibility());
        // Neither deletion may send a request to SUBMIT_MISSION.
        assertFalse(backend.stub.requests().stream().anyMatch(r -> r.path.equals(NetUrls.SUBMIT_MISSION)));

        // with the running one gone, two new ones fit the limit of two
        check(R.id.rv_normal_missions, 0, true);
        check(R.id.rv_normal_missions, 1, true);
        backend.ok(NetUrls.POST_MISSIONS, "[]");
        publish();
        // Positions 0 and 1 are missions 2 and 3, posted as one comma-joined mission_id in list
        // order; 0 running + 2 new now fits the limit of 2.
        assertEquals("2,3", backend.stub.waitFor(NetUrls.POST_MISSIONS, 2000).form.get("mission_id"));
    }
}
