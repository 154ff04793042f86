/*
 * Shows the weather for one province, city and area as a scrolling page, with a floating coin the
 * user can claim. init sets the background colour, the seven-day line view and a four-column grid
 * of life-index items. It then reports a title alpha to the parent's listener on each scroll and
 * starts two requests: the area's full weather and the coin's status. When the weather arrives,
 * setWeather fills the texts, the line view and the grid, then passes the weather text and area to
 * the parent MainFragment for its background. Tapping the coin posts a claim and hides it.
 */
package com.ok100.weather.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ok100.myweatherline.AirLevel;
import com.ok100.myweatherline.WeatherModel;
import com.ok100.myweatherline.ZzWeatherView;
import com.ok100.weather.R;
import com.ok100.weather.adapter.LeftZhishuAdapter;
import com.ok100.weather.base.BaseFragment;
import com.ok100.weather.bean.MainWeatherBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.DpUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the weather tab: the weather of one city, and the floating coin.
 */
public class MyFragmentChild extends BaseFragment {
    @BindView(R.id.rl_jinbi_view)
    RelativeLayout rlJinbiView;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout rlBottomView;
    @BindView(R.id.recycleview_life)
    RecyclerView recycleviewLife;
    @BindView(R.id.nestdscrollview)
    NestedScrollView nestdscrollview;
    @BindView(R.id.rl_weather_bg_color)
    RelativeLayout rlWeatherBgColor;
    @BindView(R.id.tv_now_temp)
    TextView tvNowTemp;
    @BindView(R.id.linearlayout1)
    LinearLayout linearlayout1;
    @BindView(R.id.tv_weather_now)
    TextView tvWeatherNow;
    @BindView(R.id.linearlayout2)
    LinearLayout linearlayout2;
    @BindView(R.id.tv_now_wind_ori)
    TextView tvNowWindOri;
    @BindView(R.id.tv_now_wind_level)
    TextView tvNowWindLevel;
    @BindView(R.id.tv_now_shidu)
    TextView tvNowShidu;
    @BindView(R.id.tv_now_wind_ziwaixian)
    TextView tvNowWindZiwaixian;
    @BindView(R.id.linearlayout3)
    LinearLayout linearlayout3;
    @BindView(R.id.tv_today_temp)
    TextView tvTodayTemp;
    @BindView(R.id.tv_today_life)
    TextView tvTodayLife;
    @BindView(R.id.tv_today_weather)
    TextView tvTodayWeather;
    @BindView(R.id.tv_tomorrow_temp)
    TextView tvTomorrowTemp;
    @BindView(R.id.tv_tomorrow_life)
    TextView tvTomorrowLife;
    @BindView(R.id.tv_tomorrow_weather)
    TextView tvTomorrowWeather;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_new_quality)
    TextView tvNewQuality;

    /**
     * Sent with prov and city in the weather request, and passed to the parent's setBgImage once
     * the weather arrives.
     */
    public String area;
    private String prov;
    private String city;
    /**
     * Set only by the four-argument constructor; the scroll listener calls it on every scroll
     * change.
     */
    private MainFragment.SetTitleListener setTitleListener;
    /** The title alpha last reported: 1 at the top, fading to 0 as the page scrolls down. */
    private float scrollLostion = 1f;
    /**
     * Stays empty until the weather response is applied; setWeather then stores the current
     * weather text here.
     */
    private String areaWeather = "";
    /** A colour resource id, applied once the views exist. */
    private int bgColor = R.color.maindefult_bg;
    private ZzWeatherView weatherView;
    private LeftZhishuAdapter leftZhishuAdapter;

    public MyFragmentChild() {
    }

    public MyFragmentChild(String prov, String city, String area, MainFragment.SetTitleListener setTitleListener) {
        this.prov = prov;
        this.city = city;
        this.area = area;
        this.setTitleListener = setTitleListener;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_main_child;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // setBgColor may have run before the views existed; applying bgColor here makes that
        // earlier call take effect.
        rlWeatherBgColor.setBackgroundColor(getResources().getColor(bgColor));
        weatherView = (ZzWeatherView) findViewById(R.id.weather_view);
        weatherView.setLineType(2);
        weatherView.setLineWidth(2);
        // The view is configured before any data arrives. A failure in setColumnNumber is only
        // logged, so the rest of the page still loads.
        try {
            weatherView.setColumnNumber(6);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        weatherView.setDayAndNightLineColor(0xFFFFFFFF, 0xFFFFE082);
        leftZhishuAdapter = new LeftZhishuAdapter(getActivity());
        recycleviewLife.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycleviewLife.setAdapter(leftZhishuAdapter);
        // The title fades over the first 200 dp of scrolling. The value is converted to pixels for
        // this screen once, outside the listener.
        final int fadeHeight = DpUtils.dip2px(getActivity(), 200);
        nestdscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha falls linearly from 1 to 0 and stays at 0 past fadeHeight. With fadeHeight
                // 400 px, scrollY 100 gives 0.75, scrollY 400 gives 0, and scrollY 800 still gives
                // 0 because of the min.
                scrollLostion = 1f - Math.min(1f, scrollY / (float) fadeHeight);
                setTitleListener.setTitle(scrollLostion);
            }
        });
        rlJinbiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpActivityfloatPost();
            }
        });
        // The two requests run independently, so their responses can come back in either order.
        allWeather();
        httpActivityfloatGet();
    }

    /**
     * Returns the last alpha computed by the scroll listener, or 1 if the page has not scrolled.
     */
    public float getScrollLostion() {
        return scrollLostion;
    }

    public String getAreaWeather() {
        return areaWeather;
    }

    /**
     * Stores the colour resource so that init can apply it later; if the views already exist, it
     * is also applied at once.
     */
    public void setBgColor(int colorRes) {
        bgColor = colorRes;
        if (rlWeatherBgColor != null) {
            rlWeatherBgColor.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Scrolls the page so the seven-day line view is at the top.
     */
    public void scollList() {
        int y = 0;
        // Climbs from the line view through its parents up to the scroll view's child, adding each
        // top offset, because getTop is relative only to the direct parent. For example, a top of
        // 40 inside a layout whose top is 300 gives y = 340. This needs weatherView to lie inside
        // that child.
        for (View v = weatherView; v != nestdscrollview.getChildAt(0); v = (View) v.getParent()) {
            y += v.getTop();
        }
        nestdscrollview.scrollTo(0, y);
    }

    public void allWeather() {
        HashMap<String, String> params = new HashMap<>();
        params.put("prov", prov);
        params.put("city", city);
        params.put("area", area);
        NetUtils.getNet(getActivity(), params, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService apiservice) {
                return apiservice.allWeather();
            }

            @Override
            public void onNext(String o) {
                // A page dropped by a reload of the city list has no views any more.
                if (tvNowTemp != null) {
                    // Gson maps the response text onto MainWeatherBean before the views are
                    // filled.
                    setWeather(new Gson().fromJson(o, MainWeatherBean.class));
                }
            }
        });
    }

    private void setWeather(MainWeatherBean bean) {
        MainWeatherBean.NowBean now = bean.getNow();
        // Kept so the parent can read the current weather text through getAreaWeather.
        areaWeather = now.getWeather();
        // Values are shown as the server sends them, with only fixed labels and the degree sign
        // added; for example, temperature 12 becomes "12°".
        tvNowTemp.setText(now.getTemperature() + "°");
        tvWeatherNow.setText(now.getWeather());
        tvNowWindOri.setText(now.getWind_direction());
        tvNowWindLevel.setText(now.getWind_power());
        tvNowShidu.setText("湿度 " + now.getSd());
        tvNowWindZiwaixian.setText("紫外线 " + now.getZiwaixian());
        tvNewQuality.setText("空气" + now.getQuality() + " " + now.getAqi());
        tvHour.setText("今天 " + now.getTime() + " 发布");
        // Today and tomorrow are entries 0 and 1, so day7 must hold at least two days.
        MainWeatherBean.Day7Bean today = bean.getDay7().get(0);
        MainWeatherBean.Day7Bean tomorrow = bean.getDay7().get(1);
        tvTodayWeather.setText(today.getDay_weather());
        // Shows the day value, then the night value, as in "15/8°".
        tvTodayTemp.setText(today.getDay_air_temperature() + "/" + today.getNight_air_temperature() + "°");
        tvTodayLife.setText(today.getQuality());
        tvTomorrowWeather.setText(tomorrow.getDay_weather());
        tvTomorrowTemp.setText(tomorrow.getDay_air_temperature() + "/" + tomorrow.getNight_air_temperature() + "°");
        tvTomorrowLife.setText(tomorrow.getQuality());
        List<WeatherModel> list = new ArrayList<>();
        // Builds one model per forecast day, in the server's order, for the line view.
        for (MainWeatherBean.Day7Bean day : bean.getDay7()) {
            WeatherModel model = new WeatherModel();
            model.setDate(day.getDay());
            model.setWeek(day.getWeek());
            model.setDayWeather(day.getDay_weather());
            model.setNightWeather(day.getNight_weather());
            model.setDayTemp(day.getDay_air_temperature());
            model.setNightTemp(day.getNight_air_temperature());
            // The 级 unit is dropped from the wind text, so "3级" becomes "3".
            model.setWindLevel(day.getWind_power().replace("级", ""));
            // Matches the quality text against each AirLevel's text. With no match, setAirLevel is
            // never called for that day; if two levels shared a text, the last one would win.
            for (AirLevel level : AirLevel.values()) {
                if (level.getText().equals(day.getQuality())) {
                    model.setAirLevel(level);
                }
            }
            list.add(model);
        }
        weatherView.setList(list);
        // Only today's life-index entries fill the grid. After this, the parent fragment receives
        // the weather text and area for its background.
        leftZhishuAdapter.setNewData(today.getLive());
        ((MainFragment) getParentFragment()).setBgImage(areaWeather, area);
    }

    /**
     * Shows the floating coin when the server says one is waiting for this user.
     */
    private void httpActivityfloatGet() {
        // The request sends no parameters; the response alone decides whether the coin shows.
        NetUtils.getNet(getActivity(), new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService apiservice) {
                return apiservice.activityfloatGet();
            }

            @Override
            public void onNext(String o) {
                // A response that arrives after the views are released is dropped.
                if (rlJinbiView == null) {
                    return;
                }
                JsonObject json = new Gson().fromJson(o, JsonObject.class);
                // An is_show value of 1 shows the coin with its amount, such as "+5"; any other
                // value hides it.
                if (json.get("is_show").getAsInt() == 1) {
                    ((TextView) findViewById(R.id.tv_jinbi_amount)).setText("+" + json.get("amount").getAsInt());
                    rlJinbiView.setVisibility(View.VISIBLE);
                } else {
                    rlJinbiView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Claims the floating coin; the server adds it to the user's coins.
     */
    private void httpActivityfloatPost() {
        NetUtils.getNet(getActivity(), new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService apiservice) {
                return apiservice.activityfloatPost();
            }

            @Override
            public void onNext(String o) {
                // Hides the coin and shows the amount from the response, such as 金币+5.
                JsonObject json = new Gson().fromJson(o, JsonObject.class);
                rlJinbiView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "金币+" + json.get("amount").getAsInt(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
