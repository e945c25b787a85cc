/*
 * Reads one block of battery settings from a device through BleService, shows each value twice (an
 * editable copy and the copy last read), lets the user edit the copies through dialogs and writes
 * the whole block back. Becoming visible, or tapping read_btn, sends the read command and arms a 5
 * s timeout on mHandler; onBleResponse tells replies apart by array length and string length,
 * cancels the matching timeout and fills AppData and the views. Writing takes two steps: send_btn
 * asks for the device password, whose four-digit reply is checked or confirmed in PwdConfirmDialog
 * before sendData builds the write, and the acknowledgement triggers a fresh read. Edited and read
 * values live in static AppData fields shared by onBleResponse, updateUI and syncData, where -1
 * makes most display steps leave a view untouched and batteryIsFirst makes the first full reply
 * copy device values into the edited ones.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.lm.tyhz.tyhzandroid.widget.BatterySettingDialog;
import com.lm.tyhz.tyhzandroid.widget.BatteryTypeDialog;
import com.lm.tyhz.tyhzandroid.widget.LiBatteryZeroChargeDialog;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.lm.tyhz.tyhzandroid.widget.PwdConfirmDialog;
import com.lm.tyhz.tyhzandroid.widget.VoltageLevelDialog;

import java.math.BigDecimal;

/**
 * Receives two kinds of callbacks. VoltageLevelDialog.LoadModeCallback delivers a chosen level to
 * dialogDefine(int), and BleService.OnBleResponseListener delivers parsed replies to onBleResponse
 * once setUserVisibleHint has registered this fragment.
 */
