package com.ok100.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.MainSpotClickBean;

/**
 * One dot per weather page; the dot of the page shown is drawn checked.
 */
public class MianSpotAdapter extends BaseQuickAdapter<MainSpotClickBean, BaseViewHolder> {

    public MianSpotAdapter() {
        super(R.layout.main_spot_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSpotClickBean item) {
        helper.setImageResource(R.id.iv_spot, item.isClick() ? R.mipmap.main_spot_true : R.mipmap.main_spot_false);
    }
}
