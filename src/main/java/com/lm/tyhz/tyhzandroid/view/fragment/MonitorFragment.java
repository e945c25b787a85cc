/*
 * Polls a Bluetooth device for live solar-panel, battery and load readings and draws each reply
 * into bound views, while copying the reply's raw fields into the shared MyApp.configBean and
 * AppData. When the page becomes visible it registers itself as the BleService listener, sends one
 * monitor command after 500 ms and arms a 3-second timeout (message 99). It also starts an
 * 8-second polling chain (message 100). Each 71-field reply is drawn and then schedules a password
 * read (message 102) 200 ms later. The canSend flag and removeAllMessage stop this cycle when the
 * page is hidden, stopped or leaves for a detail screen.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.view.activity.ControlDetialActivity;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;

/**
 * <p>文件描述：实时状态页面<p><br>
 */
public class MonitorFragment extends Fragment implements BleService.OnBleResponseListener {
    @BindView(R.id.day_night_iv)
    ImageView dayNightIv;
    @BindView(R.id.power_iv)
    ImageView powerIv;
    @BindView(R.id.day_night_arrow_iv)
    ImageView dayNightArrowIv;
    @BindView(R.id.load_iv)
    ImageView loadIv;
    @BindView(R.id.power_tv)
    TextView powerTv;
    @BindView(R.id.day_night_tv)
    TextView dayNightTv;
    @BindView(R.id.solar_panel_state_tv)
    TextView solarPanelStateTv;
    @BindView(R.id.solar_panel_v_tv)
    TextView solarPanelVTv;
    @BindView(R.id.solar_panel_a_tv)
    TextView solarPanelATv;
    @BindView(R.id.solar_panel_w_tv)
    TextView solarPanelWTv;
    @BindView(R.id.battery_state_tv)
    TextView batteryStateTv;
    @BindView(R.id.battery_v_tv)
    TextView batteryVTv;
    @BindView(R.id.battery_a_tv)
    TextView batteryATv;
    @BindView(R.id.battery_c_tv)
    TextView batteryCTv;
    @BindView(R.id.load_state_tv)
    TextView loadStateTv;
    @BindView(R.id.load_v_tv)
    TextView loadVTv;
    @BindView(R.id.load_a_tv)
    TextView loadATv;
    @BindView(R.id.load_w_tv)
    TextView loadWTv;
    @BindView(R.id.load_arrow_iv)
    ImageView loadArrowIv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Assigned only in setUserVisibleHint(true); every send path and the 3-second throttle in
     * isCanSend go through it.
     */
    private BleService ble;
    /**
     * Gate checked by MyHandler before acting on any message: while false, every queued 99, 100 or
     * 102 is ignored rather than removed.
     */
    private boolean canSend=true;
    Unbinder unbinder;
    /**
     * One decimal place for all electrical readings; the replaceAll(",", ".") after each format
     * call forces a dot where the locale would use a comma.
     */
    private DecimalFormat df = new DecimalFormat( "0.0");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monitor, container, false);
        unbinder = ButterKnife.bind(this, view);
        // These are static fields of the library class, so the pull-to-refresh texts are set
        // process-wide rather than for this layout only.
        ClassicsHeader.REFRESH_HEADER_REFRESHING=getText(R.string.refreshing).toString();
        ClassicsHeader.REFRESH_HEADER_FINISH=getText(R.string.refresh_completed).toString();
        ClassicsHeader.REFRESH_HEADER_FAILED=getText(R.string.refresh_failed).toString();
        ClassicsHeader.REFRESH_HEADER_PULLDOWN=getText(R.string.pull_refresh).toString();
        ClassicsHeader.REFRESH_HEADER_RELEASE=getText(R.string.release_refresh).toString();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A manual pull only sends when 3 s have passed since the last send. The 6000 ms
                // failed finish acts as a fallback, which a 71-field reply overrides earlier with
                // finishRefresh(true).
                if(isCanSend()) {
                    refreshLayout.finishRefresh(6000, false);
                    // Every command is the hex constant followed by the CRC-16/Modbus of its
                    // bytes, computed the same way at each send site.
                    ble.sendCmd(Constants.CMD_MONITOR + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR)));
                }else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        canSend=true;
        // setUserVisibleHint can run before onCreateView, so the handler may already exist here
        // and is only created when missing.
        if(mHandler==null){
            mHandler=new MyHandler();
        }
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("TAG", "MonitorFragment setUserVisibleHint() --> isVisibleToUser = "+isVisibleToUser);
        if (isVisibleToUser){
            canSend=true;
            // startSendMessage does nothing while mHandler is still null. On a first call before
            // the view exists, polling therefore begins from onResume instead.
            startSendMessage();
            LoadingDialog.createDialog(getActivity());
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);
            if(mHandler==null){
                mHandler=new MyHandler();
            }
            // The first read is delayed 500 ms after the listener is registered.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ble.sendCmd(Constants.CMD_MONITOR + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR)));

                }
            },500);
            // Timeout for that first read: if no reply clears message 99 within 3 s, the handler
            // reports the failure.
            mHandler.sendEmptyMessageDelayed(99,3000);
        }else {
            // Only the polling (100) and password (102) messages are removed here; a pending 99
            // stays queued but is ignored because canSend becomes false.
            removeAllMessage();
            canSend=false;

        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        canSend=true;
        // ble is set only when the page first becomes visible. If it is still null on resume, the
        // host activity is closed instead of polling without a connection.
        if(ble==null){
            getActivity().finish();
        }else {
            ble.setOnBleResponseListener(this);
            // Also restarts polling after returning from ControlDetialActivity, since the click
            // handler stopped it.
            startSendMessage();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the timeout as well as the polling messages, so no failure toast fires while the
        // page is stopped.
        if(mHandler.hasMessages(99)){
            mHandler.removeMessages(99);
        }
        removeAllMessage();
        canSend=false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clears everything this handler holds, including the delayed first-read Runnable, before
        // the views it would touch are unbound.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startSendMessage(){
        if(mHandler!=null){
            // Skips scheduling when 100 or 102 is already pending, so repeated visibility and
            // resume calls never run two polling chains at once.
            if(!mHandler.hasMessages(100)&&!mHandler.hasMessages(102)){

                mHandler.sendEmptyMessageDelayed(100,8000);
            }
        }
    }

    private void removeAllMessage(){
        if(mHandler!=null){
            if(mHandler.hasMessages(100)){
                mHandler.removeMessages(100);
            }
            if(mHandler.hasMessages(102)){
                mHandler.removeMessages(102);
            }
        }
    }

    /**
     * All three panels stop polling and open the same detail activity, differing only in the
     * "contron_position" extra: 0 for solar panel, 1 for battery, 2 for load.
     */
    @OnClick({R.id.solar_panel_ll, R.id.battery_ll, R.id.load_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.solar_panel_ll:
                removeAllMessage();
                canSend=false;
                Intent sIntent = new Intent(getActivity(), ControlDetialActivity.class);
                Bundle sb = new Bundle();
                sb.putInt("contron_position",0);
                sIntent.putExtras(sb);
                startActivity(sIntent);
                break;
            case R.id.battery_ll:
                removeAllMessage();
                canSend=false;
                Intent bIntent = new Intent(getActivity(), ControlDetialActivity.class);
                Bundle bb = new Bundle();
                bb.putInt("contron_position",1);
                bIntent.putExtras(bb);
                startActivity(bIntent);

                break;
            case R.id.load_ll:
                removeAllMessage();
                canSend=false;
                Intent lIntent = new Intent(getActivity(), ControlDetialActivity.class);
                Bundle lb = new Bundle();
                lb.putInt("contron_position",2);
                lIntent.putExtras(lb);
                startActivity(lIntent);


                break;
        }
    }

    @Override
    public void onBleResponse(String[] results) {
        // After onDestroyView the bound views are null while BleService may still hold this
        // fragment as its listener, so a late reply is dropped.
        if(getView()==null){
            return;
        }
        LoadingDialog.dismissDialog();
        if(mHandler.hasMessages(99)) {
            mHandler.removeMessages(99);
        }
        // A 71-field reply is the full monitor frame; each entry is parsed as hex below.
        if (results.length == 71) {
            LoadingDialog.dismissDialog();
            if(mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            refreshLayout.finishRefresh(true);
            //白天
            String dayNightState = Util.hexString2binaryString(results[35] );
            // The character at position 10 of the binary form of field 35 is used directly as the
            // day/night index, so it must be 0 or 1.
            int dayNight = Character.digit(dayNightState.charAt(10),10);
            dayNightTv.setText(Constants.dayNightName[dayNight]);
            dayNightIv.setImageResource(Constants.dayNightIconResId[dayNight]);

            //电量
            long powerState = Long.valueOf(results[52] , 16);
            powerTv.setText(getText(R.string.power).toString()+" " + powerState +"%");
            // The icon index is the percentage divided by 5: 75 % (0x4B) gives index 15, and 100 %
            // gives index 20.
            int num = (int) powerState / 5;
            powerIv.setImageResource(Constants.batteryIcon[num]);

            //卸载
            String dischargeState = Util.hexString2binaryString( results[36] );

            int discharge = Character.digit(dischargeState.charAt(15),10);
            loadIv.setImageResource(Constants.dischargeIconResId[discharge]);

            //太阳能
            String solarPanelState =Util.hexString2binaryString(results[35]);
            int charge = Character.digit(solarPanelState.charAt(15), 10);
            MyApp.configBean.setSolarPanelState(results[35]);
            MyApp.configBean.setBatteryState(results[34]);
            MyApp.configBean.setLoadState(results[36]);
            // The panel fault text is wrapped in red. The "-" separator is added only when the
            // looked-up name is non-empty, so a normal state shows just the charge name.
            String solarPanelS = "<font color='#FF0000'>"+Constants.solarPanelStateName[MyApp.configBean.getSolarPanelState()]+"</font>";
            if(!solarPanelS.equals("<font color='#FF0000'></font>")) {
                solarPanelS = "-"+solarPanelS;
            }
            solarPanelStateTv.setText(Html.fromHtml(Constants.chargeName[charge]+solarPanelS));

            dayNightArrowIv.setImageResource(Constants.dayNightArrowIconResId[charge]);
            Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.alpha);
            animation.setRepeatCount(Animation.INFINITE);//动画的重复次数
            animation.setRepeatMode(Animation.REVERSE);//设置反方向执行
            // The solar arrow pulses only while the charge bit is 1 and is stopped otherwise,
            // since the animation repeats forever.
            if(charge==1) {
                dayNightArrowIv.startAnimation(animation);
            }else {
                dayNightArrowIv.clearAnimation();
            }
            // Readings are hundredths: "04D2" is 1234, giving 12.34 and the text "12.3V".
            float solarPanelV = Long.valueOf(results[61], 16)/100f;
          solarPanelVTv.setText(df.format(solarPanelV).replaceAll(",",".")+"V");
            float solarPanelA = Long.valueOf(results[62], 16)/100f;
            solarPanelATv.setText(df.format(solarPanelA).replaceAll(",",".")+"A");
            // Power spans two fields, with field 64 supplying the high-order digits. For example
            // "0001"+"86A0" parses as 0x186A0 = 100000, giving "1000.0W".
            float solarPanelW =  Long.valueOf(results[64]+results[63], 16)/100f;
            solarPanelWTv.setText(df.format(solarPanelW).replaceAll(",",".")+"W");

            //电池

            float batteryV =  Long.valueOf(results[53], 16)/100f;
            batteryVTv.setText(df.format(batteryV).replaceAll(",",".")+"V");
            // shortValue() reads the field as signed 16-bit, so a discharge current like "FF9C"
            // (65436) becomes -100 and shows "-1.0A".
            float batteryA = Long.valueOf(results[54], 16).shortValue()/100f;
            batteryATv.setText(df.format(batteryA).replaceAll(",",".")+"A");
            // Also signed, but divided as integers, so 0x0A28 (2600) shows 26℃ and fractions are
            // truncated toward zero.
            long batteryTem =  Long.valueOf(results[37], 16).shortValue()/100;
            batteryCTv.setText(batteryTem+"℃");
            String batteryState =  Constants.batteryStateName[MyApp.configBean.getBatteryState()];
            // States 0 and 2 are shown in the default colour; any other state is shown in red.
            if(MyApp.configBean.getBatteryState()>0&&MyApp.configBean.getBatteryState()!=2)
            batteryState="<font color='#FF0000'>"+batteryState+"</font>";
            batteryStateTv.setText(Html.fromHtml(batteryState));

            //负载
            String loadS = Util.hexString2binaryString(results[36]);
            discharge = Character.digit(loadS.charAt(15),10);
            String guowen =Constants.loadStateGuowenName[MyApp.configBean.getLoadStateGuowen()];
            String duanlu =Constants.loadStateDuanluName[MyApp.configBean.getLoadStateDuanlu()];
            String guoliu =Constants.loadStateGuoliuName[MyApp.configBean.getLoadStateGuoliu()];
            // Joins whichever of the three load fault names are non-empty with commas, in the
            // order guowen, duanlu, guoliu. For example, if only the last two are set, the result
            // is "duanlu,guoliu". The "-" prefix is added only when at least one name is present.
            String loadStater = "<font color='#FF0000'>";
            if(!TextUtils.isEmpty(guowen)){
                loadStater +=guowen;
                if(!TextUtils.isEmpty(duanlu)){
                    loadStater +=","+duanlu;
                }
                if(!TextUtils.isEmpty(guoliu)){
                    loadStater +=","+guoliu;
                }
            }else {
                if(!TextUtils.isEmpty(duanlu)){
                    loadStater +=duanlu;
                    if(!TextUtils.isEmpty(guoliu)){
                        loadStater +=","+guoliu;
                    }
                }else {
                    if(!TextUtils.isEmpty(guoliu)){
                        loadStater +=guoliu;
                    }
                }
            }
            loadStater +="</font>";
            if(!loadStater.equals("<font color='#FF0000'></font>")) {
                loadStater = "-"+loadStater;
            }
            loadStateTv.setText(Html.fromHtml(Constants.dischargeName[discharge]+loadStater));
            loadArrowIv.setImageResource(Constants.dischargeArrowIconResId[discharge]);

            // Both arrows share one Animation object. When the load is active and charging is on,
            // the solar arrow is restarted so both arrows pulse in step.
            if(discharge==1) {
                if(charge==1) {
                    dayNightArrowIv.clearAnimation();
                    dayNightArrowIv.startAnimation(animation);
                }
                loadArrowIv.startAnimation(animation);
            }else {
                loadArrowIv.clearAnimation();
            }
            float loadV =  Long.valueOf(results[57], 16)/100f;
            loadVTv.setText(df.format(loadV).replaceAll(",",".")+"V");
            float loadA = Long.valueOf(results[58], 16)/100f;
            loadATv.setText(df.format(loadA).replaceAll(",",".")+"A");
            float loadW =  Long.valueOf(results[60]+results[59], 16)/100f;
            loadWTv.setText(df.format(loadW).replaceAll(",",".")+"W");
            // Running-day count taken from field 32 as a hex integer.
            MyApp.runDay=Integer.valueOf(results[32], 16);


            // The comparison below runs before the setters further down store this reply into
            // configBean, so it sees the previously stored values.
            if(AppData.isBleChanged){
                // Takes the last four characters of field 0's binary form as a base-2 number: for
                // example, "0011" gives battery type 3.
                int batteryType = Integer.valueOf(Util.hexString2binaryString(results[0]).substring(12, 16), 2);
                if(MyApp.configBean.getBatteryType()!= batteryType){
                    // A changed battery type raises all three "first" flags without updating the
                    // stored snapshot.
                    AppData.deviceIsFirst =true;
                    AppData.batteryIsFirst =true;
                    AppData.loadIsFirst =true;

                }else {
                    String bleData="";
                    // The snapshot is the concatenation of fields 0 to 27. Any difference from the
                    // stored snapshot raises the flags and replaces it.
                    for(int i=0;i<28;i++){
                        bleData=bleData+results[i];
                    }
                    if(!bleData.equals(AppData.bleData)){
                        AppData.deviceIsFirst =true;
                        AppData.batteryIsFirst =true;
                        AppData.loadIsFirst =true;
                        AppData.bleData = bleData;
                    }
                }
                // The change check runs once per isBleChanged; later replies only refresh the
                // snapshot in the else branch.
                AppData.isBleChanged=false;
            }else {
                String bleData="";
                for(int i=0;i<28;i++){
                    bleData=bleData+results[i];
                }
                AppData.bleData = bleData;
            }

            //设置变量
            MyApp.configBean.setState1(results[0]);
            MyApp.configBean.setState2(results[1]);
            MyApp.configBean.setState3(results[2]);

            MyApp.configBean.setDybhMin(results[4]);
            MyApp.configBean.setDybhMax( results[5]);
            MyApp.configBean.setDybhDefault( results[6]);
            MyApp.configBean.setDyhfMin(results[7]);
            MyApp.configBean.setDyhfMax( results[8]);
            MyApp.configBean.setDyhfDefault( results[9]);
            MyApp.configBean.setLiGcdyMin(results[10]);
            MyApp.configBean.setLiGcdyMax( results[11]);
            MyApp.configBean.setLiGcdyDefault( results[12]);
            MyApp.configBean.setLiHfdyMin(results[13]);
            MyApp.configBean.setLiHfdyMax( results[14]);
            MyApp.configBean.setLiHfdyDefault( results[15]);
            MyApp.configBean.setGkdMin(results[16]);
            MyApp.configBean.setGkdMax( results[17]);
            MyApp.configBean.setGkdDefault( results[18]);

            MyApp.configBean.setEddydj( results[33]);
            MyApp.configBean.setLiGcdy_ligchfMax( results[24]);
            MyApp.configBean.setLiGcdy_ligchfMin( results[25]);
            MyApp.configBean.setDyhf_dybhMin( results[26]);
            MyApp.configBean.setLigchf_dybhMin( results[27]);
            MyApp.configBean.setLigcdy_dyhfMin( results[27]);
            // The password read follows 200 ms after a full frame and is sent by message 102.
            mHandler.sendEmptyMessageDelayed(102,200);
        }else if (results.length == 1&&results[0].length()!=10) {
            LoadingDialog.dismissDialog();
            if(mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            refreshLayout.finishRefresh(true);
            int p1 = Integer.valueOf(results[0].substring(3, 4));
            int p2 = Integer.valueOf(results[0].substring(2, 3));
            int p3 = Integer.valueOf(results[0].substring(1, 2));
            int p4 = Integer.valueOf(results[0].substring(0, 1));
            MyApp.password = "" + p1 + p2 + p3+ p4;
        } else if (results.length == 1&&results[0].length()==10){
            LoadingDialog.dismissDialog();
            if(mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            ToastUitl.showShort(getActivity(),R.string.shujucuowu);
        }
    }

    /**
     * Throttle shared with BleService: a send is allowed only if at least 3000 ms have passed
     * since its last send. For example, a last send at 10000 and now at 12500 returns false.
     */
    private boolean isCanSend() {
        long current=System.currentTimeMillis();
        return current-ble.getLastSendTime()>=3000;
    }

    private MyHandler mHandler;
    /**
     * Created with no Looper argument on the UI thread, so handleMessage runs there and may touch
     * views. As an inner class it reads canSend and the views of this fragment.
     */
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(canSend) {
                switch (msg.what) {
                    case 100:
                        // Clears any pending 100 or 102 first so that the re-arm below leaves
                        // exactly one polling message. A queued password read is dropped when a
                        // poll fires first.
                        removeAllMessage();
                        if(isCanSend()) {
                            ble.sendCmd(Constants.CMD_MONITOR + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_MONITOR)));
                            mHandler.sendEmptyMessageDelayed(99, 3000);
                        }
                        // Re-armed every 8 s whether or not the throttle allowed this send.
                        mHandler.sendEmptyMessageDelayed(100, 8000);
                        break;
                    // Timeout path: refreshLayout is null after unbinding, and isAdded guards
                    // getText and getActivity for a detached fragment.
                    case 99:
                        LoadingDialog.dismissDialog();
                        if(refreshLayout!=null) {
                            refreshLayout.finishRefresh(false);
                        }
                        if(isAdded()){
                            ToastUitl.showShort(getActivity(), getText(R.string.get_data_failed).toString());
                        }
                        break;
                    case 102:
                        // The password reply clears this timeout in onBleResponse.
                        ble.sendCmd(Constants.CMD_SETTING_PASSWORD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_PASSWORD_READ)));
                        mHandler.sendEmptyMessageDelayed(99, 3000);
                        break;
                    default:
                        break;
                }
            }
        }
    }



}
