/*
 * Shows two float arrays of battery readings that arrive in the starting Intent, along with a
 * title and a unit. onCreate reverses both arrays in place so the last element comes first. It
 * then builds the two column headers from the unit and hands both arrays to BatteryDataAdapter in
 * a vertical RecyclerView. The action-bar back arrow closes the screen through onBackPressed.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.adapter.BatteryDataAdapter;

public class BatteryDataActivity extends Activity {
    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    @BindView(R.id.data_recycler_view)
    RecyclerView dataRecyclerView;
    @BindView(R.id.data_low_title_tv)
    TextView dataLowTitleTv;
    @BindView(R.id.data_high_title_tv)
    TextView dataHighTitleTv;
    private BatteryDataAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_data);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String unit = intent.getStringExtra("unit");
        // getFloatArrayExtra returns null when an extra is missing, so both arrays must be
        // supplied or the length reads below throw a NullPointerException.
        float[] dataLow = intent.getFloatArrayExtra("dataLow");
        float[] dataHigh = intent.getFloatArrayExtra("dataHigh");
        int i = 0;
        // Two-pointer swap from both ends: [1, 2, 3, 4] becomes [4, 3, 2, 1] after two swaps. With
        // an odd length the middle element stays put, and arrays of length 0 or 1 are left
        // unchanged.
        int j = dataLow.length - 1;
        //倒序显示
        while (i < j){
            float temp = dataLow[j];
            dataLow[j] = dataLow[i];
            dataLow[i] = temp;
            i++;
            j--;
        }
        i = 0;
        j = dataHigh.length - 1;
        while (i < j){
            float temp = dataHigh[j];
            dataHigh[j] = dataHigh[i];
            dataHigh[i] = temp;
            i++;
            j--;
        }
        actionBarLeftIv.setVisibility(View.VISIBLE);
        actionBarRightIv.setVisibility(View.GONE);
        titleTv.setText(title);
        // The header is the resource text followed by the unit in full-width parentheses; if the
        // unit extra is missing, the word null appears instead.
        dataLowTitleTv.setText(getResources().getText(R.string.zuixiaodianya) + "（" + unit + "）");
        dataHighTitleTv.setText(getResources().getText(R.string.zuidadianya) + "（" + unit + "）");
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BatteryDataAdapter(this, dataLow, dataHigh);
        dataRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dataRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.action_bar_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_iv:
                // Routing the arrow through onBackPressed gives both ways of leaving the same
                // path.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
