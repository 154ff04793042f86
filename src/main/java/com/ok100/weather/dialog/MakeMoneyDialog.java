/*
 * Shows the caller's text in a non-cancelable popup that is 250 dp wide and whose only action,
 * tv_close, dismisses it.
 */
package com.ok100.weather.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseDialog;
import com.ok100.weather.utils.DpUtils;

/**
 * 弹窗
 */
public class MakeMoneyDialog extends BaseDialog implements View.OnClickListener {

    private ImageView tv_close;
    private TextView tv_content;
    private String projectId;
    private Context context;
    private String textstring;

    public MakeMoneyDialog(Context context, String textstring) {
        this.context = context;
        // Turns each literal backslash followed by n into a real line break. For example, a server
        // text containing "a\nb" written as two characters displays as two lines. A null
        // textstring throws here.
        this.textstring = textstring.replace("\\n","\n");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.make_money_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        tv_close = contentView.findViewById(R.id.tv_close);
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText(textstring);
        tv_close.setOnClickListener(this);

    }
    @Override
    protected boolean cancelable() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sets the width to 250 dp in pixels and wraps the height, once the dialog's window exists
        // on resume.
        getDialog().getWindow().setLayout(DpUtils.dip2px(context, 250), WindowManager.LayoutParams.WRAP_CONTENT);
    }



}
