/*
 * Withdrawal screen. The balance comes from the "macoin" extra, or from userinfo when the extra is
 * missing. The selectable amounts load into a three-column grid, and the adapter remembers which
 * one is picked. Commit sends that amount to usercashPost. On success, the balance and history
 * reload. amoutListBean is shared between the amounts load and the commit button, so the button
 * does nothing until the amounts have arrived.
 */
package com.ok100.weather.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ok100.weather.R;
import com.ok100.weather.adapter.GetOffMoneyAdapter;
import com.ok100.weather.adapter.WithdrawconfigAdapter;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.bean.AmoutListBean;
import com.ok100.weather.bean.TixianHistoryBean;
import com.ok100.weather.bean.UserInfoBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 提现：金币余额（"macoin"，整数或小数的字符串），可选金额，申请提现和提现记录。
 */
public class TixianActivity extends BaseActivity {

    private TextView tvBalance;
    private WithdrawconfigAdapter withdrawconfigAdapter;
    private GetOffMoneyAdapter getOffMoneyAdapter;
    /**
     * Null until httpAmounts succeeds, and the commit handler checks for that.
     */
    private AmoutListBean amoutListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        setTitle("提现", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        tvBalance = findViewById(R.id.tv_balance);
        String macoin = getIntent().getStringExtra("macoin");
        // A missing or empty extra falls back to asking the server for the balance.
        if (TextUtils.isEmpty(macoin)) {
            httpUserinfo();
        } else {
            // The extra may contain a decimal, and it is truncated for display: "12.8" shows as
            // 12. A value that is not a number makes parseDouble throw.
            tvBalance.setText("" + (int) Double.parseDouble(macoin));
        }

        withdrawconfigAdapter = new WithdrawconfigAdapter(this);
        RecyclerView recycleAmount = findViewById(R.id.recycle_amount);
        // Three amount buttons per row.
        recycleAmount.setLayoutManager(new GridLayoutManager(this, 3));
        recycleAmount.setAdapter(withdrawconfigAdapter);
        withdrawconfigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter stores the picked index, and a full refresh rebinds every cell with
                // the new choice.
                withdrawconfigAdapter.setPositionClick(position);
                withdrawconfigAdapter.notifyDataSetChanged();
            }
        });

        getOffMoneyAdapter = new GetOffMoneyAdapter(this);
        RecyclerView recycleHistory = findViewById(R.id.recycle_history);
        recycleHistory.setLayoutManager(new LinearLayoutManager(this));
        recycleHistory.setAdapter(getOffMoneyAdapter);

        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amoutListBean != null && !amoutListBean.getList().isEmpty()) {
                    // The selected index is read into the same list the adapter was given, and the
                    // server's own amount string is sent.
                    httpCash(amoutListBean.getList().get(withdrawconfigAdapter.getPositionClick()).getAmount());
                }
            }
        });
        // Both requests start together and can finish in either order, since they fill separate
        // lists.
        httpAmounts();
        httpHistory();
    }

    public void httpAmounts() {
        NetUtils.getNet(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {
                // Kept as a field, so the commit button can read the amount behind the selected
                // cell.
                amoutListBean = myGson.fromJson(json, AmoutListBean.class);
                withdrawconfigAdapter.setNewData(amoutListBean.getList());
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.amounts();
            }
        });
    }

    public void httpHistory() {
        // Uses getNetNoProgress, unlike the amounts load, and is also used to refresh after a
        // withdrawal.
        NetUtils.getNetNoProgress(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {
                getOffMoneyAdapter.setNewData(myGson.fromJson(json, TixianHistoryBean.class).getList());
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.usercashGet();
            }
        });
    }

    public void httpCash(String amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", amount);
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {
                Toast.makeText(TixianActivity.this, "提现申请已提交", Toast.LENGTH_SHORT).show();
                // The balance and history are both reloaded from the server after a withdrawal,
                // not adjusted locally.
                httpUserinfo();
                httpHistory();
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.usercashPost();
            }
        });
    }

    public void httpUserinfo() {
        NetUtils.getNetNoProgress(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {
                UserInfoBean bean = myGson.fromJson(json, UserInfoBean.class);
                // The cast truncates, as with the extra: a balance of 45.6 shows as 45.
                tvBalance.setText("" + (int) bean.getCoin_balance());
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.userinfo();
            }
        });
    }
}
