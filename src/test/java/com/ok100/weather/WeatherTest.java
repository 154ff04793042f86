/*
 * Robolectric tests that launch MainWeatherActivity on 东城, save further areas on the inherited
 * server, and compare the weather tab, city screen, floating coin, sharing and weather colours
 * with the server's data. launchWith waits until the pager holds one page per expected area and
 * every page shows today's weather, then checks the page order. pages, page and loaded all read
 * the pager's CommonPageAdapter, which is absent until the city list arrives. openCities records
 * the intent main started for a result, so tests can hand MyCityActivity's result back through
 * receiveResult.
 */
package com.ok100.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.MyCityActivity;
import com.ok100.weather.adapter.CommonPageAdapter;
import com.ok100.weather.base.App;
import com.ok100.weather.fragment.MyFragmentChild;
import com.ok100.weather.server.ApiServer;
import com.ok100.weather.server.WeatherRoutes;
import com.umeng.socialize.ShareAction;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The weather tab, the city screen, the floating coin and sharing against the stand-in server. */
public class WeatherTest extends AppTestBase {

    /**
     * Set by launch; the view helpers read it.
     */
    private MainWeatherActivity main;

    private void launch() {
        // The intent's area 东城 becomes page 0, ahead of any areas saved for the user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWeatherActivity.class)
                .putExtra("province", "北京").putExtra("city", "北京").putExtra("area", "东城");
        main = Robolectric.buildActivity(MainWeatherActivity.class, intent).setup().visible().get();
    }

    /** Launches and waits until the pages of these areas show their weather. */
    private void launchWith(String... areas) {
        launch();
        // Both checks are needed: loaded is true for an empty pager, and the size check stops it
        // from passing before the pages exist.
        waitUntil(() -> pages().size() == areas.length && loaded());
        for (int i = 0; i < areas.length; i++) {
            assertEquals(areas[i], page(i).area);
        }
    }

    private View tab() {
        return main.mainFragment.getView();
    }

    private List<Fragment> pages() {
        CommonPageAdapter adapter = (CommonPageAdapter) ((ViewPager) tab().findViewById(R.id.viewpager)).getAdapter();
        // The adapter is null until the city list has been set up; returning an empty list lets
        // waits keep polling instead of throwing.
        return adapter == null ? Arrays.asList() : adapter.getFragmentList();
    }

    private MyFragmentChild page(int i) {
        return (MyFragmentChild) pages().get(i);
    }

    private boolean loaded() {
        for (Fragment page : pages()) {
            // A page counts as loaded once its view exists and tv_today_weather has text.
            if (page.getView() == null || text(page.getView(), R.id.tv_today_weather).isEmpty()) return false;
        }
        return true;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean same(Drawable drawable, int res) {
        // Drawables inflated from one resource share a ConstantState, so equal states mean the
        // view shows that resource.
        return drawable.getConstantState().equals(RuntimeEnvironment.getApplication().getDrawable(res).getConstantState());
    }

    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getColor(res);
    }

    private static int bgRes(String weather) {
        // 雨 is checked before 阴, so a report containing both gets the rain background. For
        // example, 雷阵雨 gives main_weather_bg_yu and 多云 the default.
        return weather.contains("雨") ? R.mipmap.main_weather_bg_yu : weather.contains("阴") ? R.mipmap.main_weather_bg_yin : R.mipmap.main_weather_bg;
    }

