/*
 * Calls each LiveRoomApi request against stubbed replies and checks both sides: the parsed result
 * and the query string that was sent. query() fetches the logged request for a path and asserts
 * that it was a GET, so every query check is also a method check. clearLog runs before a repeated
 * call to the same path so the lookup cannot return the earlier request.
 */
package com.lormedex.feizao.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lormedex.feizao.model.AnchorBean;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tv.guojiang.core.network.response.ResponseData;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomApiTest {

    @Rule
    public Backend backend = new Backend();

    private final LiveRoomApi api = new LiveRoomApi();

    private Map<String, String> query(String path) throws InterruptedException {
        // Waits up to one second for a request on that path.
        BackendStub.Request request = backend.stub.waitFor(path, 1000);
        assertEquals("GET", request.method);
        return request.query;
    }

    @Test
    public void anchorListsSendPageAndFiltersAndReadTheAnchors() throws Exception {
        String anchors = "[{\"rid\":\"11\",\"nickname\":\"Ann\",\"headPic\":\"a.png\",\"onlineNum\":\"9\"}]";
        backend.ok("/home/getAnchorList", anchors);
        backend.ok("/home/getTagAnchors", anchors);
        backend.ok("/home/getLocationAnchors", anchors);
        backend.ok("/home/getRecommendAnchors", anchors);
        backend.ok("/home/getSections", "[{\"title\":\"hot\"}]");

        // Arguments run page, type, status, limit, so (2, "hot", 1, 20) is expected as page=2,
        // status=1, type=hot, limit=20.
        AnchorBean anchor = Backend.await(api.getAnchorList(2, "hot", 1, 20).test()).values().get(0).get(0);
        assertEquals("11", anchor.rid);
        assertEquals("Ann", anchor.nickname);
        Map<String, String> query = query("/home/getAnchorList");
        assertEquals(Arrays.asList("2", "1", "hot", "20"),
                Arrays.asList(query.get("page"), query.get("status"), query.get("type"), query.get("limit")));
        backend.stub.clearLog();
        // A null type and a zero limit are left out of the query entirely rather than sent empty.
        Backend.await(api.getAnchorList(0, null, 0, 0).test()).assertValueCount(1);
        assertFalse(query("/home/getAnchorList").containsKey("type"));
        assertFalse(query("/home/getAnchorList").containsKey("limit"));

        Backend.await(api.getTagAnchors(1, "3.9", 10).test()).assertValueCount(1);
        // The tag "3.9" goes out as tagId "3": the fraction is dropped, not rounded to 4.
        assertEquals("3", query("/home/getTagAnchors").get("tagId"));
        Backend.await(api.getAnchorsByLocation(1, "Shanghai").test()).assertValueCount(1);
        assertEquals("Shanghai", query("/home/getLocationAnchors").get("location"));
        assertEquals("a.png", Backend.await(api.getRecommendAnchors().test()).values().get(0).get(0).headPic);
        assertEquals("hot", Backend.await(api.getHomeSections().test()).values().get(0).get(0).title);
    }

    @Test
    public void configIsReadAndV2AsksForTheFirstPage() throws Exception {
        backend.ok("/app/getCustomConfig", "{}");

        assertNotNull(Backend.await(api.getConfig().test()).values().get(0));
        backend.stub.clearLog();
        assertNotNull(Backend.await(api.getConfigV2().test()).values().get(0));
        // getConfigV2 hits the same path as getConfig but adds page=1.
        assertEquals("1", query("/app/getCustomConfig").get("page"));
    }

    @Test
    public void userInfosSendTheIdsJoined() throws Exception {
        backend.ok("/user/getUserInfos", "[{\"uid\":\"1\"},{\"uid\":\"2\"}]");

        ResponseData data = Backend.await(api.getUserInfos(Arrays.asList("1", "2")).test()).values().get(0);
        assertEquals(2, ((List) data.data).size());
        // The id list is sent comma-joined, so ["1","2"] becomes "1,2", and the reply's data comes
        // back as a raw list of two.
        assertEquals("1,2", query("/user/getUserInfos").get("ids"));
    }
}