public class SettingBatteryFragment extends Fragment implements
        VoltageLevelDialog.LoadModeCallback, BleService.OnBleResponseListener {
    /**
     * Views come in pairs. The plain one shows the value that sendData will write, and the one
     * ending in ReadTv shows what the last read reply held. Outside battery type 0 the edited text
     * is the stored per-unit value multiplied by the level multiplier, so sendData divides it
     * back.
     */
    @BindView(R.id.battery_type_tv)
    TextView batteryTypeTv;
    @BindView(R.id.battery_type_read_tv)
    TextView batteryTypeReadTv;
    @BindView(R.id.dybh_tv)
    TextView dybhTv;
    @BindView(R.id.dybh_read_tv)
    TextView dybhReadTv;
    @BindView(R.id.dyhf_tv)
    TextView dyhfTv;
    @BindView(R.id.dyhf_read_tv)
    TextView dyhfReadTv;
    @BindView(R.id.qcdy_tv)
    TextView qcdyTv;
    @BindView(R.id.qcdy_read_tv)
    TextView qcdyReadTv;
    @BindView(R.id.jhcdy_tv)
    TextView jhcdyTv;
    @BindView(R.id.jhcdy_read_tv)
    TextView jhcdyReadTv;
    @BindView(R.id.fcdy_tv)
    TextView fcdyTv;
    @BindView(R.id.fcdy_read_tv)
    TextView fcdyReadTv;
    @BindView(R.id.eddydj_tv)
    TextView eddydjTv;
    @BindView(R.id.eddydj_read_tv)
    TextView eddydjReadTv;

    /**
     * The ld rows belong to the panel shown for battery type 0; their values are shown and written
     * without the level multiplier.
     */
    @BindView(R.id.ld_dyhf_tv)
    TextView ldDyhfTv;
    @BindView(R.id.ld_dyhf_read_tv)
    TextView ldDyhfReadTv;
    @BindView(R.id.ld_gcbh_tv)
    TextView ldGcbhTv;
    @BindView(R.id.ld_gcbh_read_tv)
    TextView ldGcbhReadTv;
    @BindView(R.id.ld_gchf_tv)
    TextView ldGchfTv;
    @BindView(R.id.ld_gchf_read_tv)
    TextView ldGchfReadTv;
    @BindView(R.id.ld_ldcd_tv)
    TextView ldLdcdTv;
    @BindView(R.id.ld_ldcd_read_tv)
    TextView ldLdcdReadTv;


    /**
     * At most one panel is visible after a type change or sync: highSetContentLdLl when
     * batteryType is 0, highSetContentLl otherwise. high_set_ll can hide both.
     */
    @BindView(R.id.high_set_content_ll)
    LinearLayout highSetContentLl;
    @BindView(R.id.high_set_content_ld_ll)
    LinearLayout highSetContentLdLl;

    /**
     * Released in onDestroyView, after which the bound views are null and must not be touched.
     */
    Unbinder unbinder;
    /**
     * Assigned only when the page becomes visible; the read and send buttons and the reply handler
     * all send through this reference.
     */
    private BleService ble;
    /**
     * Carries the timeouts: message 99 for a read or password request, message 100 for a write.
     * Created by whichever of onCreateView and setUserVisibleHint runs first.
     */
    private MyHandler mHandler;
    /**
     * Whether the advanced panel is open. Only high_set_ll toggles it, while a battery type change
     * or sync shows a panel without updating it.
     */
    boolean isShow = false;
    /**
     * The ten four-hex-digit words of the write command. A full read replaces the array with the
     * eleven-element reply, so words that sendData does not rebuild for the current type are
     * written back as last read. A null first word means no full read has arrived yet.
     */
    private String[] configs = new String[10];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_battery, container, false);
        // Fills the @BindView fields from this view; unbinder undoes it in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The loading dialog is closed by a matching reply or by a timeout message, so only the
        // visible page, whose read is on its way, opens it.
        if (getUserVisibleHint()) {
            LoadingDialog.createDialog(getActivity());
        }
        // setUserVisibleHint may already have created the handler before the view existed. Keeping
        // a single instance lets removeMessages reach the timeout that is already pending.
        if (mHandler == null) {
            mHandler = new MyHandler();
        }
        return view;
    }

    /**
     * Each time the page is shown, it takes over the BleService listener slot so replies reach
     * this fragment, and it requests a fresh read.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LoadingDialog.createDialog(getActivity());
            Log.e("aa", "AppData.eddydjAppData.eddydjaaaaa");
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);
            // The command is the hex constant followed by the CRC16 Modbus of its bytes, the same
            // form every command sent here uses.
            ble.sendCmd(Constants.CMD_SETTING_BATTERY_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_BATTERY_READ)));
            if (mHandler == null) {
                mHandler = new MyHandler();
            }
            // If no matching reply removes message 99 within 5000 ms, MyHandler dismisses the
            // loading dialog and shows the failure toast.
            mHandler.sendEmptyMessageDelayed(99, 5000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * One handler serves every clickable row and button. A row whose config flag says it cannot be
     * set does nothing when tapped.
     */
    @OnClick({R.id.battery_type_ll, R.id.dybh_ll, R.id.dyhf_ll, R.id.qcdy_ll, R.id.jhcdy_ll, R.id.fcdy_ll,
            R.id.sync_rl, R.id.eddydj_ll, R.id.high_set_ll, R.id.ld_ldcd_ll, R.id.ld_gchf_ll, R.id.ld_gcbh_ll, R.id.ld_dyhf_ll,
            R.id.read_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Copies the read column into the edited column; see syncData.
            case R.id.sync_rl:
                syncData();
                break;
            case R.id.battery_type_ll:
                // A new type resets the edited values, because updateUI(true) replaces each one
                // with the default for that type.
                if (MyApp.configBean.isBatteryTypeCanSet()) {
                    new BatteryTypeDialog(getActivity(), new BatteryTypeDialog.LoadModeCallback() {
                        @Override
                        public void dialogDefine(int type) {
                            // The chosen type indexes Constants.batteryName.
                            AppData.batteryType = type;
                            batteryTypeTv.setText(Constants.batteryName[AppData.batteryType]);
                            // Type 0 uses the ld panel and any other type uses the standard panel.
                            // The panel is shown even while isShow is false, and isShow keeps its
                            // value.
                            if (AppData.batteryType == 0) {
                                highSetContentLdLl.setVisibility(View.VISIBLE);
                                highSetContentLl.setVisibility(View.GONE);
                            } else {
                                highSetContentLdLl.setVisibility(View.GONE);
                                highSetContentLl.setVisibility(View.VISIBLE);
                            }
                            updateUI(true);
                        }
                    }).show();
                }
                break;
            case R.id.dybh_ll:
                if (MyApp.configBean.isDybhCanSet()) {
                    // The dialog offers the Soc choice only for types other than 0.
                    boolean showSoc=true;
                    if (AppData.batteryType==0){
                        showSoc=false;
                    }
                    // The multiplier is the edited level, or the config level when the edited
                    // level is 0. Type 0 values are never scaled, so for that type it becomes 1.
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    if (AppData.batteryType==0){
                        eddydj=1;
                    }
                    float min = MyApp.configBean.getDybhMin();
                    float max = MyApp.configBean.getDybhMax();
                    float def = MyApp.configBean.getDybhDefault();
                    // Non-zero types use the fixed range 10.8 to 11.8 with default 11.2 instead of
                    // the config values.
                    if (AppData.batteryType!=0){
                        min=10.8f;
                        max=11.8f;
                        def=11.2f;
                    }
                    float dybh = AppData.dybh;
                    // A stored value outside the range makes the dialog start at the default. For
                    // example, type 1 with a stored 12.5 starts at 11.2.
                    if (dybh < min || dybh > max) {
                        dybh = def;
                    }
                    // Copied into an effectively final local so the anonymous listener can capture
                    // it.
                    int finalEddydj = eddydj;
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,showSoc, eddydj, min, max, def, dybh,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    // A value below 6 is a Soc level, stored and shown unscaled as
                                    // "Soc" plus its integer part. Any other value is stored per
                                    // unit and shown scaled; for example, 11.2 with multiplier 2
                                    // shows 22.4.
                                    if (value < 6) {
                                        dybhTv.setText("Soc" + (int) value);
                                        AppData.dybh = value;
                                    } else {
                                        dybhTv.setText(String.valueOf(finalEddydj * value));
                                        AppData.dybh = value;
                                    }
                                }
                            }).setTitleText(getText(R.string.diyabaohu).toString());
                }
                break;
            case R.id.high_set_ll:
                // Closing hides both panels. Opening shows only the panel for the current type.
                if (isShow) {
                    isShow = false;
                    highSetContentLdLl.setVisibility(View.GONE);
                    highSetContentLl.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    if (AppData.batteryType == 0) {
                        highSetContentLdLl.setVisibility(View.VISIBLE);
                    } else {
                        highSetContentLl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.dyhf_ll:
                // Same pattern as the dybh row, but without the Soc option and without forcing the
                // multiplier to 1. Non-zero types use 11.4 to 12.8 with default 12.
                if (MyApp.configBean.isDyhfCanSet()) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    float min = MyApp.configBean.getDyhfMin();
                    float max = MyApp.configBean.getDyhfMax();
                    float def = MyApp.configBean.getDyhfDefault();
                    if (AppData.batteryType!=0){
                        min=11.4f;
                        max=12.8f;
                        def=12;
                    }
                    float dyhf = AppData.dyhf;
                    if (dyhf < min || dyhf > max) {
                        dyhf = def;
                    }
                    int finalEddydj = eddydj;
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj, min, max, def, dyhf,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    dyhfTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.dyhf = value;
                                }
                            }).setTitleText(getText(R.string.diyahuifu).toString());
                }
                break;
            case R.id.qcdy_ll:
                // The default depends on the type: 14.4 for type 3, 14.5 otherwise. The dialog
                // range is fixed at 14 to 14.8.
                if (MyApp.configBean.isQcdyCanSet()) {
                    float def;
                    if (AppData.batteryType == 3) {
                        def = 14.4f;
                    } else {
                        def = 14.5f;
                    }
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    int finalEddydj = eddydj;
                    float qcdy = AppData.qcdy;
                    // Only -1 is replaced by the default, so a stored value outside the range is
                    // passed to the dialog unchanged.
                    if (qcdy == -1) {
                        qcdy = def;
                    }
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj, 14, 14.8f, def, qcdy,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    // Stored per unit and shown times the multiplier; for example,
                                    // 14.5 with multiplier 4 shows 58.0.
                                    qcdyTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.qcdy = value;
                                }
                            }).setTitleText(getText(R.string.qiangchongdianya).toString());
                }
                break;
            case R.id.jhcdy_ll:
                // Same as the qcdy row, with default 14.7 for type 3 or 14.8 otherwise, and range
                // 14 to 15.
                if (MyApp.configBean.isJhcdyCanSet()) {
                    float def;
                    if (AppData.batteryType == 3) {
                        def = 14.7f;
                    } else {
                        def = 14.8f;
                    }
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    int finalEddydj = eddydj;
                    float jhcdy = AppData.jhcdy;
                    if (jhcdy == -1) {
                        jhcdy = def;
                    }
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj, 14, 15, def, jhcdy,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    jhcdyTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.jhcdy = value;
                                }
                            }).setTitleText(getText(R.string.junhengchongdianya).toString());
                }
                break;
            case R.id.fcdy_ll:
                // Same as the qcdy row, with default 13.6 for type 3 or 13.7 otherwise, and range
                // 13 to 14.5.
                if (MyApp.configBean.isFcdyCanSet()) {
                    float def;
                    if (AppData.batteryType == 3) {
                        def = 13.6f;
                    } else {
                        def = 13.7f;
                    }
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    int finalEddydj = eddydj;
                    float fcdy = AppData.fcdy;
                    if (fcdy == -1) {
                        fcdy = def;
                    }
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj, 13, 14.5f, def, fcdy,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    fcdyTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.fcdy = value;
                                }
                            }).setTitleText(getText(R.string.fuchongdianya).toString());
                }
                break;
            case R.id.eddydj_ll:
                if (MyApp.configBean.isEddydjCanSet()) {
                    // The chosen level comes back through this fragment's dialogDefine(int).
                    new VoltageLevelDialog(getActivity(), this).show();
                }
                break;
            case R.id.ld_dyhf_ll:
                // Type-0 counterpart of the dyhf row. It writes the same AppData.dyhf but shows it
                // in ldDyhfTv, and with type 0 the multiplier is 1, so the text equals the stored
                // value.
                if (MyApp.configBean.isDyhfCanSet()) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    if (AppData.batteryType==0){
                        eddydj=1;
                    }
                    float min = MyApp.configBean.getDyhfMin();
                    float max = MyApp.configBean.getDyhfMax();
                    float def = MyApp.configBean.getDyhfDefault();
                    if (AppData.batteryType!=0){
                        min=11.4f;
                        max=12.8f;
                        def=12;
                    }
                    float dyhf = AppData.dyhf;
                    if (dyhf < min || dyhf > max) {
                        dyhf = def;
                    }
                    int finalEddydj = eddydj;
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj, min, max, def, dyhf,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    ldDyhfTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.dyhf = value;
                                }
                            }).setTitleText(getText(R.string.diyahuifu).toString());
                }
                break;
            case R.id.ld_gcbh_ll:
                // Range and default come from the config's LiGcdy values, and -1 is replaced by
                // that default.
                if (MyApp.configBean.isLiGcbhCanSet()) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    if (AppData.batteryType==0){
                        eddydj=1;
                    }
                    float gcbh = AppData.gcbh;
                    if (gcbh == -1) {
                        gcbh = MyApp.configBean.getLiGcdyDefault();
                    }
                    int finalEddydj = eddydj;
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj,
                            MyApp.configBean.getLiGcdyMin(),
                            MyApp.configBean.getLiGcdyMax(),
                            MyApp.configBean.getLiGcdyDefault(), gcbh,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    ldGcbhTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.gcbh = value;
                                    // Redraws gchf with the same multiplier after a gcbh change.
                                    ldGchfTv.setText(String.valueOf(AppData.gchf * finalEddydj));
                                }
                            }).setTitleText(getText(R.string.lidianfuochongbaohu).toString());
                }
                break;
            case R.id.ld_gchf_ll:
                // Range and default come from the config's LiHfdy values, and -1 is replaced by
                // that default.
                if (MyApp.configBean.isLiGchfCanSet()) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    if (AppData.batteryType==0){
                        eddydj=1;
                    }
                    float gchf = AppData.gchf;
                    if (gchf == -1) {
                        gchf = MyApp.configBean.getLiHfdyDefault();
                    }
                    int finalEddydj = eddydj;
                    BatterySettingDialog.createDialog(getActivity(), AppData.batteryType,false, eddydj,
                            MyApp.configBean.getLiHfdyMin(),
                            MyApp.configBean.getLiHfdyMax(),
                            MyApp.configBean.getLiHfdyDefault(), gchf,
                            new BatterySettingDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirmClick(float value) {
                                    ldGchfTv.setText(String.valueOf(finalEddydj * value));
                                    AppData.gchf = value;
                                }
                            }).setTitleText(getText(R.string.lidianguochonghuifu).toString());
                }
                break;
            case R.id.ld_ldcd_ll:
                if (MyApp.configBean.isLdjcCanSet()) {
                    new LiBatteryZeroChargeDialog(getActivity(), new LiBatteryZeroChargeDialog.LoadModeCallback() {
                        @Override
                        public void dialogDefine(int mode) {
                            // The mode indexes Constants.liBatteryZeroChargeName. sendData writes
                            // it as a single digit.
                            AppData.ldldcd = mode;
                            ldLdcdTv.setText(Constants.liBatteryZeroChargeName[mode]);
                        }
                    }).show();
                }
                break;
            case R.id.read_btn:
                // Same read as on becoming visible, with the same 5 s timeout.
                LoadingDialog.createDialog(getActivity());
                ble.sendCmd(Constants.CMD_SETTING_BATTERY_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_BATTERY_READ)));
                mHandler.sendEmptyMessageDelayed(99, 5000);
                break;
            case R.id.send_btn:
                // Writing needs a prior full read, because the unedited words come from configs.
                // Without one, a toast asks for a read first.
                if (configs[0] == null) {
                    ToastUitl.showShort(getActivity(), getText(R.string.xianduqushuju).toString());
                } else {
                    LoadingDialog.createDialog(getActivity());
                    // The password request is answered by a four-character reply in onBleResponse,
                    // which continues the write. Its 3 s timeout reuses message 99, so a missed
                    // reply shows the read-failure toast.
                    ble.sendCmd(Constants.CMD_SETTING_PASSWORD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_PASSWORD_READ)));
                    mHandler.sendEmptyMessageDelayed(99, 3000);
                }
                break;
        }
    }


    /**
     * Fills configs from the edited views and sends the write. Each value goes text → float → ×100
     * with half-up rounding → for types other than 0, integer division by the level multiplier →
     * hex → left-padded to four upper-case digits. For example, "22.4" with multiplier 2 gives
     * 2240 / 2 = 1120 = "0460".
     */
    private void sendData() {
        // padding.substring(0, 4 - n) prepends 4 - n zeros. A hex string longer than four digits
        // (a value over 65535) makes the index negative and throws
        // StringIndexOutOfBoundsException.
        String padding = "0000";
        // Type 0 rebuilds words 0, 1, 2, 7, 8 and 9 without scaling; words 3 to 6 stay as last
        // read.
        if (AppData.batteryType == 0) {
            String batteryTypeTemp = Integer.toHexString(AppData.batteryType);
            configs[0] = (padding.substring(0, 4 - batteryTypeTemp.length()) + batteryTypeTemp).toUpperCase();

            // Parsed as a plain number; for example, "11.5" gives 1150 = "047E".
            String dybh = dybhTv.getText().toString();
            if (!TextUtils.isEmpty(dybh)) {
                String dybhTemp = Integer.toHexString(
                        new BigDecimal(Float.valueOf(dybh).floatValue())
                                .multiply(new BigDecimal(100))
                                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                configs[1] = (padding.substring(0, 4 - dybhTemp.length()) + dybhTemp).toUpperCase();
            }

            String dyhf = ldDyhfTv.getText().toString();
            if (!TextUtils.isEmpty(dyhf)) {
                String dyhfTemp = Integer.toHexString(
                        new BigDecimal(Float.valueOf(dyhf).floatValue())
                                .multiply(new BigDecimal(100))
                                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                configs[2] = (padding.substring(0, 4 - dyhfTemp.length()) + dyhfTemp).toUpperCase();
            }
            String ldgcbh = ldGcbhTv.getText().toString();
            if (!TextUtils.isEmpty(ldgcbh)) {
                String ldgcbhTemp = Integer.toHexString(
                        new BigDecimal(Float.valueOf(ldgcbh).floatValue())
                                .multiply(new BigDecimal(100))
                                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                configs[7] = (padding.substring(0, 4 - ldgcbhTemp.length()) + ldgcbhTemp).toUpperCase();
            }

            String ldgchf = ldGchfTv.getText().toString();
            if (!TextUtils.isEmpty(ldgchf)) {
                String ldgchfTemp = Integer.toHexString(
                        new BigDecimal(Float.valueOf(ldgchf).floatValue())
                                .multiply(new BigDecimal(100))
                                .setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                configs[8] = (padding.substring(0, 4 - ldgchfTemp.length()) + ldgchfTemp).toUpperCase();
            }

            // The mode is appended after three zeros; for example, mode 2 gives "0002".
            configs[9] = "000" + AppData.ldldcd;
        } else {
            // Other types rebuild words 0 to 6; words 7 to 9 stay as last read.
            String batteryTypeTemp = Integer.toHexString(AppData.batteryType);
            configs[0] = (padding.substring(0, 4 - batteryTypeTemp.length()) + batteryTypeTemp).toUpperCase();

            String dybh = dybhTv.getText().toString();
            if (!TextUtils.isEmpty(dybh)) {
                int p;
                // A Soc label is written as its last character, unscaled, so only one digit is
                // read. For example, "Soc3" gives "0003".
                if (dybh.startsWith("Soc")) {
                    p = Integer.valueOf(dybh.substring(dybh.length() - 1, dybh.length()));
                } else {
                    p = new BigDecimal(Float.valueOf(dybh).floatValue())
                            .multiply(new BigDecimal(100))
                            .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    // Integer division truncates. A level of 0 falls back to the config level,
                    // matching how the text was scaled.
                    if (AppData.eddydj != 0) {
                        p = p / AppData.eddydj;
                    } else {
                        p = p / MyApp.configBean.getEddydj();
                    }
                }
                String dybhTemp = Integer.toHexString(p);
                configs[1] = (padding.substring(0, 4 - dybhTemp.length()) + dybhTemp).toUpperCase();
            }

            String dyhf = dyhfTv.getText().toString();
            if (!TextUtils.isEmpty(dyhf)) {
                int p = new BigDecimal(Float.valueOf(dyhf).floatValue())
                        .multiply(new BigDecimal(100))
                        .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (AppData.eddydj != 0) {
                    p = p / AppData.eddydj;
                } else {
                    p = p / MyApp.configBean.getEddydj();
                }
                String dyhfTemp = Integer.toHexString(p);
                configs[2] = (padding.substring(0, 4 - dyhfTemp.length()) + dyhfTemp).toUpperCase();
            }

            String qcdy = qcdyTv.getText().toString();
            if (!TextUtils.isEmpty(qcdy)) {
                int p = new BigDecimal(Float.valueOf(qcdy).floatValue())
                        .multiply(new BigDecimal(100))
                        .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (AppData.eddydj != 0) {
                    p = p / AppData.eddydj;
                } else {
                    p = p / MyApp.configBean.getEddydj();
                }
                String qcdyTemp = Integer.toHexString(p);
                configs[3] = (padding.substring(0, 4 - qcdyTemp.length()) + qcdyTemp).toUpperCase();
            }

            String jhcdy = jhcdyTv.getText().toString();
            if (!TextUtils.isEmpty(jhcdy)) {
                int p = new BigDecimal(Float.valueOf(jhcdy).floatValue())
                        .multiply(new BigDecimal(100))
                        .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (AppData.eddydj != 0) {
                    p = p / AppData.eddydj;
                } else {
                    p = p / MyApp.configBean.getEddydj();
                }
                String jhcdyTemp = Integer.toHexString(p);
                configs[4] = (padding.substring(0, 4 - jhcdyTemp.length()) + jhcdyTemp).toUpperCase();
            }

            String fcdy = fcdyTv.getText().toString();
            if (!TextUtils.isEmpty(fcdy)) {
                int p = new BigDecimal(Float.valueOf(fcdy).floatValue())
                        .multiply(new BigDecimal(100))
                        .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (AppData.eddydj != 0) {
                    p = p / AppData.eddydj;
                } else {
                    p = p / MyApp.configBean.getEddydj();
                }
                String fcdyTemp = Integer.toHexString(p);
                configs[5] = (padding.substring(0, 4 - fcdyTemp.length()) + fcdyTemp).toUpperCase();
            }

            // Written unscaled, so level 0 becomes "0000".
            String eddydjTemp = Integer.toHexString(AppData.eddydj);
            configs[6] = (padding.substring(0, 4 - eddydjTemp.length()) + eddydjTemp).toUpperCase();
        }

        // A fixed header followed by the ten words. The acknowledgement that onBleResponse checks
        // carries "9021", the same characters as positions 4 to 8 of this header.
        String cmd = "FE109021000A14";
        for (int i = 0; i < 10; i++) {
            cmd += configs[i];
        }
        // Goes through sendLongCmd. Message 100 is cancelled by the acknowledgement or by a
        // ten-character failure reply, and otherwise shows the send failure after 5 s.
        ble.sendLongCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
        mHandler.sendEmptyMessageDelayed(100, 5000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pending timeouts would otherwise fire after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void dialogDefine(int level) {
        // Level codes are 0 (auto-detect), 1, 2 and 4. The label is the code × 12 V, and any other
        // level is ignored.
        switch (level) {
            case 0:
                AppData.eddydj = 0;
                eddydjTv.setText(getResources().getString(R.string.zishibie));
                // updateUI(false) redraws the scaled values with the new multiplier; for example,
                // a stored qcdy of 14.5 shows 29.0 at level 2. Level 0 falls back to the config
                // level.
                updateUI(false);
                break;
            case 1:
                AppData.eddydj = 1;
                eddydjTv.setText("12V");
                updateUI(false);
                break;
            case 2:
                AppData.eddydj = 2;
                eddydjTv.setText("24V");
                updateUI(false);
                break;
            case 4:
                AppData.eddydj = 4;
                eddydjTv.setText("48V");
                updateUI(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBleResponse(String[] data) {
        // After onDestroyView the bound views are null while BleService may still hold this
        // fragment as its listener, so a late reply is dropped.
        if (getView() == null) {
            return;
        }
        // A single ten-character string is treated as a failure reply. Both timeouts are
        // cancelled, and the shujucuowu message replaces the loading dialog.
        if (data.length == 1 && data[0].length() == 10) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }
            LoadingDialog.dismissDialog();
            ToastUitl.showShort(getActivity(), R.string.shujucuowu);
        } else if (data.length == 1 && data[0].length() == 4) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            int p1 = Integer.valueOf(data[0].substring(3, 4));
            int p2 = Integer.valueOf(data[0].substring(2, 3));
            int p3 = Integer.valueOf(data[0].substring(1, 2));
            int p4 = Integer.valueOf(data[0].substring(0, 1));
            String password = "" + p1 + p2 + p3 + p4;
            // && binds tighter than ||. A password of "0000" always passes; any other passes only
            // if it matches the stored one and has already been verified. The loading dialog stays
            // up through sendData until the write is answered.
            if (password.equals(MyApp.password) && MyApp.isVerified || password.equals("0000")) {
                MyApp.password = password;
                sendData();
            } else {
                LoadingDialog.dismissDialog();
                // Stored before the prompt so that the dialog compares the typed text against the
                // device's password.
                MyApp.password = password;
                PwdConfirmDialog pwdDialog = new PwdConfirmDialog(getActivity());
                pwdDialog.setDialogCallback(new PwdConfirmDialog.ChangePwdcallback() {
                    @Override
                    public void dialogDefine(String pwd) {
                        if (pwd.equals(MyApp.password)) {
                            // Later writes skip the prompt while the device keeps this password.
                            MyApp.isVerified = true;
                            LoadingDialog.createDialog(getActivity());
                            sendData();
                        } else {
                            ToastUitl.showShort(getActivity(), getText(R.string.pwd_error).toString());
                        }
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                pwdDialog.show();
            }
        } else if (data.length == 1 && data[0].length() == 16) {
            // The write acknowledgement. Any other sixteen-character reply is ignored and leaves
            // message 100 pending.
            if (data[0].substring(4, 8).equals("9021")) {
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                ToastUitl.showShort(getActivity(), getString(R.string.send_succeed));
                try {
                    // Pauses the thread delivering this reply for 200 ms before the next command,
                    // then re-reads so the read column shows what the device now holds.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                ble.sendCmd(Constants.CMD_SETTING_BATTERY_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_BATTERY_READ)));
                mHandler.sendEmptyMessageDelayed(99, 5000);
            }
        } else if (data.length == 2) {
            //读到的电压等级
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            LoadingDialog.dismissDialog();
            // Answer to CMD_DYDJ_READ, which the full-read branch sends for non-zero types.
            // data[0] becomes the config level, which is both the fallback multiplier and the one
            // the read column is scaled by, so updateUI(false) redraws with it.
            MyApp.configBean.setEddydj(data[0]);
            updateUI(false);
        } else if (data.length == 11) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            // Kept so that sendData can resend the words it does not rebuild.
            configs = data;

            // Words are hex, so "0001" is type 1; the type indexes Constants.batteryName.
            AppData.batteryTypeRead = Integer.valueOf(data[0], 16);
            // On the first full read the edited type follows the device. Later reads keep the
            // user's type, and -1 leaves the label untouched.
            if (AppData.batteryIsFirst) {
                AppData.batteryType = AppData.batteryTypeRead;
                batteryTypeTv.setText(Constants.batteryName[AppData.batteryType]);
                batteryTypeTv.setBackgroundResource(R.drawable.bg_area_angle_blue);
            } else if (AppData.batteryType != -1) {
                batteryTypeTv.setText(Constants.batteryName[AppData.batteryType]);
                batteryTypeTv.setBackgroundResource(R.drawable.bg_area_angle_blue);
            }
            batteryTypeReadTv.setText(Constants.batteryName[AppData.batteryTypeRead]);

            // Word 6 holds the level, and 0 is the auto-detect case.
            AppData.eddydjRead = Integer.valueOf(data[6], 16);

            boolean isSendEddydj = false;

            // Type 0 needs no level read, so the loading dialog closes here. In the other branch
            // it stays open until the level reply arrives.
            if (AppData.batteryType == 0) {
                LoadingDialog.dismissDialog();
                if (AppData.batteryIsFirst) {
                    // Values are hundredths; for example, "04B0" = 1200 gives 12.0.
                    AppData.dybh = Long.valueOf(data[1], 16) / 100.0f;
                    if (isSameType()) {
                        dybhTv.setText(String.valueOf(AppData.dybh));
                    }
                } else {
                    // Later reads keep the user's value and redraw it only when it lies inside the
                    // config range and isSameType holds.
                    if (AppData.dybh >= MyApp.configBean.getDybhMin() && AppData.dybh <= MyApp.configBean.getDybhMax()) {
                        if (isSameType()) {
                            dybhTv.setText(String.valueOf(AppData.dybh));
                        }
                    }
                }
                AppData.dybhRead = Long.valueOf(data[1], 16);
                // On the read side, a raw value below 6 is a Soc level unless the read type is 0.
                // A value in hundredths is shown unscaled for read type 0, and times the config
                // level otherwise.
                if (AppData.batteryTypeRead == 0 || AppData.dybhRead >= 6) {
                    AppData.dybhRead = AppData.dybhRead / 100.0f;
                    if (AppData.batteryTypeRead == 0) {
                        dybhReadTv.setText(String.valueOf(AppData.dybhRead));
                    } else {
                        dybhReadTv.setText(String.valueOf(AppData.dybhRead*MyApp.configBean.getEddydj()));
                    }
                } else {
                    dybhReadTv.setText("Soc" + String.valueOf((int) AppData.dybhRead));
                }

                if (!MyApp.configBean.isDybhCanSet()) {
                    dybhTv.setBackgroundColor(0);
                }

                if (AppData.batteryIsFirst) {
                    AppData.dyhf = Long.valueOf(data[2], 16) / 100.0f;
                    if (isSameType()) {
                        ldDyhfTv.setText(String.valueOf(AppData.dyhf));
                    }
                } else {
                    if (AppData.dyhf >= MyApp.configBean.getDyhfMin() && AppData.dyhf <= MyApp.configBean.getDyhfMax()) {
                        if (isSameType()) {
                            ldDyhfTv.setText(String.valueOf(AppData.dyhf));
                        }
                    }
                }
                AppData.dyhfRead = Long.valueOf(data[2], 16) / 100.0f;
                if (AppData.batteryTypeRead == 0) {
                    ldDyhfReadTv.setText(String.valueOf(AppData.dyhfRead));
                } else {
                    ldDyhfReadTv.setText(String.valueOf(AppData.dyhfRead*MyApp.configBean.getEddydj()));
                }

                if (!MyApp.configBean.isDyhfCanSet()) {
                    dyhfTv.setBackgroundColor(0);
                }
            } else {
                // Both branches request the level with CMD_DYDJ_READ after 200 ms and re-arm
                // message 99, which the two-element reply cancels.
                if (AppData.eddydjRead == 0) {       //使用自识别
                    if (AppData.batteryIsFirst) {
                        AppData.eddydj = AppData.eddydjRead;
                        eddydjTv.setText(getText(R.string.zishibie).toString());
                    } else {
                        if (AppData.eddydj == 0) {
                            eddydjTv.setText(getText(R.string.zishibie).toString());
                        } else {
                            // The label is the level times 12, so level 2 shows "24V". An edited
                            // level of 0 shows the zishibie text.
                            eddydjTv.setText(AppData.eddydj * 12 + "V");
                        }
                    }
                    if (isSameType()) {
                        eddydjReadTv.setText(getText(R.string.zishibie).toString());
                    } else {
                        eddydjReadTv.setText("");
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    ble.sendCmd(Constants.CMD_DYDJ_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_DYDJ_READ)));
                    mHandler.sendEmptyMessageDelayed(99, 5000);
                    isSendEddydj = true;
                } else {
                    if (AppData.batteryIsFirst) {
                        AppData.eddydj = AppData.eddydjRead;
                        eddydjTv.setText(AppData.eddydjRead * 12 + "V");
                    } else {
                        if (AppData.eddydj == 0) {
                            eddydjTv.setText(getText(R.string.zishibie).toString());
                        } else {
                            eddydjTv.setText(AppData.eddydj * 12 + "V");
                        }
                    }
                    if (isSameType()) {
                        eddydjReadTv.setText(AppData.eddydjRead * 12 + "V");
                    } else {
                        eddydjReadTv.setText("");
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    ble.sendCmd(Constants.CMD_DYDJ_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_DYDJ_READ)));
                    mHandler.sendEmptyMessageDelayed(99, 5000);
                }

                if (!MyApp.configBean.isEddydjCanSet()) {
                    eddydjTv.setBackgroundColor(0);
                }

                // Parsed as a whole number first. Below 6 it is a Soc level kept as is; otherwise
                // it is in hundredths. For example, raw 3 shows "Soc3", and raw 1120 is 11.2.
                float rawDybh = Long.valueOf(data[1], 16);
                if (rawDybh < 6) {
                    if (AppData.batteryIsFirst) {
                        AppData.dybh = rawDybh;
                        dybhTv.setText("Soc" + String.valueOf((int) AppData.dybh));
                    } else {
                        // On later reads, -1 leaves the edited text as it is.
                        if (AppData.dybh == -1) {

                        } else {
                            if (AppData.dybh < 6) {
                                if (isSameType()) {
                                    dybhTv.setText("Soc" + (int) AppData.dybh);
                                }
                            } else {
                                // A stored per-unit value is redrawn only inside 10.8 to 11.8,
                                // scaled by the edited level, or by the config level when that is
                                // 0.
                                if (AppData.dybh >= 10.8 && AppData.dybh <= 11.8) {
                                    int eddydj = AppData.eddydj;
                                    if (AppData.eddydj == 0) {
                                        eddydj = MyApp.configBean.getEddydj();
                                    }
                                    if (isSameType()) {
                                        dybhTv.setText(String.valueOf(AppData.dybh * eddydj));
                                    }
                                }
                            }
                        }
                    }
                    AppData.dybhRead = rawDybh;
                    dybhReadTv.setText("Soc" + String.valueOf((int) AppData.dybhRead));
                } else {
                    if (AppData.batteryIsFirst) {
                        AppData.dybh = rawDybh / 100.0f;
                        // The first read scales by the config level, not by AppData.eddydj.
                        dybhTv.setText(String.valueOf(AppData.dybh * MyApp.configBean.getEddydj()));
                    } else {
                        if (AppData.dybh == -1) {

                        } else {
                            if (AppData.dybh < 6) {
                                if (isSameType()) {
                                    dybhTv.setText("Soc" + (int) AppData.dybh);
                                }
                            } else {
                                if (AppData.dybh >= 10.8 && AppData.dybh <= 11.8) {
                                    int eddydj = AppData.eddydj;
                                    if (AppData.eddydj == 0) {
                                        eddydj = MyApp.configBean.getEddydj();
                                    }
                                    if (isSameType()) {
                                        dybhTv.setText(String.valueOf(AppData.dybh * eddydj));
                                    }
                                }
                            }
                        }
                    }
                    AppData.dybhRead = rawDybh / 100.0f;
                    dybhReadTv.setText(String.valueOf(AppData.dybhRead * MyApp.configBean.getEddydj()));
                }
                if (!MyApp.configBean.isDybhCanSet()) {
                    dybhTv.setBackgroundColor(0);
                }

                if (AppData.batteryIsFirst) {
                    AppData.dyhf = Long.valueOf(data[2], 16) / 100.0f;
                    dyhfTv.setText(String.valueOf(AppData.dyhf * MyApp.configBean.getEddydj()));
                } else {
                    // Later reads redraw the stored value only inside 11.4 to 12.8.
                    if (AppData.dyhf >= 11.4 && AppData.dyhf <= 12.8) {
                        int eddydj = AppData.eddydj;
                        if (AppData.eddydj == 0) {
                            eddydj = MyApp.configBean.getEddydj();
                        }
                        if (isSameType()) {
                            dyhfTv.setText(String.valueOf(AppData.dyhf * eddydj));
                        }
                    }
                }
                AppData.dyhfRead = Long.valueOf(data[2], 16) / 100.0f;
                dyhfReadTv.setText(String.valueOf(AppData.dyhfRead * MyApp.configBean.getEddydj()));

                if (!MyApp.configBean.isDyhfCanSet()) {
                    dyhfTv.setBackgroundColor(0);
                }
            }

            // These words are read for every type and shown unscaled. On later reads, -1 leaves
            // the edited view unchanged.
            if (AppData.batteryIsFirst) {
                AppData.gcbh = Long.valueOf(data[7], 16) / 100.0f;
                ldGcbhTv.setText(String.valueOf(AppData.gcbh));
            } else if (AppData.gcbh != -1) {
                ldGcbhTv.setText(String.valueOf(AppData.gcbh));
            }
            AppData.gcbhRead = Long.valueOf(data[7], 16) / 100.0f;
            // The read value is shown only when the edited and read types are the same kind, as
            // isSameType decides; otherwise the view is blanked.
            if (isSameType()) {
                ldGcbhReadTv.setText(String.valueOf(AppData.gcbhRead));
            } else {
                ldGcbhReadTv.setText("");
            }

            if (!MyApp.configBean.isLiGcbhCanSet()) {
                ldGcbhTv.setBackgroundColor(0);
            }

            if (AppData.batteryIsFirst) {
                AppData.gchf = Long.valueOf(data[8], 16) / 100.0f;
                ldGchfTv.setText(String.valueOf(AppData.gchf));
            } else if (AppData.gchf != -1) {
                ldGchfTv.setText(String.valueOf(AppData.gchf));
            }
            AppData.gchfRead = Long.valueOf(data[8], 16) / 100.0f;
            if (isSameType()) {
                ldGchfReadTv.setText(String.valueOf(AppData.gchfRead));
            } else {
                ldGchfReadTv.setText("");
            }

            if (!MyApp.configBean.isLiGchfCanSet()) {
                ldGchfTv.setBackgroundColor(0);
            }

            if (AppData.batteryIsFirst) {
                // The word is an index into Constants.liBatteryZeroChargeName, so "0001" gives
                // entry 1. An index beyond the array throws.
                AppData.ldldcd = Integer.parseInt(data[9], 16);
                ldLdcdTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcd]);
            } else if (AppData.ldldcd != -1) {
                ldLdcdTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcd]);
            }
            AppData.ldldcdRead = Integer.parseInt(data[9], 16);
            if (isSameType()) {
                ldLdcdReadTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcdRead]);
            } else {
                ldLdcdReadTv.setText("");
            }

            if (!MyApp.configBean.isLdjcCanSet()) {
                ldLdcdTv.setBackgroundColor(0);
            }

            if (AppData.batteryIsFirst) {
                // Scaled by the config level on the first read, and later by the edited level,
                // falling back to the config level when that is 0.
                AppData.qcdy = Long.valueOf(data[3], 16) / 100.0f;
                qcdyTv.setText(String.valueOf(AppData.qcdy * MyApp.configBean.getEddydj()));
            } else {
                if (AppData.qcdy != -1) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    qcdyTv.setText(String.valueOf(AppData.qcdy * eddydj));
                }
            }
            AppData.qcdyRead = Long.valueOf(data[3], 16) / 100.0f;
            if (isSameType()) {
                qcdyReadTv.setText(String.valueOf(AppData.qcdyRead * MyApp.configBean.getEddydj()));
            } else {
                qcdyReadTv.setText("");
            }

            if (!MyApp.configBean.isQcdyCanSet()) {
                qcdyTv.setBackgroundColor(0);
            }

            if (AppData.batteryIsFirst) {
                AppData.jhcdy = Long.valueOf(data[4], 16) / 100.0f;
                jhcdyTv.setText(String.valueOf(AppData.jhcdy * MyApp.configBean.getEddydj()));
            } else {
                if (AppData.jhcdy != -1) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    jhcdyTv.setText(String.valueOf(AppData.jhcdy * eddydj));
                }
            }
            AppData.jhcdyRead = Long.valueOf(data[4], 16) / 100.0f;
            if (isSameType()) {
                jhcdyReadTv.setText(String.valueOf(AppData.jhcdyRead * MyApp.configBean.getEddydj()));
            } else {
                jhcdyReadTv.setText("");
            }

            if (!MyApp.configBean.isJhcdyCanSet()) {
                jhcdyTv.setBackgroundColor(0);
            }

            if (AppData.batteryIsFirst) {
                AppData.fcdy = Long.valueOf(data[5], 16) / 100.0f;
                fcdyTv.setText(String.valueOf(AppData.fcdy * MyApp.configBean.getEddydj()));
            } else {
                if (AppData.fcdy != -1) {
                    int eddydj = AppData.eddydj;
                    if (AppData.eddydj == 0) {
                        eddydj = MyApp.configBean.getEddydj();
                    }
                    fcdyTv.setText(String.valueOf(AppData.fcdy * eddydj));
                }
            }
            AppData.fcdyRead = Long.valueOf(data[5], 16) / 100.0f;
            if (isSameType()) {
                fcdyReadTv.setText(String.valueOf(AppData.fcdyRead * MyApp.configBean.getEddydj()));
            } else {
                fcdyReadTv.setText("");
            }


            if (!MyApp.configBean.isFcdyCanSet()) {
                fcdyTv.setBackgroundColor(0);
            }

            if (!isSendEddydj) {
                AppData.batteryIsFirst = false;
            }
            // Final redraw from AppData; updateUI also clears batteryIsFirst.
            updateUI(false);
        }
    }

    /**
     * Redraws both columns from AppData. When isTypeChanged is true (the battery type was just
     * changed), each setting is reset to the default for the new type. Without it, only stored
     * values inside their valid range, or not -1, are shown. Ends by clearing batteryIsFirst.
     */
    private void updateUI(boolean isTypeChanged) {
        // This level scales the edited values, with 0 falling back to the config level. The read
        // column always uses the config level.
        int eddydj = AppData.eddydj;
        if (AppData.eddydj == 0) {
            eddydj = MyApp.configBean.getEddydj();
        }

        // For non-zero types, a value below 6 is a Soc level and is shown unscaled. After the
        // first pass, -1 leaves the text untouched.
        if (AppData.batteryType != 0 && AppData.dybh < 6) {
            if (AppData.batteryIsFirst) {
                dybhTv.setText("Soc" + String.valueOf((int) AppData.dybh));
            } else {
                if (AppData.dybh == -1) {

                } else {
                    dybhTv.setText("Soc" + String.valueOf((int) AppData.dybh));
                }
            }
        } else {
            float min = MyApp.configBean.getDybhMin();
            float max = MyApp.configBean.getDybhMax();
            float def = MyApp.configBean.getDybhDefault();
            if (AppData.batteryType!=0){
                min=10.8f;
                max=11.8f;
                def=11.2f;
            }
            // On the first pass the stored value is shown times the config level.
            if (AppData.batteryIsFirst) {
                dybhTv.setText(String.valueOf((AppData.dybh * MyApp.configBean.getEddydj())));
            } else {
                // On a type change, type 1 with level 2 sets dybh to 11.2 and shows 22.4. Type 0
                // sets the config default and shows it unscaled.
                if (isTypeChanged) {
                    AppData.dybh = def;
                    if (AppData.batteryType==0){
                        dybhTv.setText(String.valueOf(def));
                    }else {
                        dybhTv.setText(String.valueOf(eddydj * def));
                    }
                } else {
                    // Otherwise only a value inside the type's range is redrawn.
                    if (AppData.dybh >= min && AppData.dybh <= max) {
                        if (AppData.batteryType==0){
                            dybhTv.setText(String.valueOf(AppData.dybh));
                        }else{
                            dybhTv.setText(String.valueOf(AppData.dybh * eddydj));
                        }
                    }
                }
            }
        }

        //同步读抽屉
        if (AppData.batteryTypeRead != 0 && AppData.dybhRead < 6) {
            // The read side shows a Soc label when the read type is not 0 and the value is below
            // 6.
            dybhReadTv.setText("Soc" + String.valueOf((int) AppData.dybhRead));
        } else {
            if (AppData.batteryTypeRead == 0) {
                dybhReadTv.setText(String.valueOf((AppData.dybhRead)));
            } else {
                dybhReadTv.setText(String.valueOf(AppData.dybhRead * MyApp.configBean.getEddydj()));
            }
        }
        // A row that cannot be set gets background color 0, which is transparent.
        if (!MyApp.configBean.isDybhCanSet()) {
            dybhTv.setBackgroundColor(0);
        }

        // Non-zero types use 11.4 to 12.8 with default 12. For example, a type change at level 2
        // makes dyhf 12 and shows 24.0.
        float min = MyApp.configBean.getDyhfMin();
        float max = MyApp.configBean.getDyhfMax();
        float def = MyApp.configBean.getDyhfDefault();
        if (AppData.batteryType!=0){
            min=11.4f;
            max=12.8f;
            def=12;
        }
        if (AppData.batteryIsFirst) {
            dyhfTv.setText(String.valueOf(AppData.dyhf * MyApp.configBean.getEddydj()));
        } else {
            if (isTypeChanged) {
                AppData.dyhf = def;
                dyhfTv.setText(String.valueOf((eddydj * def)));
            } else {
                if (AppData.dyhf >= min && AppData.dyhf <= max) {
                    dyhfTv.setText(String.valueOf(AppData.dyhf * eddydj));
                }
            }
        }
        if (AppData.batteryTypeRead == 0) {
            dyhfReadTv.setText(String.valueOf(AppData.dyhfRead));
        } else {
            dyhfReadTv.setText(String.valueOf(AppData.dyhfRead * MyApp.configBean.getEddydj()));
        }


        if (AppData.batteryIsFirst) {
            qcdyTv.setText(String.valueOf(AppData.qcdy * MyApp.configBean.getEddydj()));
        } else {
            // Types 1 and 2 take 14.5 and type 3 takes 14.4, shown times the level; for example,
            // 14.4 × 4 = 57.6. Any other type keeps the stored value and text.
            if (isTypeChanged) {
                if (AppData.batteryType == 1 || AppData.batteryType == 2) {
                    AppData.qcdy = 14.5f;
                    qcdyTv.setText(String.valueOf(14.5 * eddydj));
                } else if (AppData.batteryType == 3) {
                    AppData.qcdy = 14.4f;
                    qcdyTv.setText(String.valueOf(14.4 * eddydj));
                }
            } else {
                if (AppData.qcdy != -1) {
                    qcdyTv.setText(String.valueOf(AppData.qcdy * eddydj));
                }
            }
        }
        // Read values are shown only when isSameType holds, and blanked otherwise.
        if (isSameType()) {
            qcdyReadTv.setText(String.valueOf(AppData.qcdyRead * MyApp.configBean.getEddydj()));
        } else {
            qcdyReadTv.setText("");
        }

        if (AppData.batteryIsFirst) {
            jhcdyTv.setText(String.valueOf(AppData.jhcdy * MyApp.configBean.getEddydj()));
        } else {
            // Same rule as qcdy, with 14.8 for types 1 and 2 and 14.7 for type 3.
            if (isTypeChanged) {
                if (AppData.batteryType == 1 || AppData.batteryType == 2) {
                    AppData.jhcdy = 14.8f;
                    jhcdyTv.setText(String.valueOf(14.8 * eddydj));
                } else if (AppData.batteryType == 3) {
                    AppData.jhcdy = 14.7f;
                    jhcdyTv.setText(String.valueOf(14.7 * eddydj));
                }
            } else {
                if (AppData.jhcdy != -1) {
                    jhcdyTv.setText(String.valueOf(AppData.jhcdy * eddydj));
                }
            }
        }
        if (isSameType()) {
            jhcdyReadTv.setText(String.valueOf(AppData.jhcdyRead * MyApp.configBean.getEddydj()));
        } else {
            jhcdyReadTv.setText("");
        }

        if (AppData.batteryIsFirst) {
            fcdyTv.setText(String.valueOf(AppData.fcdy * MyApp.configBean.getEddydj()));
        } else {
            // Same rule as qcdy, with 13.7 for types 1 and 2 and 13.6 for type 3.
            if (isTypeChanged) {
                if (AppData.batteryType == 1 || AppData.batteryType == 2) {
                    AppData.fcdy = 13.7f;
                    fcdyTv.setText(String.valueOf(13.7 * eddydj));
                } else if (AppData.batteryType == 3) {
                    AppData.fcdy = 13.6f;
                    fcdyTv.setText(String.valueOf(13.6 * eddydj));
                }
            } else {
                if (AppData.fcdy != -1) {
                    fcdyTv.setText(String.valueOf(AppData.fcdy * eddydj));
                }
            }
        }
        if (isSameType()) {
            fcdyReadTv.setText(String.valueOf(AppData.fcdyRead * MyApp.configBean.getEddydj()));
        } else {
            fcdyReadTv.setText("");
        }

        // The read level label shows the zishibie text for 0, and the level times 12 V otherwise.
        if (isSameType()) {
            if (AppData.eddydjRead == 0) {
                eddydjReadTv.setText(getText(R.string.zishibie).toString());
            } else {
                eddydjReadTv.setText(AppData.eddydjRead * 12 + "V");
            }
        } else {
            eddydjReadTv.setText("");
        }

        // ldDyhfTv shows the same AppData.dyhf as dyhfTv, unscaled after the first pass. On a type
        // change both steps reset it to the same default.
        float minl = MyApp.configBean.getDyhfMin();
        float maxl = MyApp.configBean.getDyhfMax();
        float defl = MyApp.configBean.getDyhfDefault();
        if (AppData.batteryType!=0){
            minl=11.4f;
            maxl=12.8f;
            defl=12;
        }
        if (AppData.batteryIsFirst) {
            ldDyhfTv.setText(String.valueOf(AppData.dyhf * MyApp.configBean.getEddydj()));
        } else {
            if (isTypeChanged) {
                AppData.dyhf = defl;
                ldDyhfTv.setText(String.valueOf(defl));
            } else {
                if (AppData.dyhf >= minl && AppData.dyhf <= maxl) {
                    ldDyhfTv.setText(String.valueOf(AppData.dyhf));
                }
            }
        }
        if (AppData.batteryTypeRead == 0) {
            ldDyhfReadTv.setText(String.valueOf(AppData.dyhfRead));
        } else {
            ldDyhfReadTv.setText(String.valueOf(AppData.dyhfRead * MyApp.configBean.getEddydj()));
        }

        if (AppData.batteryIsFirst) {
            ldGcbhTv.setText(String.valueOf(AppData.gcbh));
        } else {
            // Only type 0 resets gcbh and gchf on a type change, to the config defaults; other
            // types keep the stored values.
            if (isTypeChanged) {
                if (AppData.batteryType == 0) {
                    AppData.gcbh = MyApp.configBean.getLiGcdyDefault();
                    ldGcbhTv.setText(MyApp.configBean.getLiGcdyDefault() + "");
                }
            } else {
                if (AppData.gcbh != -1) {
                    ldGcbhTv.setText(String.valueOf(AppData.gcbh));
                }
            }
        }
        if (isSameType()) {
            ldGcbhReadTv.setText(String.valueOf(AppData.gcbhRead));
        } else {
            ldGcbhReadTv.setText("");
        }


        if (AppData.batteryIsFirst) {
            ldGchfTv.setText(String.valueOf(AppData.gchf));
        } else {
            if (isTypeChanged) {
                if (AppData.batteryType == 0) {
                    AppData.gchf = MyApp.configBean.getLiHfdyDefault();
                    ldGchfTv.setText(MyApp.configBean.getLiHfdyDefault() + "");
                }
            } else {
                if (AppData.gchf != -1) {
                    ldGchfTv.setText(String.valueOf(AppData.gchf));
                }
            }
        }
        if (isSameType()) {
            ldGchfReadTv.setText(String.valueOf(AppData.gchfRead));
        } else {
            ldGchfReadTv.setText("");
        }

        // On the first pass, -1 shows entry 0. A type change also shows entry 0 but leaves
        // AppData.ldldcd as it was, so sendData writes the stored mode.
        if (AppData.batteryIsFirst) {
            if (AppData.ldldcd != -1) {
                ldLdcdTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcd]);
            } else {
                ldLdcdTv.setText(Constants.liBatteryZeroChargeName[0]);
            }
        } else {
            if (isTypeChanged) {
                ldLdcdTv.setText(Constants.liBatteryZeroChargeName[0]);
            } else {
                if (AppData.ldldcd != -1) {
                    ldLdcdTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcd]);
                }
            }
        }
        if (isSameType()) {
            // -1 leaves the read label as it was.
            if (AppData.ldldcdRead != -1) {
                ldLdcdReadTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcdRead]);
            }
        } else {
            ldLdcdReadTv.setText("");
        }
        // Every call clears the flag, so later calls keep user edits instead of copying read
        // values.
        AppData.batteryIsFirst = false;
    }

    /**
     * Makes the edited column match the read column: level, type, dybh text, and the settings of
     * the current type's panel. It then shows that panel and redraws.
     */
    public void syncData() {
        AppData.eddydj = AppData.eddydjRead;

        // The type is found by matching the read label's text against Constants.batteryName. When
        // nothing matches, for example before any read, batteryType stays as it was.
        String batteryTypeStr = batteryTypeReadTv.getText().toString();
        for (int i = 0; i < Constants.batteryName.length; i++) {
            if (batteryTypeStr.equals(Constants.batteryName[i])) {
                AppData.batteryType = i;
                break;
            }
        }
        batteryTypeTv.setText(Constants.batteryName[AppData.batteryType]);

        int eddydj = AppData.eddydj;
        if (AppData.eddydj == 0) {
            eddydj = MyApp.configBean.getEddydj();
        }

        // The dybh text is copied as displayed, so a "Soc" label or an already scaled number
        // carries over unchanged, while AppData.dybh takes the read value.
        String dybhstr = dybhReadTv.getText().toString();
        if (AppData.dybhRead < 6) {
            AppData.dybh = AppData.dybhRead;
        } else {
            AppData.dybh = AppData.dybhRead;
        }
        dybhTv.setText(dybhstr);

        // Type 0 copies the ld values unscaled. Other types copy the standard ones and scale them
        // by the level just copied.
        if (AppData.batteryType == 0) {
            AppData.dyhf = AppData.dyhfRead;
            ldDyhfTv.setText(String.valueOf(AppData.dyhf));
            AppData.gcbh = AppData.gcbhRead;
            ldGcbhTv.setText(String.valueOf(AppData.gcbh));
            AppData.gchf = AppData.gchfRead;
            ldGchfTv.setText(String.valueOf(AppData.gchf));

            AppData.ldldcd = AppData.ldldcdRead;
            ldLdcdTv.setText(Constants.liBatteryZeroChargeName[AppData.ldldcd]);
        } else {

            AppData.dyhf = AppData.dyhfRead;
            dyhfTv.setText(String.valueOf(AppData.dyhf * eddydj));

            AppData.qcdy = AppData.qcdyRead;
            qcdyTv.setText(String.valueOf(AppData.qcdy * eddydj));

            AppData.jhcdy = AppData.jhcdyRead;
            jhcdyTv.setText(String.valueOf(AppData.jhcdy * eddydj));

            AppData.fcdy = AppData.fcdyRead;
            fcdyTv.setText(String.valueOf(AppData.fcdy * eddydj));

            if (AppData.eddydj == 0) {
                eddydjTv.setText(getText(R.string.zishibie).toString());
            } else {
                eddydjTv.setText(AppData.eddydj * 12 + "V");
            }
        }

        if (AppData.batteryType == 0) {
            highSetContentLdLl.setVisibility(View.VISIBLE);
            highSetContentLl.setVisibility(View.GONE);
        } else {
            highSetContentLdLl.setVisibility(View.GONE);
            highSetContentLl.setVisibility(View.VISIBLE);
        }
        // The redraw runs without a type change, so the copied values stay as they are.
        updateUI(false);
    }

    /**
     * True when the edited and read types are both 0 or both non-zero; for example, 2 and 3 give
     * true, and 0 and 1 give false. Rows checked this way hide the read value when the kinds
     * differ.
     */
    private boolean isSameType() {
        boolean isSameType = true;
        if (AppData.batteryType == 0) {
            if (AppData.batteryTypeRead != 0) {
                isSameType = false;
            }
        } else {
            if (AppData.batteryTypeRead == 0) {
                isSameType = false;
            }
        }
        return isSameType;
    }

    /**
     * An inner class, so it can call the fragment's isAdded and getText. Built with the
     * no-argument Handler constructor, it posts to the looper of the thread that creates it, the
     * one running the fragment callbacks.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timeout of a read or password request.
                case 99:
                    LoadingDialog.dismissDialog();
                    // getText needs an attached fragment.
                    if (isAdded()) {
                        ToastUitl.showShort(getActivity(), getText(R.string.get_data_failed).toString());
                    }
                    break;
                // Timeout of a write, armed by sendData.
                case 100:
                    LoadingDialog.dismissDialog();

                    if (isAdded()) {
                        ToastUitl.showShort(getActivity(), getText(R.string.send_data_failed).toString());
                    }
                    break;
            }
        }
    }
}