    @Test
    public void pagesShowTheServersWeatherAndSwipe() {
        ApiServer.User user = login();
        // Saves a second area, which becomes page 1 after the intent's 东城.
        server.weather.save(user.token, "上海", "上海", "浦东");
        launchWith("东城", "浦东");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 2; i++) {
            View page = page(i).getView();
            // The expected values come from the server's data for the page's area: "now" holds the
            // current temperature and wind, and day(area, date) holds each daily forecast.
            JsonObject now = server.weather.weather(page(i).area).getAsJsonObject("now");
            JsonObject day0 = server.weather.day(page(i).area, today);
            JsonObject day1 = server.weather.day(page(i).area, today.plusDays(1));
            assertEquals(now.get("temperature").getAsInt() + "°", text(page, R.id.tv_now_temp));
            assertEquals(now.get("wind_direction").getAsString(), text(page, R.id.tv_now_wind_ori));
            assertEquals(day0.get("day_weather").getAsString(), text(page, R.id.tv_today_weather));
            // Tomorrow reads day/night°; for example, 28 and 19 give 28/19°.
            assertEquals(day1.get("day_air_temperature").getAsInt() + "/" + day1.get("night_air_temperature").getAsInt() + "°",
                    text(page, R.id.tv_tomorrow_temp));
            // Each page has six life-index items and seven forecast columns.
            assertEquals(6, ((RecyclerView) page.findViewById(R.id.recycleview_life)).getAdapter().getItemCount());
            assertEquals(7, ((ViewGroup) ((ViewGroup) page.findViewById(R.id.weather_view)).getChildAt(0)).getChildCount());
        }
        RecyclerView dots = tab().findViewById(R.id.rceycleview_spot);
        assertEquals("东城", text(tab(), R.id.tv_city));
        // The dot for the shown page uses main_spot_true.
        assertTrue(same(((ImageView) dots.getChildAt(0)).getDrawable(), R.mipmap.main_spot_true));
        assertTrue(same(tab().findViewById(R.id.rl_weather_bg).getBackground(), bgRes(page(0).getAreaWeather())));

