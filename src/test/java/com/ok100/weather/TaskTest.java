/*
 * Robolectric tests that drive MainWeatherActivity's task tab, AdtextActivity's reward popup and
 * the activity page's script bridge, then check the screen against the inherited server's users,
 * coins and recorded requests. launch must run first, because every view helper reads main.
 * taskTab then switches to the task tab and polls until both the sign-in day list and the task
 * list have bound their last rows. row, text and taskButton find rows by adapter position, popup
 * takes the newest child of a screen's rl_bg container, and lastClaim picks the latest request
 * that named a task. Most tests log in first; the WeChat test creates its account through the
 * login screen instead.
 */
package com.ok100.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ok100.weather.activity.AdtextActivity;
import com.ok100.weather.activity.BingPhoneActivity;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.TixianActivity;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.server.ApiServer;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The task tab, the video reward screen and the activity page against the stand-in server. */
@Config(qualifiers = "w360dp-h1600dp")
public class TaskTest extends AppTestBase {

    /**
     * Task IDs in the order the task list shows them, so an ID's index is its adapter position:
     * signed is row 0 (每日签到), weather is row 9, and sign_remind is the last row that taskTab waits
     * for.
     */
    private static final String[] NIDS = {"signed", "registered", "bind_phone", "bind_wechat", "cash_out_first",
            "get_coin", "video", "clock_in", "seven_days", "weather", "sign_remind"};
    /**
     * Set by launch; the view helpers read it.
     */
    private MainWeatherActivity main;

    private void launch() {
        // The province, city and area extras select 东城 in Beijing. visible() attaches the window
        // so the lists get laid out and their view holders can be found.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWeatherActivity.class)
                .putExtra("province", "北京").putExtra("city", "北京").putExtra("area", "东城");
        main = Robolectric.buildActivity(MainWeatherActivity.class, intent).setup().visible().get();
    }

    /** MainWeatherActivity on the task tab once its sign-in days and tasks show. */
    private void taskTab() {
        launch();
        // radiobutton_3 is the task tab. Its fragment fills both lists from the server
        // asynchronously, hence the wait.
        main.findViewById(R.id.radiobutton_3).performClick();
        // Row 6 is the seventh sign-in day and NIDS.length - 1 is the last task. The tall
        // w360dp-h1600dp screen set in @Config leaves room for these rows to be laid out.
        waitUntil(() -> row(R.id.recycle_jinbi, 6) != null && row(R.id.recycle_task, NIDS.length - 1) != null);
    }

