/*
 * Checks that SocialApi and LegacySocialApi calls reach the stubbed backend at the expected paths
 * with the expected form fields, and that the canned JSON replies are parsed into model objects.
 * Each test first registers replies with backend.ok for every path it will call. It then runs the
 * call, blocks on its result through Backend.await, and afterwards fetches the recorded request
 * through sent to check the form. The Backend rule owns the stub, and TemporaryFolder supplies
 * real files for the multipart uploads.
 */
package com.lormedex.feizao.social.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lormedex.feizao.social.model.IMMessageList;
import com.lormedex.feizao.social.model.NearbyUser;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.social.model.http.GetTags;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class SocialApiTest {

    @Rule
    public Backend backend = new Backend();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final SocialApi api = new SocialApi();

    /**
     * Waits up to 1000 ms for the stub to log a request to the path and returns it. The tests call
     * it only after the result has been awaited, so the request has normally been logged by then.
     */
    private BackendStub.Request sent(String path) throws InterruptedException {
        return backend.stub.waitFor(path, 1000);
    }

    @Test
    public void configAndRecommendUsersAreRead() throws Exception {
        backend.ok("/social/getConfig", "{}");
        backend.ok("/social/authinfo", "[{},{}]");

        // The getConfig reply "{}" yields exactly one value. The authinfo reply, an array of two
        // empty objects, yields a list of size 2.
        Backend.await(api.getConfig().test()).assertValueCount(1);
        assertEquals(2, Backend.await(api.getRecommendUsers().test()).values().get(0).size());
        assertNotNull(sent("/social/getConfig"));
    }

    @Test
    public void nearbyUsersAndTagsArePaged() throws Exception {
        backend.ok("/social/getUsersByLocation", "[{\"uid\":\"7\",\"nickname\":\"Ann\",\"distance\":\"1.2km\"}]");
        backend.ok("/social/taginfo", "[{\"name\":\"music\"},{\"name\":\"film\"}]");

        // Paging and coordinates travel as form strings: page 2, limit 20 and the doubles 31.25
        // and 121.5 arrive as "2", "20", "31.25" and "121.5".
        NearbyUser user = Backend.await(api.getNearbyUsers(2, 20, 31.25, 121.5).test()).values().get(0).get(0);
        assertEquals("Ann", user.nickname);
        assertEquals("1.2km", user.distance);
        Map<String, String> form = sent("/social/getUsersByLocation").form;
        assertEquals("2", form.get("page"));
        assertEquals("20", form.get("limit"));
        assertEquals("31.25", form.get("lat"));
        assertEquals("121.5", form.get("lng"));

        // getTags(true, ...) sends type "1". The legacy call below passes false and sends "0".
        List<Tag> tags = Backend.await(api.getTags(true, 1, 30).test()).values().get(0);
        assertEquals("film", tags.get(1).name);
        form = sent("/social/taginfo").form;
        assertEquals("1", form.get("type"));
        assertEquals("30", form.get("limit"));
    }

    @Test
    public void greetingChatCheckPrivateMessageAndPermissionGoToTheUser() throws Exception {
        backend.ok("/iM/sendGreetMsg", "null");
        backend.ok("/social/canChat", "{\"canChat\":true}");
        backend.ok("/iM/sendPrivateMsg", "null");
        backend.ok("/social/auth", "null");
        // An empty real file is enough; the private message attaches it as the "pic" part.
        File pic = folder.newFile("pic.jpg");

        // Even with a literal null reply body, sendGreet yields a result whose errno is 0.
        assertEquals(0, Backend.await(api.sendGreet("42").test()).values().get(0).errno);
        assertEquals("42", sent("/iM/sendGreetMsg").form.get("toUid"));
        assertTrue(Backend.await(api.canChat("43").test()).values().get(0).canChat);
        assertEquals("43", sent("/social/canChat").form.get("toUid"));

        // Only toUid, message and the presence of the pic part are checked; the first argument "2"
        // is not asserted.
        Backend.await(api.sendPrivateMessage("2", "44", "hello", pic.getPath()).test()).assertValueCount(1);
        BackendStub.Request message = sent("/iM/sendPrivateMsg");
        assertEquals("44", message.form.get("toUid"));
        assertEquals("hello", message.form.get("message"));
        assertTrue(message.parts.contains("pic"));

        // The boolean is sent as a digit: false becomes auth "0".
        Backend.await(api.setAuth(false).test()).assertValueCount(1);
        assertEquals("0", sent("/social/auth").form.get("auth"));
    }

    @Test
    public void tagsAndInfoAreEdited() throws Exception {
        backend.ok("/social/edittag", "{}");
        backend.ok("/social/deleteFullTag", "{}");
        backend.ok("/social/editinfo", "null");
        File avatar = folder.newFile("avatar.png");

        // The four arguments map in order onto signature, interest, character and partner.
        Backend.await(api.editTags("hi there", "music,film", "calm", "kind").test()).assertValueCount(1);
        Map<String, String> form = sent("/social/edittag").form;
        assertEquals("hi there", form.get("signature"));
        assertEquals("music,film", form.get("interest"));
        assertEquals("calm", form.get("character"));
        assertEquals("kind", form.get("partner"));

        // deleteAllTags(false) selects tagType "character"; the true case is not exercised here.
        Backend.await(api.deleteAllTags(false).test()).assertValueCount(1);
        assertEquals("character", sent("/social/deleteFullTag").form.get("tagType"));

        // The birthday goes in the form and the avatar file as the head_pic part; the first
        // argument is not asserted.
        Backend.await(api.editInfo("1", "1990-01-02", avatar).test()).assertValueCount(1);
        BackendStub.Request info = sent("/social/editinfo");
        assertEquals("1990-01-02", info.form.get("birthday"));
        assertTrue(info.parts.contains("head_pic"));
    }

    @Test
    public void imMessageListAndUserInfoAreRead() throws Exception {
        // The reply carries a count, a list of messages and a single userInfo object, which are
        // read back below.
        backend.ok("/iM/getMessageList", "{\"count\":1,\"list\":[{\"id\":\"m1\",\"content\":\"yo\",\"addTime\":5}],"
                + "\"userInfo\":{\"uid\":\"9\",\"nickname\":\"Bo\"}}");
        backend.ok("/iM/getUserInfo", "{\"9\":{\"nickname\":\"Bo\"}}");

        IMMessageList messages = Backend.await(api.getMessageList().test()).values().get(0);
        assertEquals(1, messages.count);
        assertEquals("yo", messages.list.get(0).content);
        assertEquals("Bo", messages.userInfo.nickname);

        // The result is a map keyed by uid. The uid list is joined with commas, so ["9","10"] is
        // sent as "9,10".
        Object users = Backend.await(api.getMessageUserInfo(Arrays.asList("9", "10")).test()).values().get(0);
        assertTrue(((Map<?, ?>) users).containsKey("9"));
        assertEquals("9,10", sent("/iM/getUserInfo").form.get("uids"));
    }

    @Test
    public void legacyTagsComeThroughTheCallback() throws Exception {
        backend.ok("/social/taginfo", "[{\"name\":\"music\"}]");
        // The one-element array lets the anonymous callback store either the parsed result or the
        // failure message. If the call fails, the message is stored and the cast below throws,
        // failing the test.
        final Object[] outcome = new Object[1];

        LegacySocialApi.getTags(RuntimeEnvironment.getApplication(), false, 3, 10, new ResponseCallback<GetTags>() {
            @Override
            public void onSuccess(GetTags result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(int errno, String msg) {
                outcome[0] = msg;
            }
        });
        // Keeps running the main looper until the callback has stored one of the two outcomes.
        Backend.idleUntil(() -> outcome[0] != null);

        assertEquals("music", ((GetTags) outcome[0]).data.get(0).name);
        Map<String, String> form = sent("/social/taginfo").form;
        // Here false maps to type "0" and page 3 is sent as "3".
        assertEquals("0", form.get("type"));
        assertEquals("3", form.get("page"));
    }
}
