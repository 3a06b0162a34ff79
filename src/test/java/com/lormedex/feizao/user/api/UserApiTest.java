/*
 * Calls the UserApi endpoints, and at the end the callback-based UserHttpApi, against the stub.
 * Each test checks both the parsed reply and what the request carried, read from the stub's log as
 * query values, form fields or multipart part names. call subscribes a TestObserver, pumps the
 * main looper until it ends and returns the first value, failing on any error. useTestKey puts a
 * freshly generated RSA public key into the app's manifest metadata and returns the matching
 * decrypting cipher. With it, tests check that password-like fields are sent encrypted yet decrypt
 * to the values passed in.
 */
package com.lormedex.feizao.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.util.Base64;

import cn.lormedex.feizao.framework.net.NetUrls;
import cn.lormedex.feizao.framework.net.impl.ResponseCallback;

import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.database.DatabaseHelper;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.user.model.UserBean;
import com.lormedex.feizao.user.model.http.ModeratorResultData;
import com.lormedex.feizao.user.model.http.UserResultData;
import com.lormedex.stub.BackendStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    /**
     * A fresh stub for each test, with the app's API host pointed at it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * A separate folder holds the empty files used as uploads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test, so every test gets its own UserApi.
     */
    private final UserApi api = new UserApi();

    /**
     * assertNoErrors fails on any error; get(0) throws if the stream completed without emitting,
     * or if the ten-second wait ran out before it ended.
     */
    private <T> T call(Observable<T> observable) throws InterruptedException {
        return Backend.await(observable.test()).assertNoErrors().values().get(0);
    }

    /**
     * Waits up to 1000 ms for the path to appear in the stub's log.
     */
    private BackendStub.Request sent(String path) throws InterruptedException {
        return backend.stub.waitFor(path, 1000);
    }

    /** Puts a fresh key pair's public half in the manifest; returns a cipher that decrypts. */
    private Cipher useTestKey() throws Exception {
        // A new key pair for each call, so the private key always matches the public key the app
        // was just given.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // Stores the Base64 (no line breaks) of the public key's standard encoding under
        // "public_key" in the package's application metadata, so the app encrypts with this key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("public_key",
                        Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
        // Decryption only succeeds if the app encrypted with the same RSA PKCS#1 padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        return cipher;
    }

    /**
     * Decodes the Base64 field, decrypts it with the private key and reads the result as UTF-8.
     */
    private static String decrypt(Cipher cipher, String text) throws Exception {
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    @Test
    public void profileIsStoredAndPersonInfoIsCached() throws Exception {
        // All four replies are queued up front; the stub serves them by path, in whatever order
        // the calls come.
        backend.ok(NetUrls.URL_USER_INFO_CONFIG, "{\"id\":\"7\",\"nickname\":\"Mia\",\"fansNum\":3}");
        backend.ok(NetUrls.URL_PERSON_INFO, "{\"uid\":\"1001\",\"nickname\":\"Bo\",\"sex\":\"2\",\"isAttention\":true}");
        backend.ok(NetUrls.URL_ROOM_USER_INFO, "{\"uid\":\"1002\",\"nickname\":\"Cy\",\"level\":\"5\"}");
        backend.ok(NetUrls.URL_REPORT_LOCATION, "null");

        assertEquals("Mia", call(api.getUserInfoConfig()).nickname);
        // Besides returning the profile, getUserInfoConfig copies fansNum into the UserInfoConfig
        // singleton.
        assertEquals(3, UserInfoConfig.getInstance().fansNum);
        assertEquals("Bo", call(api.getPersonInfo("1001")).nickname);
        assertEquals("1001", sent(NetUrls.URL_PERSON_INFO).query.get("uid"));
        // The mid goes in the form body, while getPersonInfo's uid went in the query.
        call(api.getRoomUserInfo("m1", "1002"));
        assertEquals("m1", sent(NetUrls.URL_ROOM_USER_INFO).form.get("mid"));
        // Both person lookups must be cached in person_info. Ordered by uid, row 1001 comes first,
        // with attention 1 from isAttention true, and row 1002 reads "1002 Cy 5".
        try (DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
             Cursor c = db.getReadableDatabase().rawQuery("SELECT uid, nickname, attention, level FROM person_info ORDER BY uid", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Bo", c.getString(1));
            assertEquals(1, c.getInt(2));
            assertTrue(c.moveToNext());
            assertEquals("1002 Cy 5", c.getString(0) + " " + c.getString(1) + " " + c.getString(3));
        }

        // The doubles arrive as the text "30.5" and "114.25" in the form.
        call(api.reportLocation(30.5, 114.25));
        BackendStub.Request location = sent(NetUrls.URL_REPORT_LOCATION);
        assertEquals("30.5", location.form.get("lat"));
        assertEquals("114.25", location.form.get("lng"));
    }

    @Test
    public void followAndUnfollowSendTheirOwnParameter() throws Exception {
        backend.ok(NetUrls.URL_ADD_ATTENTION, "null");
        backend.ok(NetUrls.URL_REMOVE_ATTENTION, "null");

        assertEquals(0, call(api.addAttention("9")).errno);
        assertEquals(0, call(api.removeAttention("9")).errno);

        // Follow sends attentionUid and unfollow sends removeAttentionUid, both in the query.
        assertEquals("9", sent(NetUrls.URL_ADD_ATTENTION).query.get("attentionUid"));
        assertEquals("9", sent(NetUrls.URL_REMOVE_ATTENTION).query.get("removeAttentionUid"));
    }

    @Test
    public void userAndAnchorListsAndSearch() throws Exception {
        // Two empty objects parse into two items, and only the count is checked.
        backend.ok(NetUrls.URL_MODERATOR_LIST, "[{},{}]");
        backend.ok(NetUrls.URL_USER_LIST, "[{\"id\":\"u1\",\"isAttention\":true}]");
        backend.ok(NetUrls.URL_SEARCH_MODERATOR, "[{}]");
        // getPersonList puts its page in the path, so page 3 must be answered at URL_PERSON_LIST +
        // "/page/3".
        backend.ok(NetUrls.URL_PERSON_LIST + "/page/3", "[{\"uid\":\"5\"}]");

        assertEquals(2, call(api.getModeratorList(2, "7")).size());
        // getModeratorList(2, "7") sends page 2 and uid 7 in the query.
        assertEquals("2", sent(NetUrls.URL_MODERATOR_LIST).query.get("page"));
        assertEquals("7", sent(NetUrls.URL_MODERATOR_LIST).query.get("uid"));
        UserBean fan = call(api.getUserList(1, "7")).get(0);
        assertTrue(fan.isAttention);
        assertEquals("u1", fan.id);
        assertEquals(1, call(api.searchModerators(4, "Tom & Jerry")).size());
        // The spaces and the ampersand must arrive intact after query decoding, so the client has
        // to encode the keyword.
        assertEquals("Tom & Jerry", sent(NetUrls.URL_SEARCH_MODERATOR).query.get("keyword"));
        assertEquals("5", call(api.getPersonList(3)).get(0).uid);
    }

    @Test
    public void rankDataIsRead() throws Exception {
        backend.ok(NetUrls.URL_RANK_DATA, "{\"hotRank\":{\"isModerator\":true}}");

        assertTrue(call(api.getRankData()).hotRank.isModerator);
    }

    @Test
    public void userInfoAndSettingsAreEdited() throws Exception {
        backend.ok(NetUrls.URL_MODIFY_USER_INFO, "{}");
        backend.ok(NetUrls.URL_UPDATE_USER_INFO_FORM, "null");
        backend.ok(NetUrls.URL_USER_SETTING, "null");
        backend.ok(NetUrls.URL_SYNC_USER_INFO, "null");
        // An empty file is enough, since only the presence of the headPic part is checked.
        File avatar = folder.newFile("avatar.jpg");

        assertNotNull(call(api.modifyUserInfo("Mia", 2, "hello", "2000-01-02", avatar)));
        BackendStub.Request modify = sent(NetUrls.URL_MODIFY_USER_INFO);
        assertTrue(modify.parts.contains("headPic"));
        // The bio arrives as desc, and the sex as the text "2".
        assertEquals("hello", modify.form.get("desc"));
        assertEquals("2", modify.form.get("sex"));

        call(api.updateUserInfoForm("Mia", "hello", "2000-01-02"));
        BackendStub.Request form = sent(NetUrls.URL_UPDATE_USER_INFO_FORM);
        assertEquals("Mia", form.form.get("nickname"));
        assertEquals("hello", form.form.get("desc"));
        assertEquals("2000-01-02", form.form.get("birthday"));
        // The form must not include the realName field.
        assertFalse(form.form.containsKey("realName"));

        call(api.updateUserSetting("hideLocation", "1", "pw"));
        // The second argument arrives as modeValue.
        assertEquals("1", sent(NetUrls.URL_USER_SETTING).form.get("modeValue"));
        assertEquals(0, call(api.syncUserInfo()).errno);
    }

    @Test
    public void albumIsListedUploadedReorderedAndRead() throws Exception {
        backend.ok(NetUrls.URL_ALBUM_LIST, "[{\"url\":\"http://img/1.jpg\"}]");
        backend.ok(NetUrls.URL_UPLOAD_ALBUM_PHOTO, "{\"url\":\"http://img/2.jpg\"}");
        backend.ok(NetUrls.URL_UPDATE_ALBUM_PHOTOS, "null");
        backend.ok(NetUrls.URL_EDIT_ALBUM_PHOTOS, "{}");
        backend.ok(NetUrls.URL_ALBUM_DETAIL, "{\"likes\":4}");

        List<AlbumBean> album = call(api.getAlbumList("7"));
        assertEquals("http://img/1.jpg", album.get(0).getUrl());
        assertEquals("7", sent(NetUrls.URL_ALBUM_LIST).form.get("uid"));
        assertEquals("http://img/2.jpg", call(api.uploadAlbumPhoto(folder.newFile("p.jpg"))).getUrl());
        assertTrue(sent(NetUrls.URL_UPLOAD_ALBUM_PHOTO).parts.contains("image"));
        call(api.updateAlbumPhotos(Arrays.asList(3, 7)));
        // The id list is sent as compact JSON text in the given order, so [3,7] and [7,3] stay
        // distinct.
        assertEquals("[3,7]", sent(NetUrls.URL_UPDATE_ALBUM_PHOTOS).form.get("ids"));
        assertNotNull(call(api.editAlbumPhotos(Arrays.asList(7, 3))));
        assertEquals("[7,3]", sent(NetUrls.URL_EDIT_ALBUM_PHOTOS).form.get("ids"));
        assertNotNull(call(api.getAlbumDetail("5")).data);
        // The album id goes in the form, not the query.
        assertEquals("5", sent(NetUrls.URL_ALBUM_DETAIL).form.get("albumId"));
    }

    @Test
    public void rechargeRecordVisibilityIsSent() throws Exception {
        // This path is a literal string.
        backend.ok("/recharge/showRecord", "null");

        call(api.showRechargeRecord("7", true));

        // The boolean true is sent as "1".
        assertEquals("1", sent("/recharge/showRecord").form.get("show"));
        assertEquals("7", sent("/recharge/showRecord").form.get("uid"));
    }

    @Test
    public void feedbackIsSubmitted() throws Exception {
        backend.ok(NetUrls.URL_SUBMIT_FEEDBACK, "null");

        call(api.submitFeedback("2", "too slow", "13800000000", "/sdcard/shot.png"));

        BackendStub.Request feedback = sent(NetUrls.URL_SUBMIT_FEEDBACK);
        assertEquals("too slow", feedback.form.get("content"));
        // The image path is sent as form text, not as an uploaded part.
        assertEquals("/sdcard/shot.png", feedback.form.get("imagePath"));
    }

    @Test
    public void certificationAndBankInfo() throws Exception {
        // Must run before the calls below, so that the app encrypts with this test key.
        Cipher cipher = useTestKey();
        backend.ok(NetUrls.URL_UPLOAD_CERTIFICATION, "null");
        backend.ok(NetUrls.URL_SUBMIT_AUTH_INFO, "null");
        backend.ok(NetUrls.URL_ALIPAY_CERTIFY, "{}");
        backend.ok(NetUrls.URL_ALIPAY_AUTH_DATA, "{}");
        backend.ok(NetUrls.URL_SUBMIT_BANK_INFO, "null");
        backend.ok(NetUrls.URL_SAVE_BANK_INFO, "null");

        call(api.uploadCertification("Li", "110101", 1, folder.newFile("id.jpg")));
        BackendStub.Request upload = sent(NetUrls.URL_UPLOAD_CERTIFICATION);
        assertTrue(upload.parts.contains("image"));
        // The id card number stays plain in the form, next to the image part.
        assertEquals("110101", upload.form.get("idcard"));
        call(api.submitAuthInfo("secret", "Li", "110101", 2));
        BackendStub.Request auth = sent(NetUrls.URL_SUBMIT_AUTH_INFO);
        // Only the password is encrypted, and it decrypts back to "secret"; the type stays plain.
        assertEquals("secret", decrypt(cipher, auth.form.get("password")));
        assertEquals("2", auth.form.get("type"));
        assertNotNull(call(api.alipayCertify("c1")));
        assertEquals("c1", sent(NetUrls.URL_ALIPAY_CERTIFY).form.get("id"));
        assertNotNull(call(api.getAlipayAuthData()));

        // Both bank calls are made before checking, and the different card numbers tell the two
        // requests apart.
        call(api.submitBankInfo("Li", "ICBC", "6222", "Hubei", "Wuhan"));
        call(api.saveBankInfo("Li", "ICBC", "6223", "Hubei", "Wuhan"));
        assertEquals("6222", sent(NetUrls.URL_SUBMIT_BANK_INFO).form.get("bankId"));
        BackendStub.Request save = sent(NetUrls.URL_SAVE_BANK_INFO);
        // For the save call, the second argument arrives as bankName, the fifth as subBranch and
        // the fourth as province.
        assertEquals("ICBC Wuhan Hubei", save.form.get("bankName") + " " + save.form.get("subBranch") + " " + save.form.get("province"));
    }

    @Test
    public void verifyCodeIsRequested() throws Exception {
        backend.ok(NetUrls.URL_SEND_VERIFY_CODE, "null");

        assertEquals(0, call(api.sendVerifyCode()).errno);
        assertNotNull(sent(NetUrls.URL_SEND_VERIFY_CODE));
    }

    @Test
    public void passwordsAndMobileBindingGoEncrypted() throws Exception {
        Cipher cipher = useTestKey();
        backend.ok(NetUrls.URL_VERIFY_PASSWORD, "null");
        backend.ok(NetUrls.URL_CHECK_PASSWORD, "null");
        backend.ok(NetUrls.URL_VERIFY_PAY_PASSWORD, "null");
        backend.ok(NetUrls.URL_MODIFY_LOGIN_PASSWORD, "null");
        // The mobile-change code request uses a literal path.
        backend.ok("/user/getMobileModifyVCode2", "null");
        backend.ok(NetUrls.URL_BIND_MOBILE, "{}");

        call(api.verifyPassword("p1"));
        call(api.checkPassword("p2"));
        call(api.verifyPayPassword("p3"));
        call(api.getMobileModifyCode("p4"));
        // Each of the four password calls sends its argument encrypted under the password field.
        assertEquals("p1", decrypt(cipher, sent(NetUrls.URL_VERIFY_PASSWORD).form.get("password")));
        assertEquals("p2", decrypt(cipher, sent(NetUrls.URL_CHECK_PASSWORD).form.get("password")));
        assertEquals("p3", decrypt(cipher, sent(NetUrls.URL_VERIFY_PAY_PASSWORD).form.get("password")));
        assertEquals("p4", decrypt(cipher, sent("/user/getMobileModifyVCode2").form.get("password")));

        call(api.modifyLoginPassword("old", "new"));
        BackendStub.Request modify = sent(NetUrls.URL_MODIFY_LOGIN_PASSWORD);
        assertEquals("old", decrypt(cipher, modify.form.get("oldPassword")));
        assertEquals("new", decrypt(cipher, modify.form.get("newPassword")));
        // Both passwords are encrypted, and the flag "true" is sent alongside them as plain text.
        assertEquals("true", modify.form.get("encrypted"));

        assertNotNull(call(api.bindMobile("13800000000", "1234")));
        BackendStub.Request bind = sent(NetUrls.URL_BIND_MOBILE);
        assertEquals("13800000000", bind.form.get("mobile"));
        // The mobile number stays plain, while the verification code is encrypted.
        assertEquals("1234", decrypt(cipher, bind.form.get("code")));
    }

    @Test
    public void paymentOrdersAreCreatedAndFetched() throws Exception {
        backend.ok(NetUrls.URL_WECHAT_ORDER, "{}");
        backend.ok(NetUrls.URL_WECHAT_CREATE_ORDER, "{}");
        backend.ok(NetUrls.URL_QQ_ORDER, "{}");
        // The two order endpoints that take their parameters as path segments are answered on the
        // full path; the other three read their parameters from the query.
        backend.ok(NetUrls.URL_ALIPAY_ORDER + "/payId/A1/platform/android", "{}");
        backend.ok(NetUrls.URL_ALIPAY_CREATE_ORDER + "/money/6/platform/android", "{}");

        assertNotNull(call(api.getWechatOrder("A1")));
        assertNotNull(call(api.createWechatOrder("6")));
        assertNotNull(call(api.getQQOrder("A2")));
        assertNotNull(call(api.getAlipayOrder("A1")));
        assertNotNull(call(api.createAlipayOrder("6")));

        assertEquals("A1", sent(NetUrls.URL_WECHAT_ORDER).query.get("onumber"));
        assertEquals("6", sent(NetUrls.URL_WECHAT_CREATE_ORDER).query.get("money"));
        assertEquals("A2", sent(NetUrls.URL_QQ_ORDER).query.get("onumber"));
    }

    @Test
    public void userHttpApiGoesThroughTheCallbackPath() throws Exception {
        // A raw reply with its own msg, "found", in place of the empty msg that backend.ok sets,
        // so the callback's output shows the message reaching UserResultData.
        backend.stub.reply(NetUrls.SEARCH_FANS, "{\"errno\":0,\"msg\":\"found\",\"data\":[{\"id\":\"5\"}]}");
        backend.ok(NetUrls.MODERATOR_LIST, "[{\"nickname\":\"Mo\"}]");
        backend.ok(NetUrls.SEARCH_MODERATORS, "[{\"nickname\":\"Mo\"}]");
        backend.ok(NetUrls.CHECK_USER_STATUS, "null");
        // One token is appended per callback, ended by ';'. A UserResultData gives msg plus the
        // first id ("found5"), a ModeratorResultData gives the first nickname ("Mo"), any other
        // result gives "ok", and a failure gives its errno.
        StringBuilder outcome = new StringBuilder();
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                outcome.append(result instanceof UserResultData ? ((UserResultData) result).msg + ((UserResultData) result).data.get(0).id
                        : result instanceof ModeratorResultData ? ((ModeratorResultData) result).data.get(0).nickname : "ok").append(';');
            }

            @Override
            public void onFailure(int errno, String msg) {
                outcome.append(errno).append(';');
            }
        };

        UserHttpApi.searchFans(RuntimeEnvironment.getApplication(), "bo", 3, callback);
        // Each call waits for its own token before the next one starts, which fixes the order of
        // the tokens in outcome.
        Backend.idleUntil(() -> outcome.length() > 0);
        UserHttpApi.getModeratorList(RuntimeEnvironment.getApplication(), callback, 0, "7");
        Backend.idleUntil(() -> outcome.toString().endsWith("Mo;"));
        UserHttpApi.checkUserStatus(RuntimeEnvironment.getApplication(), callback, "ch-1");
        Backend.idleUntil(() -> outcome.toString().endsWith("ok;"));
        UserHttpApi.searchModerators(RuntimeEnvironment.getApplication(), callback, 2, "Tom & Jerry");
        Backend.idleUntil(() -> outcome.toString().endsWith("Mo;"));

        // Four tokens in call order show that every call succeeded and was parsed into its
        // expected type.
        assertEquals("found5;Mo;ok;Mo;", outcome.toString());
        assertEquals("Tom & Jerry", sent(NetUrls.SEARCH_MODERATORS).query.get("keyword"));
        BackendStub.Request search = sent(NetUrls.SEARCH_FANS);
        // The fan search sends the keyword and the page, the page under the name "fanse", both in
        // the form.
        assertEquals("bo 3", search.form.get("keyword") + " " + search.form.get("fanse"));
        assertEquals("ch-1", sent(NetUrls.CHECK_USER_STATUS).form.get("channelId"));
    }
}
