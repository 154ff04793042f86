/*
 * Exercises the app shell in Robolectric. It covers WelcomeActivity's route to the main screen
 * with and without the splash ad and with a located device, and the one-time import of the city
 * file into the DAO database. It also checks the bottom tabs' page, colours and status bar, and
 * the ZzWeatherView line views. Server switches such as site.adsOn are set before an activity is
 * built, because the launch reads them. The located test changes MainWeatherActivity's static
 * location and restores the 北京/东城 defaults at its end for the later tests.
 */
package com.ok100.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ok100.myweatherline.WeatherItemView;
import com.ok100.myweatherline.WeatherModel;
import com.ok100.myweatherline.ZzWeatherView;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.WelcomeActivity;
import com.ok100.weather.base.App;
import com.ok100.weather.bean.AllCityGreenBean;
import com.ok100.weather.gen.AllCityGreenBeanDao;
import com.ok100.weather.utils.SharePreferencesUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Launch, the city database, the tabs and the weather line views. */
public class ShellTest extends AppTestBase {

    /**
     * The application is cast to App for getDaoSession(), which reaches the city table.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * The server's ad switch is set before the activity is built, because the welcome screen asks
     * for it during launch.
     */
    private WelcomeActivity launchWelcome(boolean adsOn) {
        server.site.adsOn = adsOn;
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * With no location, the welcome screen passes the default province, city and area to the main
     * screen and finishes itself.
     */
    private void assertOpensMainWithDefaultLocation(WelcomeActivity welcome) {
        Intent next = started(MainWeatherActivity.class);
        assertEquals("北京", next.getStringExtra("province"));
        assertEquals("北京", next.getStringExtra("city"));
        assertEquals("东城", next.getStringExtra("area"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void adsOnShowsTheSplashAdThenOpensMain() {
        WelcomeActivity welcome = launchWelcome(true);
        FrameLayout container = welcome.findViewById(R.id.splash_container);
        // With ads on, the splash container gets exactly one child, the ad view, and the adbanner
        // preference becomes "1".
        waitUntil(() -> container.getChildCount() == 1);
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("1", SharePreferencesUtil.get(app, "adbanner", "0"));
        // so far only the location permission was asked for
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(welcome).getNextStartedActivity().getAction());
        // Only the permission request has started so far; the main screen opens after the ad's
        // time.
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        // Three seconds of looper time let the ad run out, and only then is MainWeatherActivity
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpensMainWithDefaultLocation(welcome);
    }

    @Test
    public void adsOffGoesStraightToMain() {
        // adbanner is preset to "1" and must come back as "0" when ads are off, with no ad view
        // added.
        SharePreferencesUtil.put(app, "adbanner", "1");
        WelcomeActivity welcome = launchWelcome(false);
        assertOpensMainWithDefaultLocation(welcome);
        assertEquals("0", SharePreferencesUtil.get(app, "adbanner", "1"));
        assertEquals(0, ((FrameLayout) welcome.findViewById(R.id.splash_container)).getChildCount());

        // granted: the device's last location, and the geocoder's address of it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The intent carries these coordinates as strings: locationX is the longitude "104.04" and
        // locationY the latitude "30.64".
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.64);
        location.setLongitude(104.04);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("四川省");
        address.setLocality("成都市");
        address.setSubLocality("武侯区");
        // the address is set before the looper runs, so before the ad switch's answer starts the lookup
        ActivityController<WelcomeActivity> located = Robolectric.buildActivity(WelcomeActivity.class).create();
        // geocoder is a private field read by reflection. create() builds it without idling the
        // looper, so the stubbed address is in place before the lookup runs.
        shadowOf((Geocoder) ReflectionHelpers.getField(located.get(), "geocoder")).setFromLocation(Arrays.asList(address));
        located.start().postCreate(null).resume().visible();
        Intent next = started(MainWeatherActivity.class);
        assertEquals(Arrays.asList("四川省", "成都市", "武侯区", "104.04", "30.64"), Arrays.asList(next.getStringExtra("province"),
                next.getStringExtra("city"), next.getStringExtra("area"), next.getStringExtra("locationX"), next.getStringExtra("locationY")));
        MainWeatherActivity main = Robolectric.buildActivity(MainWeatherActivity.class, next).setup().visible().get();
        // The city label shows the area from the geocoder, and a temperature arrives for that
        // location.
        waitUntil(() -> "武侯区".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString())
                && ((TextView) main.findViewById(R.id.tv_now_temp)).length() > 0);
        MainWeatherActivity.province = MainWeatherActivity.city = "北京"; // the defaults, for the other tests
        MainWeatherActivity.area = "东城";
    }

    private MainWeatherActivity launchMain() {
        return Robolectric.buildActivity(MainWeatherActivity.class).setup().visible().get();
    }

    /**
     * Returns all city rows whose NAMECN equals name, in the order the query returns them.
     */
    private List<AllCityGreenBean> cities(String name) {
        AllCityGreenBeanDao dao = app.getDaoSession().getAllCityGreenBeanDao();
        return dao.queryBuilder().where(AllCityGreenBeanDao.Properties.NAMECN.eq(name)).list();
    }

    @Test
    public void firstLaunchImportsTheCityFileOnceAndKeepsTheDefaultLocation() {
        MainWeatherActivity main = launchMain();
        // isInitDb is a static flag set when the import finishes, so the test waits on it instead
        // of on the first frame.
        waitUntil(() -> MainWeatherActivity.isInitDb);
        // launched without extras: the defaults stay
        assertEquals(Arrays.asList("北京", "北京", "东城"),
                Arrays.asList(MainWeatherActivity.province, MainWeatherActivity.city, MainWeatherActivity.area));
        AllCityGreenBean dongcheng = cities("东城").get(0);
        assertEquals(Arrays.asList("101011600", "北京", "北京", "中国"), Arrays.asList(dongcheng.getAREAID(),
                dongcheng.getDISTRICTCN(), dongcheng.getPROVCN(), dongcheng.getNATIONCN()));
        // 朝阳 is in the file twice (北京 and 辽宁): both are kept
        assertEquals(Arrays.asList("北京", "辽宁"), Arrays.asList(cities("朝阳").get(0).getPROVCN(), cities("朝阳").get(1).getPROVCN()));
        // The file yields 370 rows, including same-name duplicates, and the isInitDb preference is
        // saved as true.
        long count = app.getDaoSession().getAllCityGreenBeanDao().count();
        assertEquals(370, count);
        assertTrue((Boolean) SharePreferencesUtil.get(app, "isInitDb", false));

        // On a second launch there is still only one initAllDbCity log and the same row count,
        // which shows the import ran once.
        main.finish();
        launchMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("initAllDbCity").size());
        assertEquals(count, app.getDaoSession().getAllCityGreenBeanDao().count());
    }

