/*
 * Hosts the weather app's four-tab home screen: a ViewPager of four fragments whose page index
 * follows a RadioGroup of four buttons. The bottom bar switches between a home-page look and a
 * shared look for the other pages. On first launch, while the SharedPreferences flag isInitDb is
 * false, a background thread reads the raw city resource, splits it into pipe-separated records of
 * comma-separated fields and stores each new area in the AllCityGreenBean table. Static fields
 * hold the chosen province, city and area and the last created instance, so they outlive any
 * single screen. Results from launched screens and new intents go to the main fragment, which
 * fetches weather again.
 */
package com.ok100.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ok100.weather.R;
import com.ok100.weather.base.App;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.base.BaseViewPager;
import com.ok100.weather.bean.AllCityGreenBean;
import com.ok100.weather.bean.CityGreenDaoBean;
import com.ok100.weather.bean.MyCityListBean;
import com.ok100.weather.fragment.ActivityFragment;
import com.ok100.weather.fragment.MainFragment;
import com.ok100.weather.fragment.MyFragment;
import com.ok100.weather.fragment.TaskFragment;
import com.ok100.weather.gen.AllCityGreenBeanDao;
import com.ok100.weather.gen.CityGreenDaoBeanDao;
import com.ok100.weather.utils.ActivityBarSettingUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Text;

