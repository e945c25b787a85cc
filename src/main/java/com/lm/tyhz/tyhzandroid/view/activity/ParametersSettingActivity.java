/*
 * Parameter settings screen with three pages (device, battery, load) in a ViewPager under a
 * SmartTabLayout. It opens on the page named by the "parameters_position" extra. The selected tab
 * is shown at the larger dimension in fake bold: onPageSelected restyles all three tabs, and
 * onCreate styles the first tab by hand before calling setCurrentItem. The right action icon is
 * hidden, and the back icon finishes the activity.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.view.fragment.SettingBatteryFragment;
import com.lm.tyhz.tyhzandroid.view.fragment.SettingDeviceFragment;
import com.lm.tyhz.tyhzandroid.view.fragment.SettingLoadFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ParametersSettingActivity extends AppCompatActivity {





    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_right_iv)
    public ImageView actionBarRightIv;
    @BindView(R.id.tab_layout_parameters)
    SmartTabLayout tabLayout;
    @BindView(R.id.view_pager_parameters)
    ViewPager viewPager;

    private FragmentPagerItemAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters_setting);
        ButterKnife.bind(this);
        actionBarRightIv.setVisibility(View.GONE);

        titleTv.setText(getResources().getString(R.string.canshushezhi).trim().toUpperCase());

        // Page order fixes the indices 0, 1 and 2 that the onPageSelected switch and the
        // "parameters_position" extra use.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(getResources().getString(R.string.shebeicanshu), SettingDeviceFragment.class)
                        .add(getResources().getString(R.string.dianchicanshu), SettingBatteryFragment.class)
                        .add(getResources().getString(R.string.fuzaicanshu), SettingLoadFragment.class)
                        .create());


        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Tab views exist only after setViewPager, so these lookups must follow it; each cast
        // relies on the tab view being a TextView.
        final TextView tab0 = (TextView) tabLayout.getTabAt(0);
        final TextPaint tab0Paint = tab0.getPaint();
        final TextView tab1 = (TextView) tabLayout.getTabAt(1);
        final TextPaint tab1Paint = tab1.getPaint();
        final TextView tab2 = (TextView) tabLayout.getTabAt(2);
        final TextPaint tab2Paint = tab2.getPaint();
        // Both sizes are pixel dimensions, which is why COMPLEX_UNIT_PX is passed below.
        final float sizeSelected = getResources().getDimension(R.dimen.set_home_text_18);
        final float sizeUnselected = getResources().getDimension(R.dimen.set_home_text_14);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every case sets all three tabs, so only the selected one is large and bold,
                // whatever was selected before.
                switch (position) {
                    case 0:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab0Paint.setFakeBoldText(true);
                        tab1Paint.setFakeBoldText(false);
                        tab2Paint.setFakeBoldText(false);
                        break;
                    case 1:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab0Paint.setFakeBoldText(false);
                        tab1Paint.setFakeBoldText(true);
                        tab2Paint.setFakeBoldText(false);
                        break;
                    case 2:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                        tab0Paint.setFakeBoldText(false);
                        tab1Paint.setFakeBoldText(false);
                        tab2Paint.setFakeBoldText(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The starting intent must carry extras; if the bundle lacks the key, getInt returns 0 and
        // page 0 opens.
        int position = getIntent().getExtras().getInt("parameters_position");

        // For 0 the pager is already on that item and onPageSelected will not fire, so the size and
        // bold are set by hand. For 1 or 2, setCurrentItem fires onPageSelected, which restyles all tabs.
        // Any other value enlarges no tab.
        switch (position) {
            case 0:
                tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                tab0Paint.setFakeBoldText(true);
                break;
            case 1:
                tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                break;
            case 2:
                tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                break;
        }
        // ViewPager clamps out-of-range values. For example, 5 becomes page 2 and fires
        // onPageSelected(2), which styles tab 2; -1 stays on page 0 and fires no event.
        viewPager.setCurrentItem(position);

    }

    /**
     * Only the back icon is wired here; it closes the screen.
     */
    @OnClick(R.id.action_bar_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_iv:
                finish();
                break;
        }
    }
}
