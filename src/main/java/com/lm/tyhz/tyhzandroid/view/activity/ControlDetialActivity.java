/*
 * Shows three fragments, ControlSunFragment, ControlBatteryFragment and ContronLoadFragment, in a
 * swipeable ViewPager with SmartTabLayout tabs. It opens on the page index passed as
 * "contron_position". The selected tab gets the larger text size and fake bold, and the other two
 * get the smaller size without bold, restyled in onPageSelected on every page change. The starting
 * Intent must carry extras, because getExtras() is read without a null check.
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
import com.lm.tyhz.tyhzandroid.view.fragment.ControlBatteryFragment;
import com.lm.tyhz.tyhzandroid.view.fragment.ControlSunFragment;
import com.lm.tyhz.tyhzandroid.view.fragment.ContronLoadFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ControlDetialActivity extends AppCompatActivity{


    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    @BindView(R.id.tab_layout_control)
    SmartTabLayout tabLayout;
    @BindView(R.id.view_pager_control)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_detial);
        ButterKnife.bind(this);

        actionBarRightIv.setVisibility(View.GONE);
        titleTv.setText(getResources().getString(R.string.shishijiankong_title));

        //页面为三个fragment
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(getResources().getString(R.string.taiyangnengban), ControlSunFragment.class)
                .add(getResources().getString(R.string.xudianchi), ControlBatteryFragment.class)
                .add(getResources().getString(R.string.load),ContronLoadFragment.class)
                .create());

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // Tabs are read after setViewPager because the tab layout creates them there. The casts
        // assume each default tab view is a TextView.
        final TextView tab0=(TextView)tabLayout.getTabAt(0);
        final TextPaint tab0Paint=tab0.getPaint();
        final TextView tab1=(TextView)tabLayout.getTabAt(1);
        final TextPaint tab1Paint=tab1.getPaint();
        final TextView tab2=(TextView)tabLayout.getTabAt(2);
        final TextPaint tab2Paint=tab2.getPaint();
        // getDimension returns pixels, which is why the sizes are applied with COMPLEX_UNIT_PX.
        final float sizeSelected= getResources().getDimension(R.dimen.set_home_text_18);
        final float sizeUnselected= getResources().getDimension(R.dimen.set_home_text_14);
        // The listener is set on the tab layout, which receives the pager's page changes once
        // setViewPager has run.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every case sets all three tabs, so the previous selection is always cleared. For
                // example, a move from page 0 to 2 gives tab2 the large size and bold, and resets
                // tab0 and tab1.
                switch (position) {
                    case 0:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeSelected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeUnselected);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeUnselected);
                        tab0Paint.setFakeBoldText(true);
                        tab1Paint.setFakeBoldText(false);
                        tab2Paint.setFakeBoldText(false);
                        break;
                    case 1:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeUnselected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeSelected);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeUnselected);
                        tab0Paint.setFakeBoldText(false);
                        tab1Paint.setFakeBoldText(true);
                        tab2Paint.setFakeBoldText(false);
                        break;
                    case 2:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeUnselected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeUnselected);
                        tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeSelected);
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
        //判断点击的是哪个item
        Bundle bundle=getIntent().getExtras();
        // A missing key reads as 0, which opens the first page.
        int position=bundle.getInt("contron_position");
        // For 1 or 2, setCurrentItem below also fires onPageSelected, which applies bold. For 0
        // the pager is already on page 0, so the size and bold set here apply. Values outside 0–2
        // change no tab, and setCurrentItem clamps them to a valid page.
        switch (position){
            case 0 :
                tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeSelected);
                tab0Paint.setFakeBoldText(true);
                break;
            case 1 :
                tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeSelected);
                break;
            case 2 :
                tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX,sizeSelected);
                break;
        }
        viewPager.setCurrentItem(position);
    }



    /**
     * Calls super and then finish(), so the screen closes on Back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The left arrow calls finish() directly rather than onBackPressed. The right arrow is hidden
     * in onCreate and has no action here.
     */
    @OnClick({R.id.action_bar_left_iv, R.id.action_bar_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_iv:
                finish();
                break;
            case R.id.action_bar_right_iv:
                break;
        }
    }


}
