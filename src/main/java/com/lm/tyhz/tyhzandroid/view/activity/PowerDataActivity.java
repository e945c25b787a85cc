/*
 * Lists the float power values passed in the intent, in reverse order, under a header that shows
 * the unit. It reads the "title", "unit" and "data" extras, reverses the array in place, and gives
 * it to PowerDataAdapter in a vertical RecyclerView. Both the back icon and the back key close the
 * screen.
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
import com.lm.tyhz.tyhzandroid.adapter.PowerDataAdapter;

/**
 * 查看电量数据列表
 */
public class PowerDataActivity extends Activity {
    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    @BindView(R.id.data_recycler_view)
    RecyclerView dataRecyclerView;
    @BindView(R.id.data_title_tv)
    TextView dataTitleTv;
    private PowerDataAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_data);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String unit = intent.getStringExtra("unit");
        // The "data" extra must be present, since its length is read right away.
        float[] datas = intent.getFloatArrayExtra("data");
        //倒序排列数据
        int middle = datas.length / 2;
        // Swaps from both ends toward the middle. Example: length 5 gives middle 2, so index 0
        // swaps with 4 and 1 with 3, and 2 stays put; length 0 or 1 swaps nothing. The adapter
        // receives this same reversed array.
        for (int i = 0, j = datas.length - 1; i < middle; i++, j--) {
            float temp = datas[j];
            datas[j] = datas[i];
            datas[i] = temp;
        }

        actionBarLeftIv.setVisibility(View.VISIBLE);
        actionBarRightIv.setVisibility(View.GONE);
        titleTv.setText(title);
        // The unit is wrapped in full-width parentheses after the dianliang label.
        dataTitleTv.setText(getResources().getText(R.string.dianliang) + "（" + unit + "）");

        dataRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PowerDataAdapter(this, datas);
        dataRecyclerView.setItemAnimator(new DefaultItemAnimator());
        dataRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.action_bar_left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_iv:
                // The icon goes through onBackPressed, so it and the hardware back key close the
                // screen the same way.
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
