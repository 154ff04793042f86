package com.ok100.weather.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ok100.weather.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Every activity between onCreate and onDestroy, oldest first.
     */
    private static final List<Activity> activities = new ArrayList<>();

    protected Activity activity;
    protected Gson myGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Fills the title bar of layout/include_title: the title, the left part (shown with the image
     * leftImg) and the right part (its text).
     */
    public void setTitle(String title, boolean showLeft, int leftType, int leftImg, boolean showRight, int rightType, String rightText) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.ll_title_left).setVisibility(showLeft ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) findViewById(R.id.iv_title_left)).setImageResource(leftImg);
        findViewById(R.id.ll_title_right).setVisibility(showRight ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_title_right)).setText(rightText);
    }

    /**
     * The left part of the title bar closes the screen.
     */
    public void registerBack() {
        findViewById(R.id.ll_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finishes every live activity of the given class.
     */
    public void finishActivities(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass() == cls) {
                a.finish();
            }
        }
    }

    public void showDialog(BaseDialog dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }
}