        ((ViewPager) tab().findViewById(R.id.viewpager)).setCurrentItem(1);
        // After swiping to page 1, the title city, the dots and the background follow that page.
        waitUntil(() -> text(tab(), R.id.tv_city).equals("浦东"));
        assertTrue(same(((ImageView) dots.getChildAt(0)).getDrawable(), R.mipmap.main_spot_false));
        assertTrue(same(((ImageView) dots.getChildAt(1)).getDrawable(), R.mipmap.main_spot_true));
        assertTrue(same(tab().findViewById(R.id.rl_weather_bg).getBackground(), bgRes(page(1).getAreaWeather())));
    }

    @Test
    public void scrollingFadesTheTitleAndSevenDaysScrollsToTheLine() {
        launchWith("东城");
        View title = tab().findViewById(R.id.rl_title_defult);
        NestedScrollView scroll = page(0).getView().findViewById(R.id.nestdscrollview);
        // Scrolls page 0 down to the seven-day list. The title's alpha then follows the page's
        // scroll progress.
        main.scollListToSevenDayList();
        waitUntil(() -> scroll.getScrollY() > 0);
        assertTrue(title.getAlpha() < 1f);
        // The alpha must equal exactly the value the page reports through getScrollLostion.
        assertEquals(page(0).getScrollLostion(), title.getAlpha(), 0f);
        scroll.scrollTo(0, 0);
        // Back at the top, the title is fully opaque again.
        assertEquals(1f, title.getAlpha(), 0f);
    }

    @Test
    public void cityScreenListsDeletesAddsAndPicks() {
        ApiServer.User user = login();
        server.weather.save(user.token, "广东", "深圳", "南山");
        server.weather.save(user.token, "浙江", "杭州", "滨江");
        server.weather.save(user.token, "湖北", "武汉", "武昌");
        launch();
        // Four pages: 东城 from the intent, then the saved areas in the order they were saved.
        waitUntil(() -> pages().size() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(Arrays.asList("东城", "南山", "滨江", "武昌").get(i), page(i).area);
            ((ViewPager) tab().findViewById(R.id.viewpager)).setCurrentItem(i);
            MyFragmentChild shown = page(i);
            // Each page is shown in turn and waited on before its forecast columns are read.
            waitUntil(() -> shown.getView() != null && !text(shown.getView(), R.id.tv_today_weather).isEmpty());
            ViewGroup columns = (ViewGroup) ((ViewGroup) page(i).getView().findViewById(R.id.weather_view)).getChildAt(0);
            for (int d = 0; d < 7; d++) {
                ViewGroup column = (ViewGroup) columns.getChildAt(d);
                String quality = server.weather.day(page(i).area, LocalDate.now().plusDays(d)).get("quality").getAsString();
                // The last child of each day's column shows that day's air quality from the
                // server.
                assertEquals(quality, ((TextView) column.getChildAt(column.getChildCount() - 1)).getText().toString());
            }
        }
        // The city screen is opened only after the static isInitDb flag turns true.
        waitUntil(() -> MainWeatherActivity.isInitDb);

        MyCityActivity city = openCities();
        RecyclerView rows = city.findViewById(R.id.recycleview_city);
        JsonObject day = server.weather.day("南山", LocalDate.now());
        // The city list holds only the saved areas, so row 0 is 南山, not 东城. Its temperature reads
        // day°/night°.
        assertEquals("南山", text(rows.getChildAt(0), R.id.tv_home));
        assertEquals(day.get("day_air_temperature").getAsInt() + "°/" + day.get("night_air_temperature").getAsInt() + "°",
                text(rows.getChildAt(0), R.id.tv_tempater));
        // Delete icons stay hidden until ll_title_right is tapped.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        city.findViewById(R.id.ll_title_right).performClick();
        waitUntil(() -> rows.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Deleting row 0 removes 南山 on the server as well, and sets MainWeatherActivity.isrefuls.
        assertEquals(Arrays.asList("滨江", "武昌"), server.weather.areas(user.token));
        assertTrue(MainWeatherActivity.isrefuls);
        // picking right after a delete opens the picked city, not the deleted one's old page
        rows.getChildAt(0).performClick();
        // receiveResult delivers the city screen's result to main as the answer to the request
        // saved by openCities. Picking a row answers with 10001 and the pick intent.
        shadowOf(main).receiveResult(lastRequest, 10001, shadowOf(city).getResultIntent());
        // Three pages remain, and the picked 滨江 is shown even though the pick came right after the
        // delete.
        waitUntil(() -> pages().size() == 3 && text(tab(), R.id.tv_city).equals("滨江"));

        city = openCities();
        ((TextView) city.findViewById(R.id.et_city)).setText("长沙");
        city.findViewById(R.id.tv_add).performClick();
        waitUntil(city::isFinishing);
        // Adding a city finishes the screen with result code 10002 and no result intent.
        assertEquals(10002, shadowOf(city).getResultCode());
        assertEquals(Arrays.asList("滨江", "武昌", "长沙"), server.weather.areas(user.token));
        // The first record in the app's greenDAO city table now holds the added 长沙.
        assertEquals("长沙", App.getSelf().getDaoSession().getCityGreenDaoBeanDao().loadAll().get(0).getArea());
        shadowOf(main).receiveResult(lastRequest, 10002, null);
        // After a 10002 result the pager has four pages, with 东城 still first and 长沙 appended last.
        waitUntil(() -> pages().size() == 4 && page(0).area.equals("东城") && page(3).area.equals("长沙"));

        city = openCities();
        ((RecyclerView) city.findViewById(R.id.recycleview_city)).getChildAt(0).performClick();
        // The pick sets result 10001 at once, with no wait needed.
        assertEquals(10001, shadowOf(city).getResultCode());
        shadowOf(main).receiveResult(lastRequest, 10001, shadowOf(city).getResultIntent());
        waitUntil(() -> text(tab(), R.id.tv_city).equals("滨江"));
        // 滨江 is page 1, right after 东城.
        assertEquals(1, ((ViewPager) tab().findViewById(R.id.viewpager)).getCurrentItem());
    }

    /**
     * The intent of main's last startActivityForResult, captured by openCities; receiveResult
     * needs it to match a result to its request.
     */
    private Intent lastRequest;

    private MyCityActivity openCities() {
        tab().findViewById(R.id.iv_add_weather).performClick();
        // The add button starts MyCityActivity for a result; getNextStartedActivityForResult also
        // takes it off the shadow's queue.
        lastRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        // Built from the captured intent, so the screen gets the extras main sent.
        MyCityActivity city = Robolectric.buildActivity(MyCityActivity.class, lastRequest).setup().visible().get();
        waitUntil(() -> ((RecyclerView) city.findViewById(R.id.recycleview_city)).getChildCount() > 0);
        return city;
    }

    @Test
    public void floatingCoinIsClaimedOncePerDay() {
        ApiServer.User user = login();
        server.weather.save(user.token, "上海", "上海", "浦东");
        launchWith("东城", "浦东");
        View coin = page(0).getView().findViewById(R.id.rl_jinbi_view);
        View otherCoin = page(1).getView().findViewById(R.id.rl_jinbi_view);
        // Each page has its own floating coin, and both show before either is claimed.
        waitUntil(() -> coin.getVisibility() == View.VISIBLE && otherCoin.getVisibility() == View.VISIBLE);
        assertEquals("+" + WeatherRoutes.FLOAT_COIN, text(coin, R.id.tv_jinbi_amount));
        coin.performClick();
        waitUntil(() -> coin.getVisibility() == View.GONE);
        // The first claim grants FLOAT_COIN coins. The other page's coin is refused with a toast
        // and the total stays unchanged, so the limit is per account per day, not per page.
        assertEquals(WeatherRoutes.FLOAT_COIN, user.coins, 0);
        otherCoin.performClick();
        waitUntil(() -> "今天已经领过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WeatherRoutes.FLOAT_COIN, user.coins, 0);
    }

    @Test
    public void shareNeedsATokenAndReportsItsResult() {
        // lastText is static, so it is cleared to keep earlier tests from satisfying the checks.
        ShareAction.lastText = null;
        launchWith("东城");
        tab().findViewById(R.id.iv_weather_share).performClick();
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        // Without a token, sharing stops at the login toast and nothing is shared.
        assertNull(ShareAction.lastText);

        // Runs pending main-looper work before logging in.
        shadowOf(Looper.getMainLooper()).idle();
        // login() returns the server's user; the inviterCode set here is what the share text must
        // end with.
        login().inviterCode = "AB12CD";
        tab().findViewById(R.id.iv_weather_share).performClick();
        waitUntil(() -> ShareAction.lastText != null);
        assertTrue(ShareAction.lastText.endsWith("AB12CD"));
    }

    /** Background, title, tab bar and page colours follow 雨 / 阴 / else; other pages' reports are dropped. */
    @Test
    public void backgroundFollowsTheWeatherOfTheShownPage() {
        launchWith("东城");
        View bg = tab().findViewById(R.id.rl_weather_bg);
        View pageBg = page(0).getView().findViewById(R.id.rl_weather_bg_color);
        View bar = main.findViewById(R.id.rl_rg_bg);
        int[][] cases = {{R.mipmap.main_weather_bg_yu, R.color.maindefult_yu, R.color.maindefult_bg_yu},
                {R.mipmap.main_weather_bg_yin, R.color.maindefult_yin, R.color.maindefult_bg_yin},
                {R.mipmap.main_weather_bg, R.color.maindefult, R.color.maindefult_bg}};
        String[] weathers = {"雷阵雨", "阴", "多云"};
        for (int i = 0; i < 3; i++) {
            // setBgImage takes a weather report and the area it belongs to. For the shown area 东城,
            // it sets the tab background image, the tab bar colour and the page colour.
            main.mainFragment.setBgImage(weathers[i], "东城");
            assertTrue(same(bg.getBackground(), cases[i][0]));
            assertEquals(color(cases[i][1]), ((ColorDrawable) bar.getBackground()).getColor());
            assertEquals(color(cases[i][2]), ((ColorDrawable) pageBg.getBackground()).getColor());
        }
        // 浦东 is not the shown page, so its rain report is dropped and the default background left
        // by 多云 stays.
        main.mainFragment.setBgImage("小雨", "浦东");
        assertTrue(same(bg.getBackground(), R.mipmap.main_weather_bg));
    }

    /** Without the city list (server gone) the weather tab still takes its default bar colour. */
    @Test
    public void weatherTabWithoutPagesUsesTheDefaultColour() {
        // With the server stopped, no city list arrives and the pager gets no pages.
        server.stop();
        launch();
        // Leaving for radiobutton_2 and returning to radiobutton_1, the weather tab, must still
        // set the default bar colour.
        main.findViewById(R.id.radiobutton_2).performClick();
        main.findViewById(R.id.radiobutton_1).performClick();
        assertEquals(color(R.color.maindefult), ((ColorDrawable) main.findViewById(R.id.rl_rg_bg).getBackground()).getColor());
    }
}
