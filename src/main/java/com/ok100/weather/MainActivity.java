/*
 * Shows two weather line views filled with the same hard-coded sample forecast, differing in line
 * type and colour, then starts one network request and reads a text asset. onCreate must look up
 * both views before the init methods run, because each init method configures its view and then
 * hands it a list of WeatherModel entries. The request goes through NetUtils with a listener whose
 * onConnect supplies the service call and whose onNext logs the response body.
 */
package com.ok100.weather;

import android.os.Bundle;
import android.util.Log;

import com.ok100.myweatherline.AirLevel;
import com.ok100.myweatherline.WeatherItemView;
import com.ok100.myweatherline.WeatherModel;
import com.ok100.myweatherline.ZzWeatherView;
import com.ok100.myweatherline.ZzWeatherView1;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.Base64Utils;
import com.ok100.weather.utils.ResUtils;

import io.reactivex.Flowable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Both view fields are assigned in onCreate and are null before it; the init methods
     * dereference them directly.
     */
    private ZzWeatherView weatherView;
    private ZzWeatherView1 weather_view1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        weatherView = findViewById(R.id.weather_view);
        weather_view1 = findViewById(R.id.weather_view1);

        initWeatherView();
        initWeatherView1();
        http();
        // getFromAssets returns an empty string rather than null on any read failure, so the
        // length call below cannot throw; a missing asset logs length=0.
        String fromAssets = getFromAssets("api_private_key.text");
        //只记录长度，不把私钥内容写进日志
        Log.e("fromAssets", "length=" + fromAssets.length());


    }

    public void initWeatherView() {
        //线条类型
        weatherView.setLineType(2);
        //线条宽度
        weatherView.setLineWidth(4);
        // setColumnNumber is wrapped because it may throw; an exception is only printed and the
        // rest of the setup still runs.
        try {
            //一屏显示的列数
            int columnNumber = 6;
            weatherView.setColumnNumber(columnNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //设置折线颜色
        weatherView.setDayAndNightLineColor(0xFF000000, 0xFF000000);

        // The listener body is empty, so tapping an item has no effect.
        weatherView.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView view, int position, WeatherModel itemModel) {
            }
        });

        // Builds 18 entries from three WeatherModel objects added six times in the order model1,
        // model2, model3. The same instance sits at positions 0, 3, 6, 9, 12 and 15, so changing
        // model1 later changes every one of those columns. With six columns per screen the list
        // spans three screens.
        List<WeatherModel> list = new ArrayList<>();
        WeatherModel model1 = new WeatherModel();
        model1.setAirLevel(AirLevel.GOOD);
        model1.setWindLevel("2");
        model1.setNightTemp(10);
        model1.setDayTemp(20);
        list.add(model1);

        WeatherModel model2 = new WeatherModel();
        model2.setAirLevel(AirLevel.GOOD);
        model2.setWindLevel("2");
        model2.setNightTemp(0);
        model2.setDayTemp(30);
        list.add(model2);

        WeatherModel model3 = new WeatherModel();
        model3.setAirLevel(AirLevel.GOOD);
        model3.setWindLevel("2");
        // Night temperatures run from -20 to 10 and day temperatures from 15 to 30, so the plotted
        // values span 50 degrees.
        model3.setNightTemp(-20);
        model3.setDayTemp(15);
        list.add(model3);
        list.add(model1);
        list.add(model2);
        list.add(model3);
        list.add(model1);
        list.add(model2);
        list.add(model3);
        list.add(model1);
        list.add(model2);
        list.add(model3);
        list.add(model1);
        list.add(model2);
        list.add(model3);
        list.add(model1);
        list.add(model2);
        list.add(model3);
        weatherView.setList(list);
    }

    /**
     * Uses the same sample data as initWeatherView, but with line type 1 and white lines. The 18
     * entries again reuse three objects.
     */
    private void initWeatherView1(){
        //线条类型
        weather_view1.setLineType(1);
        //线条宽度
        weather_view1.setLineWidth(4);
        try {
            //一屏显示的列数
            int columnNumber = 6;
            weather_view1.setColumnNumber(columnNumber);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //设置折线颜色
        weather_view1.setDayAndNightLineColor(0xFFFFFFFF, 0xFFFFFFFF);
        List<WeatherModel> list = new ArrayList<>();
        WeatherModel model11 = new WeatherModel();
        model11.setAirLevel(AirLevel.GOOD);
        model11.setWindLevel("2");
        model11.setNightTemp(10);
        model11.setDayTemp(20);
        list.add(model11);

        WeatherModel model12 = new WeatherModel();
        model12.setAirLevel(AirLevel.GOOD);
        model12.setWindLevel("2");
        model12.setNightTemp(0);
        model12.setDayTemp(30);
        list.add(model12);

        WeatherModel model13 = new WeatherModel();
        model13.setAirLevel(AirLevel.GOOD);
        model13.setWindLevel("2");
        model13.setNightTemp(-20);
        model13.setDayTemp(15);
        list.add(model13);
        list.add(model11);
        list.add(model12);
        list.add(model13);
        list.add(model11);
        list.add(model12);
        list.add(model13);
        list.add(model11);
        list.add(model12);
        list.add(model13);
        list.add(model11);
        list.add(model12);
        list.add(model13);
        list.add(model11);
        list.add(model12);
        list.add(model13);
        weather_view1.setList(list);
    }

    /**
     * Concatenates every line of the asset with the line breaks dropped, so a file with lines "ab"
     * and "cd" yields "abcd". The reader is closed by try-with-resources. Any exception, including
     * a missing file, is printed and an empty string is returned.
     */
    public String getFromAssets(String fileName){
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader( getResources().getAssets().open(fileName) ))) {
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * onConnect returns the Flowable for bindPhoneGet, and onNext receives the response as a
     * string, which is only logged.
     */
    public void http() {

        HashMap<String, String> map = new HashMap<>();
        map.put("phone","13800000000");
        map.put("code","1231");
        //请求
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String string) {
                Log.e("stringstringstring",string);
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.bindPhoneGet();

            }
        });
    }

    /**
     * Base64-encodes the number, then passes its bytes to ResUtils.encryptByPrivateKeyForSpilt;
     * any exception from the encryption is caught and printed.
     */
    public void httpNew(){
        String phoneNumBase64 = Base64Utils.encodeToString("13800000000");
        try {
            ResUtils.encryptByPrivateKeyForSpilt(phoneNumBase64.getBytes(),      "".getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