    /** The icons are solid circles told apart by colour. */
    private void assertIcon(int colour, RadioButton button) {
        // Index 1 of the compound drawables is the top icon. getCurrent() picks the drawable for
        // the button's present state, and its centre pixel carries the colour.
        Bitmap icon = ((BitmapDrawable) button.getCompoundDrawables()[1].getCurrent()).getBitmap();
        assertEquals(colour, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    /**
     * The light status bar flag asks for dark status icons; it is expected on the white-bar pages
     * and off on the first page.
     */
    private boolean lightStatusBar(MainWeatherActivity main) {
        return (main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void eachTabSwitchesThePageIconTextColourAndBar() {
        MainWeatherActivity main = launchMain();
        ViewPager pager = main.findViewById(R.id.viewpager_homefragment);
        View bar = main.findViewById(R.id.rl_rg_bg);
        RadioButton[] buttons = {main.findViewById(R.id.radiobutton_1), main.findViewById(R.id.radiobutton_2),
                main.findViewById(R.id.radiobutton_3), main.findViewById(R.id.radiobutton_4)};
        int blue = 0xFF3A8EE6;
        int grey = 0xFF9E9E9E;
        // On pages 1 to 3 the bar is white with a light status bar, and both the text and the icon
        // are blue for the chosen tab and grey for the others.
        for (int page = 1; page < 4; page++) {
            buttons[page].performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
            assertTrue(lightStatusBar(main));
            for (int i = 0; i < 4; i++) {
                assertEquals(i == page ? blue : grey, buttons[i].getCurrentTextColor());
                assertIcon(i == page ? blue : grey, buttons[i]);
            }
        }
        // setRadioButton3 and setRadioButton4 select pages 2 and 3 without a click.
        main.setRadioButton3();
        assertEquals(2, pager.getCurrentItem());
        main.setRadioButton4();
        assertEquals(3, pager.getCurrentItem());

        ViewPager cities = main.findViewById(R.id.viewpager);
        // The test waits for the city pager to get pages, because the first tab's bar colour comes
        // from mainFragment.getBottomColor().
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        buttons[0].performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(main.getColor(main.mainFragment.getBottomColor()), ((ColorDrawable) bar.getBackground()).getColor());
        assertFalse(lightStatusBar(main));
        // On the first page the chosen tab's text is white and the other tabs use 0xFF62ABEB,
        // while every icon is white.
        assertEquals(0xFFFFFFFF, buttons[0].getCurrentTextColor());
        assertEquals(0xFF62ABEB, buttons[1].getCurrentTextColor());
        for (RadioButton button : buttons) {
            assertIcon(0xFFFFFFFF, button);
        }
    }

    @Test
    public void mainActivityShowsBothLineViewsWithEighteenColumns() {
        // In both line views the row holds 18 columns, each one sixth of the view's width, and the
        // seventh child of the last column shows "良".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.weather_view, R.id.weather_view1}) {
            ZzWeatherView view = activity.findViewById(id);
            ViewGroup row = (ViewGroup) view.getChildAt(0);
            assertEquals(18, row.getChildCount());
            // six columns fill the screen; the rest scroll
            assertEquals(view.getWidth() / 6, row.getChildAt(0).getWidth());
            assertEquals("良", ((TextView) ((ViewGroup) row.getChildAt(17)).getChildAt(6)).getText().toString());
        }
    }

    @Test
    public void lineViewRefusesNoColumnsAndReportsTheClickedColumn() {
        // A column count of 0 is refused with IllegalArgumentException before any list is set.
        ZzWeatherView view = new ZzWeatherView(app, null);
        try {
            view.setColumnNumber(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        List<WeatherModel> list = new ArrayList<>();
        for (String week : new String[]{"周一", "周二", "周三"}) {
            WeatherModel model = new WeatherModel();
            model.setWeek(week);
            model.setDayWeather("晴");
            list.add(model);
        }
        // setList builds one WeatherItemView per model inside the view's first child, and child 1
        // of each item shows the week.
        view.setList(list);
        List<Object> clicked = new ArrayList<>();
        // The listener receives the item view, its index and its model. Clicking the third item
        // reports index 2 and list.get(2).
        view.setOnWeatherItemClickListener((itemView, position, model) -> clicked.addAll(Arrays.asList(itemView, position, model)));
        WeatherItemView third = (WeatherItemView) ((ViewGroup) view.getChildAt(0)).getChildAt(2);
        assertEquals("周三", ((TextView) third.getChildAt(1)).getText().toString());
        third.performClick();
        assertEquals(Arrays.asList(third, 2, list.get(2)), clicked);
    }
}
