/*
 * Offers a choice of communication type. The BLE entry opens BleConnectActivity with no FROM
 * extra, so that screen takes its default FROM_SETTING path. The GPRS entry has no action, and the
 * back arrow goes through onBackPressed.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.R;

public class CommunicationSelectActivity extends Activity {


    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication_select);
        ButterKnife.bind(this);

        actionBarRightIv.setVisibility(View.GONE);
        // The title string is trimmed and shown in upper case.
        titleTv.setText(getResources().getString(R.string.tongxinxuanze).trim().toUpperCase());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.ble_tv, R.id.gprs_tv, R.id.action_bar_left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ble_tv:
                startActivity(new Intent(this, BleConnectActivity.class));
                break;
            case R.id.gprs_tv:
                break;
            case R.id.action_bar_left_iv:
                onBackPressed();
                break;
        }
    }
}
