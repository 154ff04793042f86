/*
 * Shows a swipeable weather pager with one child page per city: the host activity's current
 * location first, then the cities the server returns. init sets the date, attaches a page listener
 * and fetches the city list. The fetch response rebuilds cityData, then initChildViewpager creates
 * one MyFragmentChild per entry and initSpotAdapter creates a matching row of indicator dots.
 * myFragmentChild, cityData and mainSpotClickBeanList are indexed together, so changing one
 * without rebuilding the others breaks page selection. httpWeatherLocationPost sends the
 * activity's location and then refetches the list.
 */
package com.ok100.weather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ok100.weather.R;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.MyCityActivity;
import com.ok100.weather.adapter.CommonPageAdapter;
import com.ok100.weather.adapter.MianSpotAdapter;
import com.ok100.weather.base.App;
import com.ok100.weather.base.BaseFragment;
import com.ok100.weather.bean.CityGreenDaoBean;
import com.ok100.weather.bean.MainSpotClickBean;
import com.ok100.weather.bean.MyCityListBean;
import com.ok100.weather.gen.CityGreenDaoBeanDao;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.DateUtil;
import com.ok100.weather.utils.ShareFriendUtils;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends BaseFragment {
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_title_defult)
    RelativeLayout rlTitleDefult;
    @BindView(R.id.iv_add_weather)
    ImageView ivAddWeather;
    @BindView(R.id.iv_weather_share)
    ImageView ivWeatherShare;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_weather_bg)
    RelativeLayout rlWeatherBg;
    /**
     * Pages in pager order; index i belongs to cityData entry i and dot i, because
     * initChildViewpager fills it in one loop over cityData.
     */
    List<Fragment> myFragmentChild = new ArrayList<>();
    @BindView(R.id.rceycleview_spot)
    RecyclerView mRceycleviewSpot;
    MianSpotAdapter mianSpotAdapter;
    /**
     * One indicator entry per page; only the selected page's entry has click set to true.
     */
    List<MainSpotClickBean> mainSpotClickBeanList = new ArrayList<>();
    public CityGreenDaoBeanDao cityGreenDaoBeanDao;
    public List<CityGreenDaoBean> cityGreenDaoBeanList = new ArrayList<>();
    /**
     * Page shown after each rebuild and the dot marked selected; it starts at 0 and nothing in
     * this class changes it.
     */
    public int pagerIndex = 0;
    /**
     * After a fetch, index 0 is always the activity's own location and the server's cities follow.
     */
    public List<MyCityListBean.ListBean> cityData = new ArrayList<>();

    public List<MyCityListBean.ListBean> getCityData() {
        return cityData;
    }

    /**
     * A later fetch clears and refills the list set here in place, and pages only change when
     * initChildViewpager runs again.
     */
    public void setCityData(List<MyCityListBean.ListBean> cityData) {
        this.cityData = cityData;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        tvDate.setText(DateUtil.StringData());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast and both get(position) calls rely on myFragmentChild and cityData
                // having the same size and order.
                MyFragmentChild myChild = (MyFragmentChild) myFragmentChild.get(position);
                // Restores the title bar alpha to how far the newly shown child has scrolled, so
                // the title fade stays correct per page.
                rlTitleDefult.setAlpha(myChild.getScrollLostion());
                setSelect(position);
                Log.e("myFragmentChild", "" + myFragmentChild.size());
                Log.e("fragment", "" + myChild.area);
                tvCity.setText(cityData.get(position).getArea());
                String weather = myChild.getAreaWeather();
                Log.e("position", "" + position);
                // The child's weather string must not be null, because setBgImage calls contains
                // on it.
                setBgImage(weather);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager stays empty until this response arrives and builds the pages.
        httpWeatherLocationGet();

    }

    private void initChildViewpager() {
        // On a rebuild, reflection empties the child FragmentManager's mAdded and mActive
        // collections so the old child fragments are dropped before the new adapter attaches fresh
        // ones; any failure, such as a missing field or a different field type, is only printed
        // and the rebuild continues.
        if (viewpager.getAdapter() != null) { // 清空维护的列表
            Class managerClass = getChildFragmentManager().getClass();
            try {
                Field mAdd = managerClass.getDeclaredField("mAdded");
                mAdd.setAccessible(true);
                ((ArrayList) mAdd.get(getChildFragmentManager())).clear();
                Field mActiv = managerClass.getDeclaredField("mActive");
                mActiv.setAccessible(true);
                ((SparseArray) mActiv.get(getChildFragmentManager())).clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        myFragmentChild.clear();
        // Each child receives its province, city and area plus the shared title listener, which
        // lets it drive the title bar alpha.
        for (int i = 0; i < cityData.size(); i++) {
            myFragmentChild.add(new MyFragmentChild(cityData.get(i).getProv(), cityData.get(i).getCity(), cityData.get(i).getArea(), setTitleListener));
        }

        commonPageAdapter = new CommonPageAdapter(getChildFragmentManager(), myFragmentChild);
        viewpager.setAdapter(commonPageAdapter);
        // The guard below stops get(0) from throwing when cityData is empty and the pager has no
        // pages.
        viewpager.setCurrentItem(pagerIndex);
        if(cityData !=null && cityData.size()>0){
            tvCity.setText(cityData.get(pagerIndex).getArea());
        }
    }

    /**
     * Does the same reflective clearing, but on the activity's support FragmentManager; it returns
     * early when there is no pager or no adapter.
     */
    public void clearFragmentManagerLists(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        Class managerClass = getActivity().getSupportFragmentManager().getClass();
        try {
            Field mAdd = managerClass.getDeclaredField("mAdded");
            mAdd.setAccessible(true);
            ((ArrayList) mAdd.get(getActivity().getSupportFragmentManager())).clear();
            Field mActiv = managerClass.getDeclaredField("mActive");
            mActiv.setAccessible(true);
            ((SparseArray) mActiv.get(getActivity().getSupportFragmentManager())).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_main_main;
    }


    @OnClick({R.id.iv_add_weather, R.id.iv_weather_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_weather:
                // Opens the city list screen; request code 10001 identifies its result.
                startActivityForResult(new Intent(getActivity(), MyCityActivity.class), 10001);
                break;
            case R.id.iv_weather_share:
                // Sharing needs a stored token; an empty or absent token (the default is "") shows
                // the login toast and returns before any share request is made.
                if(TextUtils.isEmpty((String) SharePreferencesUtil.get(getActivity(),"token",""))){
                    Toast.makeText(getActivity(), "请您先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // All four callbacks are empty, so the outcome of a share is ignored here.
                new ShareFriendUtils().httpShareConfig(getActivity(),new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
                break;
        }
    }

    private void initWeatherData() {
        // The DAO comes from the Application's DAO session, so the host activity's Application
        // must be App.
        cityGreenDaoBeanDao = ((App) (getActivity().getApplication())).getDaoSession().getCityGreenDaoBeanDao();
        cityGreenDaoBeanList.clear();
        // The cleared list is then replaced by the list loadAll returns, not refilled.
        cityGreenDaoBeanList = searchGreenDao();
    }

    CommonPageAdapter commonPageAdapter;

    private List<CityGreenDaoBean> searchGreenDao() {
        // loadAll returns every saved row; only the count is logged.
        List<CityGreenDaoBean> cityGreenDaoBeans = cityGreenDaoBeanDao.loadAll();
        Log.e("cityGreenDaoBeans", "" + cityGreenDaoBeans.size());
        return cityGreenDaoBeans;
    }

    /**
     * Must run after initChildViewpager because it sizes the dots from myFragmentChild. For
     * example, with 3 pages and pagerIndex 0 the flags become true, false, false.
     */
    private void initSpotAdapter() {
        mainSpotClickBeanList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRceycleviewSpot.setLayoutManager(linearLayoutManager);
        mianSpotAdapter = new MianSpotAdapter();
        for (int i = 0; i < myFragmentChild.size(); i++) {
            MainSpotClickBean mainSpotClickBean = new MainSpotClickBean();
            if (i == pagerIndex) {
                mainSpotClickBean.setClick(true);
            } else {
                mainSpotClickBean.setClick(false);
            }
            mainSpotClickBeanList.add(mainSpotClickBean);
        }
        mianSpotAdapter.setNewData(mainSpotClickBeanList);
        mRceycleviewSpot.setAdapter(mianSpotAdapter);
    }

    /**
     * Moves the selected flag to position and redraws the whole dot list; it needs initSpotAdapter
     * to have created mianSpotAdapter first.
     */
    private void setSelect(int position) {
        for (int i = 0; i < mainSpotClickBeanList.size(); i++) {
            if (i == position) {
                mainSpotClickBeanList.get(i).setClick(true);
            } else {
                mainSpotClickBeanList.get(i).setClick(false);
            }
        }
        mianSpotAdapter.notifyDataSetChanged();
    }

    /**
     * Pager adapter that serves pages from its own list; destroyItem only passes on to the parent
     * class.
     */
    private class MainChildAdapter extends CommonPageAdapter {

        List<Fragment> mFList;

        public MainChildAdapter(@NonNull FragmentManager fm, List<Fragment> mFList) {
            super(fm);
            this.mFList = mFList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFList.get(position);
        }

        @Override
        public int getCount() {
            return mFList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }

    public void httpWeatherLocationGet() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; onNext receives the raw JSON string and parses it with
        // Gson.
        NetUtils.getNet(getActivity(), params, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService apiservice) {
                return apiservice.weatherLocationGet();
            }

            @Override
            public void onNext(String o) {
                Gson gson = new Gson();
                MyCityListBean myCityListBean = gson.fromJson(o, MyCityListBean.class);
                // Rebuilds the list from scratch: the current location entry built from the
                // activity's fields goes first, then the server cities. For example, a response
                // with 2 cities gives 3 pages, with page 0 as the location.
                cityData.clear();
                MyCityListBean.ListBean baseBean = new MyCityListBean.ListBean();
                // The host must be MainWeatherActivity or this cast throws.
                MainWeatherActivity activity = ((MainWeatherActivity) getActivity());
                baseBean.setCity(activity.city);
                baseBean.setArea(activity.area);
                baseBean.setProv(activity.province);
                cityData.add(baseBean);

                // A null body or a null list leaves only the location entry, so the pager still
                // gets one page.
                if (myCityListBean != null && myCityListBean.getList() != null) {
                    cityData.addAll(myCityListBean.getList());
                }
                // The response can arrive after the fragment is detached; views and the child
                // FragmentManager are only rebuilt while it is attached.
                if (isAdded()) {
                    initChildViewpager();
                    initSpotAdapter();
                }
            }

        });
    }

    /**
     * position must fall within the current page count.
     */
    public void setViewpagerItem(int position) {
        viewpager.setCurrentItem(position);
    }

    public void httpWeatherLocationPost() {
        MainWeatherActivity mainWeatherActivity = (MainWeatherActivity) getActivity();
        HashMap<String, String> params = new HashMap<>();
        // Sends the activity's area, city and province, with from, lat, lng and ip left as empty
        // strings.
        params.put("area", mainWeatherActivity.area);
        params.put("city", mainWeatherActivity.city);
        params.put("prov", mainWeatherActivity.province);
        params.put("from", "");
        params.put("lat", "");
        params.put("lng", "");
        params.put("ip", "");
        NetUtils.getNet(getActivity(), params, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService apiservice) {
                return apiservice.weatherLocationPost();
            }

            @Override
            public void onNext(String o) {
                // Once the post succeeds, the list is fetched again so the pages rebuild.
                httpWeatherLocationGet();
            }

        });
    }

    /**
     * Passes the request to the child on the current page, which scrolls its own list.
     */
    public void scollListToSevenDayList() {
        MyFragmentChild myFragmentChild = (MyFragmentChild) this.myFragmentChild.get(viewpager.getCurrentItem());
        myFragmentChild.scollList();
    }

    public void setBgImage(String weatherName, String cityName) {
        MainWeatherActivity mainWeatherActivity = (MainWeatherActivity) getActivity();
        MyFragmentChild myFragmentChild = (MyFragmentChild) this.myFragmentChild.get(viewpager.getCurrentItem());
        // Updates for any city other than the current page's area are ignored, so a child that
        // finishes loading off screen does not recolor the screen.
        if (!cityName.equals(myFragmentChild.area)) {
            return;
        }
        // 雨 is tested before 阴, so a name containing both picks the _yu resources. Each branch
        // sets four things: the pager background image, the title bar color, the activity's bottom
        // color and the child's background color.
        if (weatherName.contains("雨")) {
            rlWeatherBg.setBackgroundResource(R.mipmap.main_weather_bg_yu);
            rlTitleDefult.setBackground(getResources().getDrawable(R.color.maindefult_yu));
            mainWeatherActivity.setBottomColor(R.color.maindefult_yu);
            myFragmentChild.setBgColor(R.color.maindefult_bg_yu);
        } else if (weatherName.contains("阴")) {
            rlWeatherBg.setBackgroundResource(R.mipmap.main_weather_bg_yin);
            rlTitleDefult.setBackground(getResources().getDrawable(R.color.maindefult_yin));
            mainWeatherActivity.setBottomColor(R.color.maindefult_yin);
            myFragmentChild.setBgColor(R.color.maindefult_bg_yin);
        } else {
            rlWeatherBg.setBackgroundResource(R.mipmap.main_weather_bg);
            // In this branch only, the calls that use getResources or the activity run only while
            // the fragment is attached; the background image is set either way.
            if (isAdded()) {
                rlTitleDefult.setBackground(getResources().getDrawable(R.color.maindefult));
                mainWeatherActivity.setBottomColor(R.color.maindefult);
                myFragmentChild.setBgColor(R.color.maindefult_bg);
            }
        }

    }

    /**
     * Unlike the two-argument version, this one has no city filter and no attached check. The page
     * listener calls it with the newly selected child's weather.
     */
    public void setBgImage(String weatherName) {
        MainWeatherActivity mainWeatherActivity = (MainWeatherActivity) getActivity();
        MyFragmentChild myFragmentChild = (MyFragmentChild) this.myFragmentChild.get(viewpager.getCurrentItem());
        if (weatherName.contains("雨")) {
            rlWeatherBg.setBackgroundResource(R.mipmap.main_weather_bg_yu);
            rlTitleDefult.setBackground(getResources().getDrawable(R.color.maindefult_yu));
            mainWeatherActivity.setBottomColor(R.color.maindefult_yu);
            myFragmentChild.setBgColor(R.color.maindefult_bg_yu);
        } else if (weatherName.contains("阴")) {
            rlWeatherBg.setBackgroundResource(R.mipmap.main_weather_bg_yin);
            rlTitleDefult.setBackground(getResources().getDrawable(R.color.maindefult_yin));
            mainWeatherActivity.setBottomColor(R.color.maindefult_yin);
            myFragmentChild.setBgColor(R.color.maindefult_bg_yin);
        } else {
            rlWeatherBg.setBackgroundResource(R.mipmap.main_weather_bg);
            rlTitleDefult.setBackground(getResources().getDrawable(R.color.maindefult));
            mainWeatherActivity.setBottomColor(R.color.maindefult);
            myFragmentChild.setBgColor(R.color.maindefult_bg);
        }

    }

    public int getBottomColor() {
        // With no pages yet, the default color is returned before viewpager.getCurrentItem is used
        // as an index.
        if (this.myFragmentChild.isEmpty()) return R.color.maindefult;
        MyFragmentChild myFragmentChild = (MyFragmentChild) this.myFragmentChild.get(viewpager.getCurrentItem());
        String weatherName = myFragmentChild.getAreaWeather();
        // Uses the same order as setBgImage, with 雨 before 阴, but only returns the color id
        // without changing any view.
        if (weatherName.contains("雨")) {
            return R.color.maindefult_yu;
        } else if (weatherName.contains("阴")) {
            return R.color.maindefult_yin;
        } else {
            return R.color.maindefult;

        }
    }

    /**
     * Listener given to every child: setTitle sets the title bar alpha, and setWeatherBg does
     * nothing.
     */
    public SetTitleListener setTitleListener = new SetTitleListener() {
        @Override
        public void setTitle(float lostion) {
            rlTitleDefult.setAlpha(lostion);
        }

        @Override
        public void setWeatherBg(String weatherName) {
        }
    };

    /**
     * Callbacks that child pages use to reach the title bar of this fragment.
     */
    public interface SetTitleListener{
        public void setTitle(float lostion);
        public void setWeatherBg(String weatherName);

    }

}
