/*
 * Runs the app's main screen: a title bar, a two-page pager (MonitorFragment, then
 * SettingFragment) with a SmartTabLayout, and a press-back-twice exit. The selected tab is drawn
 * at the larger dimension in fake bold. onPageSelected restyles both tabs on every change, while
 * onCreate styles tab 0 by hand. Each onResume reads the BleService singleton to put the device
 * name in the title. The title opens BleConnectActivity, and the right icon opens
 * RightSettingActivity under request code 100; returning from it sends the pager back to page 0.
 * The second back press closes notifications, stops the service, then ends the process.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.view.fragment.MonitorFragment;
import com.lm.tyhz.tyhzandroid.view.fragment.SettingFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * True for two seconds after a first back press; a second press inside that window exits. Set
     * in onKeyDown and cleared by the delayed runnable there.
     */
    private boolean mIsExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Page order fixes the indices: 0 is MonitorFragment and 1 is SettingFragment, which the
        // onPageSelected switch and onActivityResult rely on.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(getResources().getString(R.string.shishijiankong), MonitorFragment.class)
                        .add(getResources().getString(R.string.canshushezhi), SettingFragment.class)
                        .create());

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // Tab views exist only after setViewPager has run, so this lookup must follow it; the cast
        // relies on each tab view being a TextView.
        final TextView tab0 = (TextView) tabLayout.getTabAt(0);
        final TextPaint tab0Paint = tab0.getPaint();
        final TextView tab1 = (TextView) tabLayout.getTabAt(1);
        final TextPaint tab1Paint = tab1.getPaint();
        // getDimension returns pixels already scaled for the screen, which is why every
        // setTextSize call below uses COMPLEX_UNIT_PX rather than sp.
        final float sizeSelected = getResources().getDimension(R.dimen.set_home_text_18);
        final float sizeUnselected = getResources().getDimension(R.dimen.set_home_text_14);
        // Registered on the tab layout, which forwards the pager's page events.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case sets both tabs, so exactly one is large and bold; with two pages no
                // other position arrives.
                switch (position) {
                    case 0:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab0Paint.setFakeBoldText(true);
                        tab1Paint.setFakeBoldText(false);
                        break;
                    case 1:
                        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUnselected);
                        tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
                        tab0Paint.setFakeBoldText(false);
                        tab1Paint.setFakeBoldText(true);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager already sits on item 0, so setCurrentItem(0) fires no onPageSelected. The
        // first tab's enlarged size and bold have to be applied by hand here.
        tab0.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSelected);
        tab0Paint.setFakeBoldText(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is set only when the service exists and has device info; otherwise the title
        // keeps its current text. Because this runs on every resume, coming back from
        // BleConnectActivity refreshes it.
        if (BleService.getInstance() != null) {
            if (BleService.getInstance().getBleInfo() != null) {
                titleTv.setText(BleService.getInstance().getBleName());
            }
        }
    }

    @OnClick({R.id.title_tv, R.id.action_bar_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_tv:
                startActivity(new Intent(MainActivity.this, BleConnectActivity.class));
                break;
            case R.id.action_bar_right_iv:
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(new Intent(MainActivity.this, RightSettingActivity.class), 100);
                break;
        }
    }

    //从设置页返回后切回实时监控页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from RightSettingActivity, including a cancel,
        // switches to page 0.
        if (requestCode == 100) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Static entry point so other activities can open this screen without building the intent
     * themselves.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key; other keys fall through to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                // Notifications are closed before the service is stopped, and only when a device
                // is connected with known info. closeNotifyName is sent only for devices flagged
                // isNewDevice.
                if (BleService.getInstance() != null && BleService.getInstance().isConnected()) {
                    if (BleService.getInstance().getBleInfo() != null) {
                        BleService.getInstance().closeNotify();
                        if (BleService.getInstance().isNewDevice) {
                            BleService.getInstance().closeNotifyName();
                        }
                        BleService.getInstance().stopSelf();
                    }
                }
                // MyApp.exit runs before System.exit(0), which ends the whole process.
                MyApp.getInstance().exit();
                System.exit(0);
            } else {
                // First press: toast, arm the flag, and post its reset 2000 ms later. Example:
                // presses at 0 s and 1.5 s exit; a second press at 2.5 s finds the flag cleared
                // and only toasts again.
                Toast.makeText(this, R.string.tuichuzaianyici, Toast.LENGTH_LONG).show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