    private View row(int list, int position) {
        // findViewHolderForAdapterPosition gives null while that position has no bound holder, for
        // example during a reload. So row also serves as the readiness check polled by waitUntil.
        RecyclerView.ViewHolder holder = ((RecyclerView) main.taskFragment.getView().findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private TextView taskButton(String nid) {
        // Looks up the ID's position in NIDS. The button is the row's tv_commit, whose text shows
        // the task state, such as 去完成 or 去领取.
        return row(R.id.recycle_task, java.util.Arrays.asList(NIDS).indexOf(nid)).findViewById(R.id.tv_commit);
    }

    /** The newest popup on a screen's rl_bg (null when none). */
    private View popup(Activity activity) {
        // Popups on the main screen are added inside the task fragment's view, while other
        // activities keep rl_bg in their own window. With no children, getChildAt(-1) returns
        // null.
        ViewGroup bg = (activity == main ? main.taskFragment.getView() : activity.getWindow().getDecorView()).findViewById(R.id.rl_bg);
        return bg.getChildAt(bg.getChildCount() - 1);
    }

    private boolean shows(Activity activity, int id) {
        // Needs both a popup and the given view inside it; tests use it to wait for a popup stage,
        // such as tv_commit_ad_icon appearing after a claim.
        return popup(activity) != null && popup(activity).findViewById(id) != null;
    }

    private JsonObject lastClaim() {
        JsonObject claim = null;
        // Keeps the last element of server.requests that has an nid field, which is the latest
        // task claim when requests are listed in order. Returns null when no request has one.
        for (JsonObject r : server.requests) {
            if (r.has("nid")) claim = r;
        }
        return claim;
    }

    @Test
    public void tappingTodaySignsInOnceAndReloadsBothLists() {
        // A fresh login starts with day one unsigned and no coins, so signing in leaves exactly
        // the 10 coins checked below.
        ApiServer.User user = login();
        taskTab();
        assertEquals("1天", text(row(R.id.recycle_jinbi, 0), R.id.tv_day));
        assertEquals("+10金币", text(row(R.id.recycle_jinbi, 0), R.id.tv_up_text));
        assertEquals("每日签到", text(row(R.id.recycle_task, 0), R.id.tv_name));
        assertEquals("去完成", taskButton("signed").getText().toString());

        // Row 0 is today. Tapping it signs in for +10, and then both lists reload: the day shows
        // 已签 and the signed task turns to 去领取 for its pending reward.
        row(R.id.recycle_jinbi, 0).performClick();
        waitUntil(() -> text(row(R.id.recycle_jinbi, 0), R.id.tv_day).equals("已签")
                && taskButton("signed").getText().toString().equals("去领取"));
        assertEquals("签到完成", ShadowToast.getTextOfLatestToast());
        // The delta of 0 demands exactly 10 coins.
        assertEquals(10, user.coins, 0);

        // Tapping another day after today's sign-in only brings up the 今天已经签到过了 toast.
        row(R.id.recycle_jinbi, 1).performClick();
        waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // a second tap before the list reloads clocks in again: the server refuses it
        taskButton("clock_in").performClick();
        taskButton("clock_in").performClick();
        // showedToast searches every toast shown, not just the latest, so both the success and the
        // refusal must have appeared.
        waitUntil(() -> ShadowToast.showedToast("打卡成功") && ShadowToast.showedToast("今天已经打卡过了")
                && taskButton("clock_in").getText().toString().equals("去领取"));
    }

    @Test
    public void pendingRewardClaimsSingleThenDoubledAfterTheVideo() {
        // WeChat sign-in makes a new account, whose registration reward is pending
        Robolectric.buildActivity(WxLoginActivity.class).setup().get().findViewById(R.id.rl_weixin_login).performClick();
        // The login screen stores the new account's token in shared preferences under "token".
        // Polling until the server knows that token ensures the account exists before it is looked
        // up.
        waitUntil(() -> server.usersByToken.containsKey(SharePreferencesUtil.get(RuntimeEnvironment.getApplication(), "token", "")));
        ApiServer.User user = server.usersByToken.get(SharePreferencesUtil.get(RuntimeEnvironment.getApplication(), "token", ""));
        // Advances get_coin twice; the test later claims get_coin twice, once single and once
        // doubled.
        server.tasks.progress(user, "get_coin");
        server.tasks.progress(user, "get_coin");
        taskTab();

        taskButton("registered").performClick();
        // The registration popup hides tv_commit_ad2, the doubled option, so only the single claim
        // via tv_commit_ad1 is offered.
        assertEquals(View.GONE, popup(main).findViewById(R.id.tv_commit_ad2).getVisibility());
        popup(main).findViewById(R.id.tv_commit_ad1).performClick();
        // 100 coins after the registration claim. Waiting for row 5 (get_coin) to be bound again
        // keeps the next tap off a list that is still reloading.
        waitUntil(() -> text(main.taskFragment.getView(), R.id.tv_my_jinbi).equals("100") && row(R.id.recycle_task, 5) != null);
        popup(main).findViewById(R.id.tv_commit_ad_icon).performClick();

        taskButton("get_coin").performClick();
        assertEquals(View.VISIBLE, popup(main).findViewById(R.id.tv_commit_ad2).getVisibility());
        popup(main).findViewById(R.id.tv_commit_ad1).performClick();
        // Single get_coin claim: 100 + 20 = 120, and the popup title shows the 20 granted.
        waitUntil(() -> text(main.taskFragment.getView(), R.id.tv_my_jinbi).equals("120") && row(R.id.recycle_task, 5) != null);
        assertEquals("20", text(popup(main), R.id.tv_title_ad));
        popup(main).findViewById(R.id.tv_commit_ad_icon).performClick();

        taskButton("get_coin").performClick();
        // tv_commit_ad2 takes the doubled reward: 20 × 2 = 40, so 120 + 40 = 160. The recorded
        // claim carries is_double "1".
        popup(main).findViewById(R.id.tv_commit_ad2).performClick();
        waitUntil(() -> text(main.taskFragment.getView(), R.id.tv_my_jinbi).equals("160"));
        assertEquals("40", text(popup(main), R.id.tv_title_ad));
        assertEquals("1", lastClaim().get("is_double").getAsString());
        assertEquals(160, user.coins, 0);
        // 160 coins show as 0.16 yuan, which is 1000 coins per yuan, prefixed with ≈.
        assertEquals("≈0.16元", text(main.taskFragment.getView(), R.id.tv_my_money));
    }

    @Test
    public void eachTaskButtonDoesItsAction() {
        login();
        taskTab();
        // clocking in reloads the sign-in days: today, not yet signed, keeps its bubble
        ((TextView) row(R.id.recycle_jinbi, 0).findViewById(R.id.tv_day)).setText("");
        taskButton("clock_in").performClick();
        // The blanked day text only comes back from a fresh bind, so reading 1天 again proves the
        // clock-in reloaded the sign-in list.
        waitUntil(() -> row(R.id.recycle_jinbi, 0) != null && text(row(R.id.recycle_jinbi, 0), R.id.tv_day).equals("1天"));
        assertEquals(View.VISIBLE, row(R.id.recycle_jinbi, 0).findViewById(R.id.tv_up_text).getVisibility());
        Object[][] opens = {{"bind_phone", BingPhoneActivity.class}, {"bind_wechat", WxLoginActivity.class},
                {"cash_out_first", TixianActivity.class}, {"video", AdtextActivity.class}};
        for (Object[] o : opens) {
            taskButton((String) o[0]).performClick();
            // getNextStartedActivity removes the intent from Robolectric's queue, so each
            // iteration sees only the activity its own tap started.
            assertEquals(((Class<?>) o[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        ViewPager pager = main.findViewById(R.id.viewpager_homefragment);
        // tv_now_temp sits on the weather tab's page; non-empty text means the weather has been
        // shown.
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_now_temp)).length() > 0);
        // showing the weather counted the weather task; back on the tab the list reloads (rebinding the
        // blanked button) and the tap claims that reward first
        taskButton("weather").setText("");
        main.findViewById(R.id.radiobutton_4).performClick();
        main.findViewById(R.id.radiobutton_3).performClick();
        // Row 9 is weather. Non-empty text on the blanked button shows that the row was rebound.
        waitUntil(() -> row(R.id.recycle_task, 9) != null && taskButton("weather").length() > 0);
        taskButton("weather").performClick();
        popup(main).findViewById(R.id.tv_commit_ad1).performClick();
        // The result stage plus a bound weather row mean the reward was claimed and the list has
        // reloaded.
        waitUntil(() -> shows(main, R.id.tv_commit_ad_icon) && row(R.id.recycle_task, 9) != null);
        // With no reward pending for these tasks, each tap switches the ViewPager from the task
        // page (item 2) to the weather page (item 0). radiobutton_3 returns to the task page
        // before each tap.
        for (String nid : new String[]{"get_coin", "seven_days", "weather"}) {
            main.findViewById(R.id.radiobutton_3).performClick();
            assertEquals(2, pager.getCurrentItem());
            taskButton(nid).performClick();
            // nid serves as the failure message, naming the task that did not switch pages.
            assertEquals(nid, 0, pager.getCurrentItem());
        }
    }

    @Test
    public void videoScreenClaimsAfterOneVideoOrDoubleAfterTwo() {
        ApiServer.User user = login();
        // A new AdtextActivity loads a reward video by itself and then shows its popup. On the
        // first visit that popup offers the single claim, tv_commit_ad1.
        AdtextActivity first = Robolectric.buildActivity(AdtextActivity.class).setup().get();
        waitUntil(() -> shows(first, R.id.tv_commit_ad1));
        popup(first).findViewById(R.id.tv_commit_ad1).performClick();
        waitUntil(() -> shows(first, R.id.tv_commit_ad_icon));
        // One video's claim is worth 30.
        assertEquals(30, user.coins, 0);
        assertEquals("30", text(popup(first), R.id.tv_title_ad));

        AdtextActivity second = Robolectric.buildActivity(AdtextActivity.class).setup().get();
        // The second visit offers tv_commit_ad2. The first tap plays one video and leaves the
        // popup with tv_commit_ad1 hidden; the second tap plays another and claims double.
        waitUntil(() -> shows(second, R.id.tv_commit_ad2));
        popup(second).findViewById(R.id.tv_commit_ad2).performClick();
        waitUntil(() -> shows(second, R.id.tv_commit_ad2));
        assertEquals(View.GONE, popup(second).findViewById(R.id.tv_commit_ad1).getVisibility());
        popup(second).findViewById(R.id.tv_commit_ad2).performClick();
        waitUntil(() -> shows(second, R.id.tv_commit_ad_icon));
        // 30 + 2 × 30 = 90 in total, and the title shows 60.
        assertEquals(90, user.coins, 0);
        assertEquals("60", text(popup(second), R.id.tv_title_ad));
        assertEquals("1", lastClaim().get("is_double").getAsString());
    }

    private ShadowWebView web() {
        // R.id.webview is a container whose first child is the WebView. Its shadow exposes the
        // registered JavaScript interfaces and the last loaded URL.
        return shadowOf((android.webkit.WebView) ((ViewGroup) main.findViewById(R.id.webview)).getChildAt(0));
    }

    /** Calls a method of the page's AndroidJs bridge as the page's script would. */
    private Object bridge(String method, Object... args) throws Exception {
        Object bridge = web().getJavascriptInterface("AndroidJs");
        // getMethods lists public methods, inherited ones included. The first with a matching name
        // and argument count wins, so overloads of equal arity would be ambiguous. setAccessible
        // lets invoke reach a public method on a class that is not itself public.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void activityPageBridgeWithAdsOff() throws Exception {
        // adbanner is never set here, so ads are off and showVideo answers the page at once.
        ApiServer.User user = login();
        launch();
        bridge("showVideo");
        assertEquals("javascript:videoCallback(11111)", web().getLastLoadedUrl());

        // decrypt is private to ApiServer, hence the reflection; it turns the string returned by
        // getResData back into the JSON header.
        Method decrypt = ApiServer.class.getDeclaredMethod("decrypt", String.class);
        decrypt.setAccessible(true);
        JsonObject header = (JsonObject) decrypt.invoke(server, bridge("getResData", "{\"page\":\"carve\"}"));
        assertEquals("carve", header.get("page").getAsString());
        assertEquals(user.token, header.get("token").getAsString());
        // timestamp is in milliseconds and must lie within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - header.get("timestamp").getAsLong()) < 60000);

        bridge("goLogin");
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsOnPlayTheVideoForThePageAndFillTheBanners() throws Exception {
        login();
        // Stored before launch, so the screens start with ads on.
        SharePreferencesUtil.put(RuntimeEnvironment.getApplication(), "adbanner", "1");
        launch();
        // Clearing after launch means the check below only sees events raised by showVideo
        // onwards.
        MobclickAgent.events.clear();
        bridge("showVideo");
        // With ads on, the callback arrives only after the video ad has loaded, so it is awaited
        // rather than asserted at once.
        waitUntil(() -> "javascript:videoCallback(11111)".equals(web().getLastLoadedUrl()));
        assertTrue(MobclickAgent.events.contains("BU_video_display"));
        // Each banner container, on the activity page and on the task tab, must end up with
        // exactly one ad view.
        waitUntil(() -> ((ViewGroup) main.activityFragment.getView().findViewById(R.id.express_container_banner)).getChildCount() == 1
                && ((ViewGroup) main.taskFragment.getView().findViewById(R.id.express_container_banner)).getChildCount() == 1);
    }
}
