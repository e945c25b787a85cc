/*
 * Shows a help page under a title bar whose back icon is its only active control. onCreate sets
 * the layout before ButterKnife.bind, so the annotated fields can be found, and then sets the
 * title. InstructionActivity reuses this page and replaces the title and the help text after this
 * onCreate returns.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.R;

/**
 * Help screen: how to use the app, step by step.
 */
public class DemoActivity extends Activity {
    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // Must come after setContentView, because binding looks views up in the current layout.
        ButterKnife.bind(this);
        actionBarLeftIv.setVisibility(View.VISIBLE);
        // The right icon is hidden because this page has no action for it.
        actionBarRightIv.setVisibility(View.GONE);
        titleTv.setText(R.string.yanshi);
    }

    /**
     * The back icon is the only view wired here, so only its id is handled below.
     */
    @OnClick(R.id.action_bar_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_iv:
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
