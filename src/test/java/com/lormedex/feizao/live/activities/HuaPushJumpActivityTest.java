/*
 * Checks that HuaPushJumpActivity, opened with push JSON as its intent data, starts the screen
 * that the payload's type selects and then finishes. It also checks that the activity finishes
 * without starting anything when the intent carries no data.
 */
package com.lormedex.feizao.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lormedex.feizao.activities.GroupPostDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HuaPushJumpActivityTest {

    @Test
    public void aVendorPushClickRoutesByItsTypeAndCloses() {
        // The whole JSON payload is the intent's data URI; the n_extras type "3" with postId p1 is
        // expected to lead to GroupPostDetailActivity.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), HuaPushJumpActivity.class)
                .setData(Uri.parse("{\"msg_id\":\"m1\",\"rom_type\":2,\"n_extras\":{\"type\":\"3\",\"postId\":\"p1\"}}"));
        HuaPushJumpActivity jump = Robolectric.buildActivity(HuaPushJumpActivity.class, click).setup().get();

        Intent next = shadowOf(jump).getNextStartedActivity();
        assertEquals(GroupPostDetailActivity.class.getName(), next.getComponent().getClassName());
        // The post id arrives as the "id" entry of the map passed as the subjectInfo extra.
        assertEquals("p1", ((Map<?, ?>) next.getSerializableExtra("subjectInfo")).get("id"));
        assertTrue(jump.isFinishing());

        // a click without data closes too
        HuaPushJumpActivity empty = Robolectric.buildActivity(HuaPushJumpActivity.class).setup().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }
}
