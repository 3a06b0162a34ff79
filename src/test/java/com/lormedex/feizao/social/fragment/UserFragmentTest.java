/*
 * Checks the me tab of the main screen. openMeTab starts CalMainActivity with tab index 3, and the
 * tab loads the signed-in user's info from the stub. One test covers the values the views show,
 * the image badges, a pull-to-refresh reload and the bind-phone banner. The other clicks each
 * entry in turn and checks which screen it starts. info builds the reply data, varying only the
 * nickname and the fans count, so a second load can be told apart from the first.
 */
package com.lormedex.feizao.social.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.CalMainActivity;
import com.lormedex.feizao.activities.FeedbackActivity;
import com.lormedex.feizao.activities.PhoneBindActivity;
import com.lormedex.feizao.activities.SettingsActivity;
import com.lormedex.feizao.activities.WebViewActivity;
import com.lormedex.feizao.common.AppUrls;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.act.MyFamilyActivity;
import com.lormedex.feizao.fansmedal.activity.AnchorAboutActivity;
import com.lormedex.feizao.fansmedal.activity.UserFansMedalActivity;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.testing.Backend;
import com.lormedex.feizao.user.act.UserFansActivity;
import com.lormedex.feizao.user.act.UserFollowActivity;

import cn.lormedex.feizao.framework.net.NetUrls;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * A fresh stub for each test, with the app's host pointed at it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Returns only the data part, which backend.ok wraps in the envelope; info("Nick", 12) gives a
     * body with "nickname":"Nick" and "fansNum":12, while every other field stays fixed.
     */
    private static String info(String nickname, int fans) {
        return "{\"id\":\"1001\",\"nickname\":\"" + nickname + "\",\"headPic\":\"\",\"sex\":1,"
                + "\"birthday\":\"1995-06-12\",\"signature\":\"hello\",\"mobile\":\"\",\"coin\":\"88\","
                + "\"level\":3,\"type\":2,\"moderatorLevel\":5,\"verified\":\"1\",\"verifyInfo\":\"singer\","
                + "\"fansNum\":" + fans + ",\"attentionNum\":34,\"guardNum\":5,\"familyCount\":2}";
    }

    /**
     * setup runs the activity through create, start and resume, so the tab's first info request
     * goes out before this returns.
     */
    private CalMainActivity openMeTab() {
        Intent intent = new Intent().putExtra(CalMainActivity.EXTRA_TAB, 3);
        return Robolectric.buildActivity(CalMainActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(CalMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The level badges' images (wider than high) have replaced their square blanks. */
    private static boolean badgesDrawn(TextView medals) {
        // Exactly two image spans must cover the medal text, and each drawable's bounds must be
        // wider than high; a 40×20 image passes, while a 20×20 blank does not.
        ImageSpan[] badges = ((Spanned) medals.getText()).getSpans(0, medals.length(), ImageSpan.class);
        return badges.length == 2 && badges[0].getDrawable().getBounds().width() > badges[0].getDrawable().getBounds().height()
                && badges[1].getDrawable().getBounds().width() > badges[1].getDrawable().getBounds().height();
    }

    @Test
    public void theMeTabShowsTheProfileCountersAndBadgesAndRefreshesOnPull() throws Exception {
        // The flag lives in the shared UserInfoConfig singleton; clearing it makes the banner
        // start visible, and the end of the test expects it set again.
        UserInfoConfig.getInstance().updateIsHideBindPhone(false);
        backend.ok(NetUrls.URL_USER_INFO_CONFIG, info("Nick", 12));
        CalMainActivity main = openMeTab();
        // Waiting for "Nick" ensures the reply has been bound before any other view is read.
        Backend.idleUntil(() -> "Nick".equals(text(main, R.id.tv_nickname)));

        // The label uses a full-width colon, so an ASCII colon would fail the comparison.
        assertEquals("ID：1001", text(main, R.id.tv_user_id));
        assertEquals("hello", text(main, R.id.tv_bio));
        assertEquals("12", text(main, R.id.tv_followers_count));
        assertEquals("34", text(main, R.id.tv_following_count));
        assertEquals("5", text(main, R.id.tv_guard_count));
        // The reply carries level 3 and moderatorLevel 5, yet the level view must read 4.
        assertEquals("4", text(main, R.id.tv_level));
        assertEquals("2", text(main, R.id.tv_family_count));
        // The reply's June birthday must yield the Gemini string; the reload below drops the
        // birthday and the view must hide.
        assertEquals(main.getString(R.string.constellation_gemini), text(main, R.id.tv_constellation));
        assertTrue(text(main, R.id.tv_v_user).contains("singer"));
        // badges: the anchor's and the user's level (two images); anchor entry shown for type 2
        assertTrue(text(main, R.id.tv_user_medals).length() >= 2);
        TextView medals = main.findViewById(R.id.tv_user_medals);
        // idleUntil does not fail on timeout, so the assertTrue after it repeats the check to fail
        // the test if the images never replace the blanks.
        Backend.idleUntil(() -> badgesDrawn(medals));
        assertTrue(badgesDrawn(medals));
        assertEquals(View.VISIBLE, main.findViewById(R.id.group_anchor_about).getVisibility());
        // Visible because the hide flag was cleared at the start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.group_bind_phone).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_customer_unread).getVisibility());

        // pull to refresh loads the info again, here without a birthday
        backend.ok(NetUrls.URL_USER_INFO_CONFIG, info("Renamed", 13).replace("\"birthday\":\"1995-06-12\",", ""));
        // The reload reply differs in nickname, fans count and the missing birthday, so each
        // changed view proves the refresh re-bound it.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
        // The layout is marked refreshing as a real pull would leave it. The listener is then read
        // by reflection from the support library's mListener field and called directly instead of
        // performing a drag gesture, so a rename of that field breaks this step.
        refresh.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Backend.idleUntil(() -> "Renamed".equals(text(main, R.id.tv_nickname)));
        assertEquals("13", text(main, R.id.tv_followers_count));
        assertEquals(View.GONE, main.findViewById(R.id.tv_constellation).getVisibility());
        // The reload must end the refreshing state itself once its data is bound.
        assertFalse(refresh.isRefreshing());

        // closing the bind-phone banner hides it for good
        main.findViewById(R.id.group_close_bind_phone).performClick();
        // The click takes effect at once, with no looper run, and it also sets the flag in
        // UserInfoConfig.
        assertEquals(View.GONE, main.findViewById(R.id.group_bind_phone).getVisibility());
        assertTrue(UserInfoConfig.getInstance().isHideBindPhone);
    }

    @Test
    public void eachMeTabButtonOpensItsScreen() throws Exception {
        backend.ok(NetUrls.URL_USER_INFO_CONFIG, info("Nick", 12));
        CalMainActivity main = openMeTab();
        // Each entry is clicked only after the info is bound, because some target URLs carry the
        // user id from the reply.
        Backend.idleUntil(() -> "Nick".equals(text(main, R.id.tv_nickname)));
        // Each row holds the view to click, the activity it must start, and, for web screens, the
        // ending the page URL must have, or null when no URL is checked; the guard entries expect
        // URL_MY_GUARD followed by the reply's id 1001.
        Object[][] buttons = {
                {R.id.tv_edit, EditUserInfoActivity.class, null},
                {R.id.tv_guard, WebViewActivity.class, AppUrls.URL_MY_GUARD + "1001"},
                {R.id.tv_guard_count, WebViewActivity.class, AppUrls.URL_MY_GUARD + "1001"},
                {R.id.tv_followers, UserFansActivity.class, null},
                {R.id.tv_followers_count, UserFansActivity.class, null},
                {R.id.tv_following, UserFollowActivity.class, null},
                {R.id.tv_following_count, UserFollowActivity.class, null},
                {R.id.group_balance, WebViewActivity.class, AppUrls.URL_RECHARGE + "?via=info"},
                {R.id.group_backpack, WebViewActivity.class, AppUrls.URL_BACKPACK},
                {R.id.group_feedback, FeedbackActivity.class, null},
                {R.id.group_settings, SettingsActivity.class, null},
                {R.id.group_level, WebViewActivity.class, AppUrls.URL_USER_LEVEL},
                {R.id.group_store, WebViewActivity.class, AppUrls.URL_STORE},
                {R.id.group_anchor_about, AnchorAboutActivity.class, null},
                {R.id.group_fans_medal, UserFansMedalActivity.class, null},
                {R.id.group_income, WebViewActivity.class, AppUrls.URL_INCOME},
                {R.id.group_red_packet, WebViewActivity.class, AppUrls.URL_RED_PACKET},
                {R.id.group_family, MyFamilyActivity.class, null},
                {R.id.group_vip_center, WebViewActivity.class, AppUrls.URL_VIP_CENTER},
                {R.id.iv_bind_phone, PhoneBindActivity.class, null},
        };
        // getNextStartedActivity removes what it returns, so each click's intent is taken before
        // the next click, and no leftover can be matched by a later button.
        ShadowActivity shadow = shadowOf(main);
        for (Object[] button : buttons) {
            main.findViewById((Integer) button[0]).performClick();
            // Running a second of looper time lets delayed starts happen and keeps clicks a second
            // apart.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Intent started = shadow.getNextStartedActivity();
            // The resource entry name as the message identifies which button started nothing.
            assertNotNull(main.getResources().getResourceEntryName((Integer) button[0]), started);
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            if (button[2] != null) {
                // Web screens receive a serializable map under EXTRA_WEB_INFO; only the URL's
                // ending is compared, so the host prefix does not matter, as with URL_RECHARGE +
                // "?via=info".
                Map<?, ?> webInfo = (Map<?, ?>) started.getSerializableExtra(WebViewActivity.EXTRA_WEB_INFO);
                assertTrue(webInfo.get("url").toString().endsWith((String) button[2]));
            }
        }
        // customer service goes to the Sobot stand-in, which opens no screen
        main.findViewById(R.id.group_service).performClick();
        // Every earlier intent was taken inside the loop, so null here means this click started no
        // activity.
        assertEquals(null, shadow.getNextStartedActivity());
    }
}
