/*
 * City management screen. The saved cities come from weatherLocationGet and are shown in
 * MyCityAdapter1. The title's right button switches the adapter into and out of edit mode. In edit
 * mode, a child click deletes that city on the server and reloads the list. A row click returns
 * its page index with result 10001. The add button looks the typed name up in the local city table
 * and posts the first match to the server. On success, it tells the open MainWeatherActivity to
 * add the city and returns result 10002. cityList must be the same list the adapter shows, because
 * click positions index into it.
 */
package com.ok100.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ok100.weather.R;
import com.ok100.weather.adapter.MyCityAdapter1;
import com.ok100.weather.base.App;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.bean.AllCityGreenBean;
import com.ok100.weather.bean.MyCityListBean;
import com.ok100.weather.gen.AllCityGreenBeanDao;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The saved cities with today's weather: pick one (result 10001 with its page "index"), delete
 * some in edit mode, or add one by name (result 10002).
 */
public class MyCityActivity extends BaseActivity {

    EditText etCity;
    MyCityAdapter1 myCityAdapter1;
    /**
     * Replaced on every load, never edited in place, and given to the adapter as the same object.
     */
    List<MyCityListBean.ListBean> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_city);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(MyCityActivity.this, true);
        setTitle("城市管理", true, 1, R.mipmap.back_left_hei, true, 0, "编辑");
        registerBack();
        etCity = findViewById(R.id.et_city);
        RecyclerView recyclerView = findViewById(R.id.recycleview_city);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCityAdapter1 = new MyCityAdapter1();
        recyclerView.setAdapter(myCityAdapter1);
        findViewById(R.id.ll_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCityAdapter1.setHide(!myCityAdapter1.isHide());
                ((TextView) findViewById(R.id.tv_title_right)).setText(myCityAdapter1.isHide() ? "编辑" : "完成");
                // A full refresh rebinds every row with the new flag.
                myCityAdapter1.notifyDataSetChanged();
            }
        });
        myCityAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, whose data is this same list, so it picks
                // the tapped city's server id.
                httpDelete(cityList.get(position).getId());
            }
        });
        myCityAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // MainFragment puts the located city before these.
                Intent intent = new Intent();
                // Row 0 becomes index 1, row 2 becomes index 3.
                intent.putExtra("index", position + 1);
                setResult(10001, intent);
                finish();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming keeps stray spaces out of the LIKE pattern below.
                addCity(etCity.getText().toString().trim());
            }
        });
        // The list loads once on open. After that, it reloads only after a delete.
        httpList();
    }

    private void httpList() {
        NetUtils.getNet(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.weatherLocationGet();
            }

            @Override
            public void onNext(String json) {
                // Each load swaps in a new list and hands it to the adapter, so positions and
                // cityList stay in step.
                cityList = myGson.fromJson(json, MyCityListBean.class).getList();
                myCityAdapter1.setNewData(cityList);
            }
        });
    }

    private void httpDelete(final String id) {
        NetUtils.getNet(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.weatherLocationDelete(id);
            }

            @Override
            public void onNext(String json) {
                // The weather tab reloads its pages when this screen closes.
                MainWeatherActivity.isrefuls = true;
                // Reloads from the server instead of removing the row locally, so the screen shows
                // what the server kept.
                httpList();
            }
        });
    }

    /**
     * Finds the city in the local city list, saves it locally and on the server.
     */
    private void addCity(final String name) {
        // The query runs before the empty check. With an empty name, the pattern "%%" would match
        // every city, which is why 861 rejects an empty name as well as no match.
        List<AllCityGreenBean> found = App.getSelf().getDaoSession().getAllCityGreenBeanDao().queryBuilder()
                .where(AllCityGreenBeanDao.Properties.NAMECN.like("%" + name + "%")).list();
        if (name.isEmpty() || found.isEmpty()) {
            Toast.makeText(this, "没有找到这个城市", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Only the first match is used. Typing part of a name that several cities contain adds
        // whichever row the query returns first.
        params.put("area", found.get(0).getNAMECN());
        params.put("city", found.get(0).getDISTRICTCN());
        params.put("prov", found.get(0).getPROVCN());
        // The source, coordinates and ip are sent as empty strings for a city added by name.
        params.put("from", "");
        params.put("lat", "");
        params.put("lng", "");
        params.put("ip", "");
        NetUtils.getNet(this, params, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.weatherLocationPost();
            }

            @Override
            public void onNext(String json) {
                ((MainWeatherActivity) MainWeatherActivity.mainWeatherActivity).addCity(name);
                // Result 10002 carries no intent data, unlike the 10001 selection result.
                setResult(10002);
                finish();
            }
        });
    }
}