public class MainWeatherActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The four page fragments, created once by getFragments and kept for the activity's life;
     * their list order is the page index used by setCurrentPage.
     */
    public MainFragment mainFragment;
    public ActivityFragment activityFragment;
    public TaskFragment taskFragment;
    public MyFragment myFragment;
    @BindView(R.id.rl_rg_bg)
    RelativeLayout rlRgBg;
    private final boolean IS_ANIMATION = false;
    @BindView(R.id.viewpager_homefragment)
    BaseViewPager mViewPager;
    /**
     * 主菜单用户界面
     */
    @BindView(R.id.radiobutton_1)
    RadioButton radiobutton_1;

    @BindView(R.id.radiobutton_2)
    RadioButton radiobutton_2;

    @BindView(R.id.radiobutton_3)
    RadioButton radiobutton_3;

    @BindView(R.id.radiobutton_4)
    RadioButton radiobutton_4;

    @BindView(R.id.radioGroup_main_activity)
    RadioGroup radioGroup_main_activity;


    /**
     * Filled from the locationX and locationY extras in onCreate; getStringExtra gives null when
     * an extra is absent, so these can end up null rather than empty.
     */
    public String locationX = "";
    public String locationY = "";

    /**
     * Defaults. onCreate replaces each with its intent extra when that extra is present.
     */
    public static String province = "北京";
    public static String city = "北京";
    public static String area = "东城";

    /**
     * Mirrors the isInitDb preference; read in onCreate and set to true by addAllCityDb on the
     * import thread once every record has been processed.
     */
    public static boolean isInitDb;

    /**
     * Static, so it can be set from outside this instance; onActivityResult clears it before
     * reloading, so one set causes at most one reload.
     */
    public static boolean isrefuls;

    private PagerAdapter mPagerAdapter;


    public List<MyCityListBean.ListBean> cityData = new ArrayList<>();



    /**
     * Holds the most recently created instance; each onCreate overwrites it.
     */
    static Activity mainWeatherActivity;

    /**
     * Dao for the user's own city list; addGreenDAO writes to it.
     */
    public CityGreenDaoBeanDao cityGreenDaoBeanDao;

    public List<MyCityListBean.ListBean> getCityData() {
        return cityData;
    }

    public void setCityData(List<MyCityListBean.ListBean> cityData) {
        this.cityData = cityData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_weather);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout, and every later step uses those fields.
        ButterKnife.bind(this);
        mainWeatherActivity = this;
        App app = (App) getApplication();
        cityGreenDaoBeanDao = app.getDaoSession().getCityGreenDaoBeanDao();
        radioGroup_main_activity.setOnCheckedChangeListener(MainWeatherActivity.this);

        // Starts in the home-page look, with the same bar colour, icons and text colours that
        // setCurrentPage(0) applies.
        rlRgBg.setBackgroundColor(getResources().getColor(R.color.maindefult));
        setRideoButtonBg(radiobutton_2, R.mipmap.main_icon_type2_white);
        setRideoButtonBg(radiobutton_3, R.mipmap.main_icon_type3_white);
        setRideoButtonBg(radiobutton_4, R.mipmap.main_icon_type4_white);
        radiobutton_2.setTextColor(Color.parseColor(("#FF62ABEB")));
        radiobutton_3.setTextColor(Color.parseColor(("#FF62ABEB")));
        radiobutton_4.setTextColor(Color.parseColor(("#FF62ABEB")));
        initViewPager();

        locationX = getIntent().getStringExtra("locationX");
        locationY = getIntent().getStringExtra("locationY");
        // Each of these three keeps its previous value, either the static default or one set by an
        // earlier intent, when its extra is missing; for example, an intent carrying only city
        // changes city and leaves province and area as they were.
        province = getIntent().getStringExtra("province") != null ? getIntent().getStringExtra("province") : province;
        city = getIntent().getStringExtra("city") != null ? getIntent().getStringExtra("city") : city;
        area = getIntent().getStringExtra("area") != null ? getIntent().getStringExtra("area") : area;
        // Assigned before initAllDbCity starts its thread, because addAllCityDb queries and
        // inserts through this dao on that thread.
        allCityGreenBeanDao = app.getDaoSession().getAllCityGreenBeanDao();

        // The import runs only while the flag is false; addAllCityDb stores true at its end, so a
        // run cut short repeats on a later launch and skips the ids it already stored.
        isInitDb = (Boolean) SharePreferencesUtil.get(MainWeatherActivity.this, "isInitDb", false);
        if (!isInitDb) {
            initAllDbCity();
        }


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; the main fragment goes back to its first page and
        // fetches weather again.
        mainFragment.pagerIndex = 0;
        mainFragment.httpWeatherLocationGet();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button maps to the page at the same position, without animation. setCurrentPage
        // checks that button again, which raises no second change event because it is already
        // checked.
        switch (checkedId) {
            case R.id.radiobutton_1:
                setCurrentPage(0, false);
                break;
            case R.id.radiobutton_2:
                setCurrentPage(1, false);
                break;
            case R.id.radiobutton_3:
                setCurrentPage(2, false);

                break;
            case R.id.radiobutton_4:
                setCurrentPage(3, false);

                break;
        }
    }

    /**
     * 设置Button的背景
     */
    private void setRideoButtonBg(RadioButton radioButton, int id) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set first, here to its
        // minimum size; the drawable is placed above the text.
        Drawable drawableTitle = getResources().getDrawable(id);
        drawableTitle.setBounds(0, 0, drawableTitle.getMinimumWidth(), drawableTitle.getMinimumHeight());
        radioButton.setCompoundDrawables(null, drawableTitle, null, null);
    }

    public void setCurrentPage(int page, boolean isAnimation) {
        setCurrentFragment(page, isAnimation);
        ((RadioButton) radioGroup_main_activity.getChildAt(page)).setChecked(true);
        // The home page uses fixed white icons and text. Other pages use selector drawables and a
        // colour state list that follow each button's checked state. radiobutton_1's icon is not
        // changed in either case.
        if (page == 0) {
            setRideoButtonBg(radiobutton_2, R.mipmap.main_icon_type2_white);
            setRideoButtonBg(radiobutton_3, R.mipmap.main_icon_type3_white);
            setRideoButtonBg(radiobutton_4, R.mipmap.main_icon_type4_white);

            radiobutton_1.setTextColor(Color.parseColor(("#FFFFFF")));
            radiobutton_2.setTextColor(Color.parseColor(("#FF62ABEB")));
            radiobutton_3.setTextColor(Color.parseColor(("#FF62ABEB")));
            radiobutton_4.setTextColor(Color.parseColor(("#FF62ABEB")));
        } else {
            setRideoButtonBg(radiobutton_2, R.drawable.radiobutton_main_2);
            setRideoButtonBg(radiobutton_3, R.drawable.radiobutton_main_3);
            setRideoButtonBg(radiobutton_4, R.drawable.radiobutton_main_4);
            radiobutton_1.setTextColor(getResources().getColorStateList(R.drawable.text_selector));
            radiobutton_2.setTextColor(getResources().getColorStateList(R.drawable.text_selector));
            radiobutton_3.setTextColor(getResources().getColorStateList(R.drawable.text_selector));
            radiobutton_4.setTextColor(getResources().getColorStateList(R.drawable.text_selector));
        }
    }

    private void initViewPager() {
        // isCanScroll returns false here; subclasses may override it.
        mViewPager.setCanscroll(isCanScroll());
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), getFragments());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        // getFragments runs a second time but returns the same four instances, because each field
        // is created only when null. The limit is therefore 4, which keeps every page created.
        mViewPager.setOffscreenPageLimit(getFragments().size());
    }


    protected boolean isCanScroll() {
        return false;
    }


    public void setRadioButton1() {

        radiobutton_1.setChecked(true);
        radiobutton_2.setChecked(false);
        radiobutton_3.setChecked(false);
        radiobutton_4.setChecked(false);

    }

    public void setRadioButton2() {

        radiobutton_1.setChecked(false);
        radiobutton_2.setChecked(true);
        radiobutton_3.setChecked(false);
        radiobutton_4.setChecked(false);

    }

    public void setRadioButton3() {
        radiobutton_1.setChecked(false);
        radiobutton_2.setChecked(false);
        radiobutton_3.setChecked(true);
        radiobutton_4.setChecked(false);

    }

    public void setRadioButton4() {
        radiobutton_1.setChecked(false);
        radiobutton_2.setChecked(false);
        radiobutton_3.setChecked(false);
        radiobutton_4.setChecked(true);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onResume", "onPause");

    }

    public void setCurrentFragment(int page, boolean isAnimation) {
        // An index outside the adapter's range leaves the pager and the bar unchanged.
        if (page >= 0 && page < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(page, isAnimation);
            if (page == 0) {
                // The home page takes its bar colour from the resource id that
                // mainFragment.getBottomColor returns, and other pages get a white bar; the
                // status-bar call gets false for the home page and true for the rest.
                rlRgBg.setBackgroundColor(getResources().getColor(mainFragment.getBottomColor()));
                ActivityBarSettingUtils.setAndroidNativeLightStatusBar(MainWeatherActivity.this, false);
            } else {
                rlRgBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ActivityBarSettingUtils.setAndroidNativeLightStatusBar(MainWeatherActivity.this, true);
            }

        }
    }

    /**
     * colorId is a colour resource id resolved through getColor, not an ARGB value.
     */
    public void setBottomColor(int colorId) {

        rlRgBg.setBackgroundColor(getResources().getColor(colorId));

    }

    /**
     * The add order fixes the page indexes: 0 main, 1 activity, 2 task, 3 my, matching
     * radiobutton_1 to radiobutton_4.
     */
    protected List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<Fragment>();

        mainFragment = mainFragment == null ? new MainFragment() : mainFragment;
        activityFragment = activityFragment == null ? new ActivityFragment() : activityFragment;
        taskFragment = taskFragment == null ? new TaskFragment() : taskFragment;

        myFragment = myFragment == null ? new MyFragment() : myFragment;
        fList.add(mainFragment);
        fList.add(activityFragment);
        fList.add(taskFragment);

        fList.add(myFragment);
        return fList;
    }


    /**
     * Serves the list built by getFragments by position, so its count is 4; being static, it holds
     * no reference to the activity.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {
        List<Fragment> mFList;

        public PagerAdapter(FragmentManager fm, List<Fragment> fList) {
            super(fm);
            this.mFList = fList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFList.get(position);
        }

        @Override
        public int getCount() {
            return mFList.size();
        }

        /**
         * 清除缓存的fragment
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initAllDbCity() {
//初始化城市数据库列表
        Log.e("initAllDbCity", "initAllDbCity");
        // Reading and parsing run off the main thread; only the database writes are serialized by
        // the lock below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // ReadTxtFile joins all lines into one string, so record boundaries come only from
                // the pipe separators.
                String cityText = ReadTxtFile();
                Log.e("readTxtFile", cityText);
                // split takes a regular expression, so the pipe is escaped, and trailing empty
                // pieces are dropped; for example, "a|b|" gives [a, b].
                List<String> stringList = stringToList(cityText, "\\|");
                Log.e("stringList", stringList.size() + "");
                // One import at a time: a second thread (from a recreated screen) waits, then finds
                // every record already stored.
                synchronized (MainWeatherActivity.class) {
                    addAllCityDb(stringList);
                }
            }
        }).start();

    }

    AllCityGreenBeanDao allCityGreenBeanDao;

    /**
     * Each record needs at least nine comma-separated fields. Fields 0, 2, 4, 6 and 8 become
     * AREAID, NAMECN, DISTRICTCN, PROVCN and NATIONCN, and fields 1, 3, 5 and 7 are not read. A
     * shorter record throws IndexOutOfBoundsException, which ends the import before the flag is
     * set.
     */
    public void addAllCityDb(List<String> all) {
        for (int i = 0; i < all.size(); i++) {
            List<String> strings = stringToList(all.get(i), ",");
            // A record whose area id already exists is skipped, so an import that runs again adds no
            // duplicates, while districts that share a name each keep their row.
            List<AllCityGreenBean> list = allCityGreenBeanDao.queryBuilder().where(AllCityGreenBeanDao.Properties.AREAID.eq(strings.get(0))).list();
            if (list.size() == 0) {
                AllCityGreenBean allCityGreenBean = new AllCityGreenBean();
                allCityGreenBean.setAREAID(strings.get(0));
                allCityGreenBean.setNAMECN(strings.get(2));
                allCityGreenBean.setDISTRICTCN(strings.get(4));
                allCityGreenBean.setPROVCN(strings.get(6));
                allCityGreenBean.setNATIONCN(strings.get(8));
                allCityGreenBeanDao.insert(allCityGreenBean);
            }
        }

        // Reached only after the whole list is processed, so later launches skip the import.
        SharePreferencesUtil.put(MainWeatherActivity.this, "isInitDb", true);
        isInitDb = true;
        Log.e("init", "数据库初始化完成");


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the split array; callers only read it.
     */
    private List<String> stringToList(String text, String separator) {
//按分隔符切割字符串
        return Arrays.asList(text.split(separator));
    }

    /**
     * 读取txt文件的内容
     *
     * @return 返回文件内容
     */
    public String ReadTxtFile() {
        StringBuffer stringBuffer = new StringBuffer("");

        try {
            InputStream is = getResources().openRawResource(R.raw.city);
            if (is != null) {

                InputStreamReader reader = new InputStreamReader(is);
                BufferedReader buffreader = new BufferedReader(reader);
                String line = "";
                // Lines are appended without their line breaks, so a record spread over two lines
                // is joined; for example, "a,b" followed by "c" gives "a,bc".
                while ((line = buffreader.readLine()) != null) {
                    stringBuffer.append(line);

                }

                is.close();
            }
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }
        // After an IOException, the text read before it is returned, or an empty string if nothing
        // was read; the caller is not told of the failure.
        return stringBuffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 moves the main fragment's pager to the "index" extra, which defaults to 0, after a
        // reload when a city was deleted (isrefuls). 10002 reloads with page 1. Any other code
        // reloads page 0, and only when isrefuls is set.
        if (resultCode == 10001) {
            if (data != null) {
                int intExtra = data.getIntExtra("index", 0);

                if (isrefuls) {
                    isrefuls = false;
                    mainFragment.pagerIndex = intExtra;
                    mainFragment.httpWeatherLocationGet();
                } else {
                    mainFragment.setViewpagerItem(intExtra);
                }
            }
        } else if (resultCode == 10002) {

            mainFragment.pagerIndex = 1;
            mainFragment.httpWeatherLocationGet();
        } else {
            if (isrefuls){
                isrefuls = false;
                mainFragment.pagerIndex = 0;
                mainFragment.httpWeatherLocationGet();
            }

        }
    }

    /**
     * Public entry for adding a city by name to the user's list.
     */
    public void addCity(String area) {
        addGreenDAO(area);
    }

    private void addGreenDAO(String area) {
        CityGreenDaoBean cityGreenDaoBean = new CityGreenDaoBean();

        // Any stored NAMECN containing area matches, and only the first row returned is used; for
        // example, area "X" matches both "X" and "XY". That row's DISTRICTCN becomes city, PROVCN
        // becomes prov and NAMECN becomes area.
        List<AllCityGreenBean> list = allCityGreenBeanDao.queryBuilder().where(AllCityGreenBeanDao.Properties.NAMECN.like("%" + area + "%")).list();

        if (list != null && list.size() > 0) {
            cityGreenDaoBean.setCity(list.get(0).getDISTRICTCN());
            cityGreenDaoBean.setProv(list.get(0).getPROVCN());
            cityGreenDaoBean.setArea(list.get(0).getNAMECN());
        }
        // The bean is inserted whether or not a row matched; with no match it carries none of the
        // three fields.
        cityGreenDaoBeanDao.insert(cityGreenDaoBean);
    }

    public void scollListToSevenDayList() {
        // Delegates to the main fragment, which getFragments creates during onCreate.
        mainFragment.scollListToSevenDayList();
    }

    private void setRadioTextBg(Text drawableTitle, int id) {


    }
}
