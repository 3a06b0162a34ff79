/*
 * Checks each LiveRoomApi call against the Backend stub from two sides: what the returned
 * Observable emits, and how the request was sent. It checks the path, whether each argument went
 * into the query string or the form body, and under which name. Each test first stubs the paths it
 * needs with backend.ok. The test then reads the first emitted value through first and fetches the
 * recorded request through sent. The fields helper lines up several request values in a fixed
 * order so one assertion covers all of them.
 */
package com.lormedex.feizao.live.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lormedex.feizao.live.model.LiveBeautyEffect;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.LiveMissionStatus;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomApiTest {

    @Rule
    public Backend backend = new Backend();

    private final LiveRoomApi api = new LiveRoomApi();

    /**
     * Returns the request the stub recorded for path, waiting up to 1000 ms for it to arrive.
     */
    private BackendStub.Request sent(String path) throws InterruptedException {
        return backend.stub.waitFor(path, 1000);
    }

    private <T> T first(Observable<T> observable) throws InterruptedException {
        // assertNoErrors fails the test if the Observable errored, and values().get(0) throws if
        // it completed without emitting.
        return Backend.await(observable.test()).assertNoErrors().values().get(0);
    }

    /** The request's fields in the order asked for. */
    private static List<String> fields(Map<String, String> fields, String... names) {
        // A name the request lacks gives a null entry, e.g. fields({rid=7}, "rid", "title") is
        // ["7", null], so a mismatch shows which field was missing.
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = fields.get(names[i]);
        }
        return Arrays.asList(values);
    }

    @Test
    public void roomStateInfoExtrasAndScreenAreReadAndSent() throws Exception {
        // "{}" payloads only show that the call parses to a non-null object; no fields are
        // checked.
        backend.ok("/room/getLiveState", "{}");
        backend.ok("/room/getRoomInfo", "{\"shareTitle\":\"Come\",\"moderator\":{\"trueName\":\"Ann\"}}");
        backend.ok("/room/getExtraInfo", "{\"boxList\":[{\"boxId\":\"b1\",\"leftTime\":30}]}");
        backend.ok("/room/getBroadcastCard", "{}");
        // Even with a "null" payload, reportLiveScreen emits an object whose errno is 0 (asserted
        // below).
        backend.ok("/room/reportScreen", "null");

        assertNotNull(first(api.getLiveState()));
        LiveRoomInfoBean info = first(api.getRoomInfo("7"));
        assertEquals("Come", info.shareTitle);
        assertEquals("Ann", info.moderator.trueName);
        // getRoomInfo sends rid in the query, while getExtraInfo sends it in the form body.
        assertEquals("7", sent("/room/getRoomInfo").query.get("rid"));
        assertEquals("b1", first(api.getRoomExtraInfo("7")).boxList.get(0).boxId);
        assertEquals("7", sent("/room/getExtraInfo").form.get("rid"));
        assertNotNull(first(api.getBroadcastCard()));
        // The int width and height are sent as the decimal strings "720" and "1280".
        assertEquals(0, first(api.reportLiveScreen("7", 720, 1280)).errno);
        assertEquals(Arrays.asList("7", "720", "1280"),
                fields(sent("/room/reportScreen").form, "rid", "screenWidth", "screenHeight"));
    }

    @Test
    public void titleIsSetWithLocationAndTags() throws Exception {
        backend.ok("/room/setTitle", "null");

        assertEquals(0, first(api.setRoomTitle("7", "Hello", "Shanghai", "1,2")).errno);
        assertEquals(Arrays.asList("7", "Hello", "Shanghai", "1,2"),
                fields(sent("/room/setTitle").form, "rid", "title", "location", "tagIds"));
    }

    @Test
    public void ranksAndGuardsAreAskedForTheRoom() throws Exception {
        backend.ok("/room/getHotRank", "{}");
        // Two empty objects are enough to check that the list size survives parsing.
        backend.ok("/room/getAnchorGuards", "[{},{}]");
        backend.ok("/room/getFansRank", "[{\"nickname\":\"Bo\",\"cost\":\"120\",\"level\":3}]");

        assertNotNull(first(api.getHotRank("m1")));
        assertEquals("m1", sent("/room/getHotRank").query.get("mid"));
        assertEquals(2, first(api.getAnchorGuards("m1")).size());
        assertEquals("m1", sent("/room/getAnchorGuards").form.get("mid"));
        // getRoomRank reads /room/getFansRank as a list, and its int page 2 goes into the query as
        // "2".
        assertEquals("120", first(api.getRoomRank("7", "day", 2)).get(0).cost);
        assertEquals(Arrays.asList("7", "day", "2"), fields(sent("/room/getFansRank").query, "rid", "type", "page"));
        // getFansRank uses the same path but expects an object, so the test relies on this later
        // stub taking the place of the list reply.
        backend.ok("/room/getFansRank", "{}");
        assertNotNull(first(api.getFansRank("7", "week", 1)));
    }

    @Test
    public void missionsLoadAndAreCreatedUpdatedPublishedFinishedRevokedAndRemoved() throws Exception {
        // One mission JSON is served by all three list endpoints, so every list call parses the
        // same record.
        String missions = "[{\"id\":5,\"name\":\"Roses\",\"type\":1,\"status\":1,\"giftId\":9,\"giftNum\":10,\"completeNum\":4}]";
        backend.ok("/roomMission/getRoomMissions", missions);
        backend.ok("/roomMission/getList", missions);
        backend.ok("/roomMission/getListById", missions);
        backend.ok("/roomMission/getStatus", "{\"publishLimit\":3,\"config\":{\"nameLimit\":8,\"maxMissionLimit\":5}}");
        backend.ok("/roomMission/getGifts", "[{\"name\":\"Rose\",\"price\":\"10\"}]");
        // The five write endpoints answer with null data; their tests only check what was sent.
        for (String path : new String[]{"create", "update", "finish", "revoke", "delete"}) {
            backend.ok("/roomMission/" + path, "null");
        }

        LiveMission mission = first(api.getRoomMissions("m1")).get(0);
        // The ints are compared as boxed lists: id 5, giftId 9, giftNum 10, completeNum 4.
        assertEquals(Arrays.asList(5, 9, 10, 4), Arrays.asList(mission.id, mission.giftId, mission.giftNum, mission.completeNum));
        assertEquals("m1", sent("/roomMission/getRoomMissions").form.get("mid"));
        assertEquals("Roses", first(api.getMissions()).get(0).name);
        LiveMissionStatus status = first(api.getMissionStatus());
        assertEquals(Arrays.asList(3, 8, 5), Arrays.asList(status.publishLimit, status.config.nameLimit, status.config.maxMissionLimit));
        assertEquals("Rose", first(api.getMissionGifts()).get(0).name);

        // createMission sends the name, then the gift under the snake_case names gift_id and
        // gift_num.
        first(api.createMission(mission));
        assertEquals(Arrays.asList("Roses", "9", "10"), fields(sent("/roomMission/create").form, "name", "gift_id", "gift_num"));
        mission.type = 2;
        // An update identifies the mission by mission_id instead of by name, and name must be left
        // out of the form.
        first(api.updateMission(mission));
        Map<String, String> form = sent("/roomMission/update").form;
        assertEquals(Arrays.asList("5", "9", "10"), fields(form, "mission_id", "gift_id", "gift_num"));
        assertFalse(form.containsKey("name"));
        // The comma-separated ids pass through unchanged as one mission_id field.
        assertEquals(1, first(api.listMissionsById("5,6")).size());
        assertEquals("5,6", sent("/roomMission/getListById").form.get("mission_id"));
        // The method names differ from the paths: submitMission posts to finish, revokeMission to
        // revoke and removeMission to delete, each with its int id as mission_id.
        first(api.submitMission(5));
        first(api.revokeMission(6));
        first(api.removeMission(7));
        // Each path keeps its own recorded request, so all three can be fetched after the calls in
        // any order.
        assertEquals(Arrays.asList("5", "6", "7"), Arrays.asList(sent("/roomMission/finish").form.get("mission_id"),
                sent("/roomMission/revoke").form.get("mission_id"), sent("/roomMission/delete").form.get("mission_id")));
    }

    @Test
    public void chestIsOpenedByItsId() throws Exception {
        backend.ok("/room/openBox", "{}");

        assertNotNull(first(api.openBox("m1", "b1")));
        assertEquals(Arrays.asList("m1", "b1"), fields(sent("/room/openBox").form, "mid", "boxId"));
    }

    @Test
    public void videoChatAndPrivateLiveSendEachArgumentUnderItsOwnName() throws Exception {
        for (String path : new String[]{"getVideoChat", "getInfo", "start"}) {
            backend.ok("/videoChat/" + path, "{}");
        }
        backend.ok("/videoChat/respond", "null");
        backend.ok("/videoChat/end", "null");
        backend.ok("/room/getInvitePrivateLiveInfo", "{}");

        // The four string arguments map to uid, rid, type and chatType in that order; the values
        // differ, so any swap of two arguments would fail.
        assertNotNull(first(api.getVideoChat("m1", "7", "1", "2")));
        assertEquals(Arrays.asList("m1", "7", "1", "2"),
                fields(sent("/videoChat/getVideoChat").form, "uid", "rid", "type", "chatType"));
        assertNotNull(first(api.getVideoChatInfo("m1", "7", "1", "2")));
        assertEquals(Arrays.asList("m1", "7", "1", "2"),
                fields(sent("/videoChat/getInfo").form, "uid", "rid", "type", "chatType"));
        assertNotNull(first(api.startVideoChat("m1", "7", "1")));
        assertEquals(Arrays.asList("m1", "7", "1"), fields(sent("/videoChat/start").form, "uid", "rid", "type"));
        // respondVideoChat uses the same three names as startVideoChat.
        first(api.respondVideoChat("m1", "7", "2"));
        assertEquals(Arrays.asList("m1", "7", "2"), fields(sent("/videoChat/respond").form, "uid", "rid", "type"));
        // endVideoChat sends only the type field.
        first(api.endVideoChat("1"));
        assertEquals("1", sent("/videoChat/end").form.get("type"));
        // The invited user goes into the query as invitedUid.
        assertNotNull(first(api.getInvitePrivateLiveInfo("u9")));
        assertEquals("u9", sent("/room/getInvitePrivateLiveInfo").query.get("invitedUid"));
    }

    @Test
    public void beautyEffectsAreListed() throws Exception {
        backend.ok("/effect/index", "[{\"name\":\"Plain\",\"ename\":\"plain\",\"pic\":\"p.png\"},{\"name\":\"Pink\",\"ename\":\"pink\"}]");

        List<LiveBeautyEffect> effects = first(api.getBeautyEffects());
        // The second effect has no pic, and its name and ename must still parse.
        assertEquals(Arrays.asList("Pink", "pink"), Arrays.asList(effects.get(1).name, effects.get(1).ename));
    }

    @Test
    public void giftsOfTheRoomAndPackagesAreRead() throws Exception {
        backend.ok("/room/getGifts", "[{},{},{}]");
        backend.ok("/room/getPackages", "{}");

        assertEquals(3, first(api.getGifts("m1")).size());
        assertEquals("m1", sent("/room/getGifts").form.get("mid"));
        assertNotNull(first(api.getPackages()));
    }

    @Test
    public void roomAdminsAreSetUnsetAndListed() throws Exception {
        backend.ok("/room/setAdmin", "null");
        backend.ok("/room/unsetAdmin", "null");
        backend.ok("/room/getManagers", "[{}]");

        first(api.setRoomAdmin("u1"));
        // Setting and unsetting use different query names, setAdminUid and unsetAdminUid, while
        // getRoomManagers sends mid in the query.
        assertEquals("u1", sent("/room/setAdmin").query.get("setAdminUid"));
        first(api.unsetRoomAdmin("u2"));
        assertEquals("u2", sent("/room/unsetAdmin").query.get("unsetAdminUid"));
        assertEquals(1, first(api.getRoomManagers("m1")).size());
        assertEquals("m1", sent("/room/getManagers").query.get("mid"));
    }
}
