/*
 * Reads a device's load settings over Bluetooth through BleService and shows them in read-back
 * views beside editable copies. It writes edited settings back as function-0x10 register-write
 * frames, each ending with the CRC16 that Util.createCRC16Modbus computes over the frame bytes. A
 * 19-value read reply fills the read-back views and, on the first load only, the edit views and
 * the shared AppData fields; later replies keep the user's AppData values in the edit views.
 * Sending reads the device password first, then writes the mode register, and onBleResponse uses
 * each write echo to send the next write the selected mode needs, ending with a fresh read.
 * Handler messages 99 and 100 act as 3-second read and write timeouts that matching replies
 * cancel, while AppData.modeSet picks the edit panel and modeRead holds the device's mode.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.widget.GdldscSetDialog;
import com.lm.tyhz.tyhzandroid.widget.GkysSetDialog;
import com.lm.tyhz.tyhzandroid.widget.LoadModeDialog;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.lm.tyhz.tyhzandroid.widget.PwdConfirmDialog;
import com.lm.tyhz.tyhzandroid.widget.SlideSetDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Receives the chosen mode name from LoadModeDialog through dialogDefine and parsed BLE replies
 * through onBleResponse. Both run their view updates directly, and the static AppData fields carry
 * edited values between this page, the value dialogs and the send path.
 */
public class SettingLoadFragment extends Fragment implements LoadModeDialog.LoadModeCallback, BleService.OnBleResponseListener {

    /**
     * Views bound by ButterKnife in onCreateView. A name containing Read or Status holds what the
     * device last reported, while the matching view without it is the editable copy that the send
     * path encodes.
     */
    @BindView(R.id.tv_setting_load_mode)
    TextView tvSettingLoadMode;
    /**
     * Panel for mode code 10, shown by dialogDefine and initUISecond.
     */
    @BindView(R.id.mode_manual_ll)
    LinearLayout modeManualLl;
    @BindView(R.id.sdmr_tv)
    TextView sdmrTv;
    @BindView(R.id.sdmr_switch)
    Switch sdmrSwitch;
    @BindView(R.id.sdfz_tv)
    TextView sdfzTv;
    @BindView(R.id.sdfz_switch)
    Switch sdfzSwitch;
    @BindView(R.id.sdmr_read_tv)
    TextView sdmrReadTv;
    @BindView(R.id.sdfz_status_tv)
    TextView sdfzStatusTv;
    /**
     * Panel for mode code 1.
     */
    @BindView(R.id.mode_dc_ll)
    LinearLayout modeDcLl;
    @BindView(R.id.d2d_gkdy_tv)
    TextView d2dGkdyTv;
    @BindView(R.id.d2d_gkys_tv)
    TextView d2dGkysTv;
    @BindView(R.id.d2d_gkdy_read_tv)
    TextView d2dGkdyReadTv;
    @BindView(R.id.d2d_gkys_read_tv)
    TextView d2dGkysReadTv;
    /**
     * Panel for mode code 11.
     */
    @BindView(R.id.mode_tot_ll)
    LinearLayout modeTotLl;
    @BindView(R.id.tot_gkdy_tv)
    TextView totGkdyTv;
    @BindView(R.id.tot_gkys_tv)
    TextView totGkysTv;
    @BindView(R.id.time_1_tv)
    TextView time1Tv;
    @BindView(R.id.time_2_tv)
    TextView time2Tv;
    @BindView(R.id.tot_gkdy_read_tv)
    TextView totGkdyReadTv;
    @BindView(R.id.tot_gkys_read_tv)
    TextView totGkysReadTv;
    @BindView(R.id.tot_time1_read_tv)
    TextView totTime1ReadTv;
    @BindView(R.id.tot_time2_read_tv)
    TextView totTime2ReadTv;
    /**
     * Panel for mode code 12.
     */
    @BindView(R.id.mode_zd_ll)
    LinearLayout modeZdLl;
    @BindView(R.id.on_1_tv)
    TextView on1Tv;
    @BindView(R.id.off_1_tv)
    TextView off1Tv;
    @BindView(R.id.on_1_read_tv)
    TextView on1ReadTv;
    @BindView(R.id.off_1_read_tv)
    TextView off1ReadTv;
    @BindView(R.id.on_2_tv)
    TextView on2Tv;
    @BindView(R.id.off_2_tv)
    TextView off2Tv;
    @BindView(R.id.on_2_read_tv)
    TextView on2ReadTv;
    @BindView(R.id.off_2_read_tv)
    TextView off2ReadTv;
    /**
     * Panel shared by mode codes 2 through 9, where the code itself is the value in gdldscScTv.
     */
    @BindView(R.id.mode_light_on_ll)
    LinearLayout modeLightOnLl;
    @BindView(R.id.gdldsc_sc_tv)
    TextView gdldscScTv;
    @BindView(R.id.gdldsc_sc_read_tv)
    TextView gdldscScReadTv;
    @BindView(R.id.gdldsc_gkdy_tv)
    TextView gdldscGkdyTv;
    @BindView(R.id.gdldsc_gkys_tv)
    TextView gdldscGkysTv;
    @BindView(R.id.gdldsc_gkdy_read_tv)
    TextView gdldscGkdyReadTv;
    @BindView(R.id.gdldsc_gkys_read_tv)
    TextView gdldscGkysReadTv;
    @BindView(R.id.time_2_cb)
    CheckBox time2Cb;
    @BindView(R.id.time_2_read_cb)
    CheckBox time2ReadCb;
    /**
     * Header label that initUI sets from the device's mode name, independent of the mode being
     * edited.
     */
    @BindView(R.id.load_value_tv)
    TextView loadValueTv;

    /**
     * Shared by both picker methods: each call replaces it with a new popup, and the cancel and
     * confirm buttons dismiss whichever popup the field holds when they are clicked.
     */
    private PopupWindow timePickerView;
    /**
     * Posts message 99 or 100 three seconds after a read or write request; a matching reply
     * removes it, otherwise MyHandler dismisses the loading dialog and shows a failure toast.
     */
    private MyHandler mHandler;

    /**
     * Assigned only in setUserVisibleHint(true), so the click and send paths rely on the page
     * having been shown at least once.
     */
    private BleService ble;
    /**
     * Register values as 4-hex-digit strings by slot: 0 mode, 1 manual value, 2 and 3 the T0/T
     * times, 4 to 16 the timer block, 17 and 18 the gkdy and gkys values. It starts as ten nulls;
     * a 19-element read reply replaces the whole array, and the send button refuses to start until
     * configs[0] is set, so the slots up to 18 that sendData writes exist once a read has arrived.
     */
    private String[] configs = new String[10];
    /**
     * Mode code from the last 19-value read reply, parsed from hex; 0 until a read arrives. It
     * indexes Constants.mode and is compared with AppData.modeSet to decide which read-back views
     * are shown.
     */
    private int modeRead;
    /**
     * Scale divisor shared by the slide-dialog callbacks, sendData and the read handler, each of
     * which recomputes it before use; syncData reuses whatever value was computed last.
     */
    private int eddydj;
    private boolean isNeedListener = true;

    /**
     * Inflates and binds the layout and wires the three listeners. Either this method or
     * setUserVisibleHint creates the handler, whichever runs first, so both check for null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_load, container, false);
        ButterKnife.bind(this, view);
        // The manual default switch drives the discharge switch, so toggling it, by the user or by
        // setChecked in the read handler and syncData, also flips sdfzSwitch and relabels sdmrTv.
        sdmrSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                sdfzSwitch.setChecked(isChecked);
                if (isChecked) {
                    sdmrTv.setText(R.string.shoudongmorenkai);
                } else {
                    sdmrTv.setText(R.string.shoudongmorenguan);
                }
            }
        });
        // Only relabels sdfzTv; its checked state is read later by the 902C write echo to choose
        // the FF00 or 0000 payload.
        sdfzSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    sdfzTv.setText(R.string.load_on);
                } else {
                    sdfzTv.setText(R.string.load_off);
                }
            }
        });
        // Keeps AppData.timer2Select at 1 or 0 in step with the box; programmatic setChecked calls
        // in the read handler and syncData also pass through here.
        time2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    AppData.timer2Select = 1;
                } else {
                    AppData.timer2Select = 0;
                }
            }
        });
        // Shows the loading dialog when the page is already visible as its view is built; the read
        // request itself is sent from setUserVisibleHint.
        if (getUserVisibleHint()) {
            LoadingDialog.createDialog(getActivity());
        }
        if (mHandler == null) {
            mHandler = new MyHandler();
        }

        return view;
    }

    /**
     * Each time the page becomes visible, shows the loading dialog, makes this fragment the BLE
     * reply listener, requests the settings block and arms the 3-second read timeout. Becoming
     * hidden does nothing beyond the base call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            LoadingDialog.createDialog(getActivity());
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);
            // The frame is the command hex followed by the CRC16 of its bytes; the reply comes
            // back as the 19-value case in onBleResponse.
            ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
            if (mHandler == null) {
                mHandler = new MyHandler();
            }
            mHandler.sendEmptyMessageDelayed(99, 3000L);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Handles the sync, read and send buttons, the mode label and each editable value. Value
     * dialogs only store their result in AppData and the edit view; nothing reaches the device
     * until the send button runs.
     */
    @OnClick({R.id.sync_rl, R.id.read_btn, R.id.send_btn
            , R.id.tv_setting_load_mode, R.id.d2d_gkdy_tv, R.id.d2d_gkys_tv
            , R.id.gdldsc_sc_tv, R.id.gdldsc_gkdy_tv, R.id.gdldsc_gkys_tv
            , R.id.tot_gkdy_tv, R.id.tot_gkys_tv, R.id.time_1_tv, R.id.time_2_tv
            , R.id.on_1_tv, R.id.off_1_tv, R.id.on_2_tv, R.id.off_2_tv
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.sync_rl:
                syncData();
                break;
            case R.id.read_btn:
                LoadingDialog.createDialog(getActivity());
                // Same read as on becoming visible, resent on demand with its own timeout.
                ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
                mHandler.sendEmptyMessageDelayed(99, 3000L);
                break;
            case R.id.send_btn:
                // configs[0] stays null until a read reply fills configs, so sending is refused
                // before the first read.
                if (configs[0] == null) {
                    ToastUitl.showShort(getActivity(), R.string.xianduqushuju);
                    return;
                }
                LoadingDialog.createDialog(getActivity());
                // Sending begins with a password read; the 4-character reply in onBleResponse
                // either continues into sendData or asks the user for the password.
                ble.sendCmd(Constants.CMD_SETTING_PASSWORD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_PASSWORD_READ)));
                mHandler.sendEmptyMessageDelayed(99, 3000L);
                break;
            case R.id.tv_setting_load_mode:
                // The chosen name returns through dialogDefine, which switches the panel and
                // AppData.modeSet.
                new LoadModeDialog(getActivity(), this).show();
                break;
            case R.id.d2d_gkdy_tv:
                // Slider bounds come from configBean unless batteryTypeRead is non-zero, which
                // fixes them at 3 to 10 with 8 as the default. The starting position is the
                // current text, which must parse as a float.
                float d2dMin = MyApp.configBean.getGkdMin();
                float d2dMax = MyApp.configBean.getGkdMax();
                float d2dDefault = MyApp.configBean.getGkdDefault();
                if (AppData.batteryTypeRead != 0) {
                    d2dMin = 3.0f;
                    d2dMax = 10f;
                    d2dDefault = 8.0f;
                }
                SlideSetDialog slideSetDialog = new SlideSetDialog(getActivity()
                        , getString(R.string.guangkongdianya)
                        , d2dDefault, d2dMax, d2dMin, Float.valueOf(d2dGkdyTv.getText().toString()));
                slideSetDialog.setDialogCallback(new SlideSetDialog.SlideSetDialogCcallback() {
                    @Override
                    public void dialogDefine(String pro) {
                        Log.e("光控电压", "" + pro);
                        // Divisor is eddydjRead, else configBean's value when that is 0, and 1
                        // whenever batteryTypeRead is 0. AppData.gkdy keeps the picked value
                        // divided by it while the view shows the pick: with eddydj 2 a pick of
                        // 24.0 stores 12.0, and a later read shows 12.0 times 2, 24.0, again.
                        eddydj = AppData.eddydjRead;
                        if (eddydj == 0) {
                            eddydj = MyApp.configBean.getEddydj();
                        }
                        if (AppData.batteryTypeRead == 0) {
                            eddydj = 1;
                        }
                        AppData.gkdy = Float.valueOf(pro) / eddydj;
                        d2dGkdyTv.setText(pro);
                    }

                    @Override
                    public void dialogCancle() {
                    }
                });
                slideSetDialog.show();
                break;
            case R.id.d2d_gkys_tv:
                // Opens on the current text; the callback's value must be integer text because it
                // is parsed with Integer.valueOf.
                GkysSetDialog gkysSetDialog = new GkysSetDialog(getActivity(), d2dGkysTv.getText().toString());
                gkysSetDialog.setDialogCallback(new GkysSetDialog.DialogCcallback() {
                    @Override
                    public void dialogDefine(String pro) {
                        Log.e("光控延时", "" + pro);
                        AppData.gkys = Integer.valueOf(pro);
                        d2dGkysTv.setText(pro);
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                gkysSetDialog.show();
                break;
            case R.id.gdldsc_sc_tv:
                // Starts the picker at AppData.gdldsc when it lies in 2 to 9, otherwise at 9.
                int initValue = AppData.gdldsc;
                if (AppData.gdldsc < 2 || AppData.gdldsc > 9) {
                    initValue = 9;
                }
                GdldscSetDialog gdldscDialog = new GdldscSetDialog(getActivity(), initValue);
                gdldscDialog.setDialogCallback(new GdldscSetDialog.GdldscSetDialogCallback() {
                    @Override
                    public void dialogDefine(int value) {
                        // The picked value also becomes the mode code, so choosing 5 here makes
                        // sendData write mode 5.
                        AppData.modeSet = value;
                        AppData.gdldsc = AppData.modeSet;
                        gdldscScTv.setText("" + value);
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                gdldscDialog.show();
                break;
            case R.id.gdldsc_gkdy_tv:
                // Same bounds and divisor rules as the d2d value, applied to the panel for modes 2
                // to 9.
                float gdldscMin = MyApp.configBean.getGkdMin();
                float gdldscMax = MyApp.configBean.getGkdMax();
                float gdldscDefault = MyApp.configBean.getGkdDefault();
                if (AppData.batteryTypeRead != 0) {
                    gdldscMin = 3.0f;
                    gdldscMax = 10f;
                    gdldscDefault = 8.0f;
                }
                SlideSetDialog slideSetDialog2 = new SlideSetDialog(getActivity(), getString(R.string.guangkongdianya), gdldscDefault, gdldscMax, gdldscMin, Float.valueOf(gdldscGkdyTv.getText().toString()));
                slideSetDialog2.setDialogCallback(new SlideSetDialog.SlideSetDialogCcallback() {
                    @Override
                    public void dialogDefine(String pro) {
                        Log.e("光控电压", "" + pro);
                        eddydj = AppData.eddydjRead;
                        if (eddydj == 0) {
                            eddydj = MyApp.configBean.getEddydj();
                        }
                        if (AppData.batteryTypeRead == 0) {
                            eddydj = 1;
                        }
                        AppData.gkdy = Float.valueOf(pro) / eddydj;
                        gdldscGkdyTv.setText(pro);
                    }

                    @Override
                    public void dialogCancle() {
                    }
                });
                slideSetDialog2.show();
                break;
            case R.id.gdldsc_gkys_tv:
                // Same integer-text dialog as the d2d gkys value, for the panel of modes 2 to 9.
                GkysSetDialog gkysSetDialog2 = new GkysSetDialog(getActivity(), gdldscGkysTv.getText().toString());
                gkysSetDialog2.setDialogCallback(new GkysSetDialog.DialogCcallback() {
                    @Override
                    public void dialogDefine(String pro) {
                        Log.e("光控延时", "" + pro);
                        AppData.gkys = Integer.valueOf(pro);
                        gdldscGkysTv.setText(pro);
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                gkysSetDialog2.show();
                break;
            case R.id.tot_gkdy_tv:
                // Same bounds and divisor rules again, for the T0/T panel.
                float totMin = MyApp.configBean.getGkdMin();
                float totMax = MyApp.configBean.getGkdMax();
                float totDefault = MyApp.configBean.getGkdDefault();
                if (AppData.batteryTypeRead != 0) {
                    totMin = 3.0f;
                    totMax = 10f;
                    totDefault = 8.0f;
                }
                SlideSetDialog slideSetDialog3 = new SlideSetDialog(getActivity(), getString(R.string.guangkongdianya), totDefault, totMax, totMin, Float.valueOf(totGkdyTv.getText().toString()));
                slideSetDialog3.setDialogCallback(new SlideSetDialog.SlideSetDialogCcallback() {
                    @Override
                    public void dialogDefine(String pro) {
                        Log.e("光控电压", "" + pro);
                        eddydj = AppData.eddydjRead;
                        if (eddydj == 0) {
                            eddydj = MyApp.configBean.getEddydj();
                        }
                        if (AppData.batteryTypeRead == 0) {
                            eddydj = 1;
                        }
                        AppData.gkdy = Float.valueOf(pro) / eddydj;
                        totGkdyTv.setText(pro);
                    }

                    @Override
                    public void dialogCancle() {
                    }
                });
                slideSetDialog3.show();
                break;
            case R.id.tot_gkys_tv:
                // Same integer-text dialog, for the T0/T panel.
                GkysSetDialog gkysSetDialog3 = new GkysSetDialog(getActivity(), totGkysTv.getText().toString());
                gkysSetDialog3.setDialogCallback(new GkysSetDialog.DialogCcallback() {
                    @Override
                    public void dialogDefine(String pro) {
                        Log.e("光控延时", "" + pro);
                        AppData.gkys = Integer.valueOf(pro);
                        totGkysTv.setText(pro);
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                gkysSetDialog3.show();
                break;
            case R.id.time_1_tv:
                // Index 1 edits time1 and index 2 edits time2 on the T0/T panel.
                showTimeSetDialog(1);
                break;
            case R.id.time_2_tv:
                showTimeSetDialog(2);
                break;
            case R.id.on_1_tv:
                // Indexes 1 to 4 map to on1, off1, on2 and off2 of the timer panel.
                showTimeSetDialog3(1);
                break;
            case R.id.off_1_tv:
                showTimeSetDialog3(2);
                break;
            case R.id.on_2_tv:
                showTimeSetDialog3(3);
                break;
            case R.id.off_2_tv:
                showTimeSetDialog3(4);
                break;
            default:
                break;
        }
    }

    //发送数据
    private void sendData() {
        // Divisor chain as in the slide dialogs, here forced to 1 when AppData.batteryType is 0.
        eddydj = AppData.eddydjRead;
        if (eddydj == 0) {
            eddydj = MyApp.configBean.getEddydj();
        }
        if (AppData.batteryType == 0) {
            eddydj = 1;
        }
        // Left-pad template: code.substring(0, 4 - len) + hex gives four hex digits, so mode 11
        // becomes b, then 000b, then 000B. A value above FFFF makes the substring end negative and
        // throws StringIndexOutOfBoundsException.
        String code = "0000";

        String modeTemp = Integer.toHexString(AppData.modeSet);
        String modeStr = code.substring(0, 4 - modeTemp.length()) + modeTemp;
        configs[0] = modeStr.toUpperCase();

        // Fills the configs slots the selected mode needs; the matching write echoes in
        // onBleResponse send those slots later. Mode 0 adds nothing beyond the mode slot.
        if (AppData.modeSet == 0) {
            //24小时模式

        } else if (AppData.modeSet == 1) {
            //dc2dc
            String gkdy = d2dGkdyTv.getText().toString();
            // The text is scaled to hundredths and divided by eddydj: 12.5 with eddydj 1 gives
            // 1250, hex 4e2, stored as 04E2. BigDecimal.divide without a scale throws
            // ArithmeticException when the quotient has no exact decimal form, and intValue drops
            // any fraction.
            if (!TextUtils.isEmpty(gkdy)) {
                //光控开灯电压
                String gkdyTemp = Integer.toHexString(new BigDecimal(gkdy).multiply(new BigDecimal(100)).divide(new BigDecimal(eddydj)).intValue());
                String gkdyStr = code.substring(0, 4 - gkdyTemp.length()) + gkdyTemp;
                configs[17] = gkdyStr.toUpperCase();
            }
            String gkys = d2dGkysTv.getText().toString();
            // Integer text padded the same way: 30 becomes 1e, then 001E.
            if (!TextUtils.isEmpty(gkys)) {
                //光控延时时间
                String gkysTemp = Integer.toHexString(Integer.valueOf(gkys));
                String gkysStr = code.substring(0, 4 - gkysTemp.length()) + gkysTemp;
                configs[18] = gkysStr.toUpperCase();
            }
        } else if (AppData.modeSet >= 2 && AppData.modeSet <= 9) {
            //灯亮时长time
            String ldsc = gdldscScTv.getText().toString();
            // For modes 2 to 9 the mode slot takes the duration text instead of modeSet, so the
            // number shown in gdldscScTv is the mode code written.
            if (!TextUtils.isEmpty(ldsc)) {
                //开灯时长
                String ldscTemp = Integer.toHexString(Integer.valueOf(ldsc));
                String ldscStr = code.substring(0, 4 - ldscTemp.length()) + ldscTemp;
                configs[0] = ldscStr.toUpperCase();
            }
            String gkdy = gdldscGkdyTv.getText().toString();
            if (!TextUtils.isEmpty(gkdy)) {
                //光控开灯电压
                String gkdyTemp = Integer.toHexString(new BigDecimal(gkdy).multiply(new BigDecimal(100)).divide(new BigDecimal(eddydj)).intValue());
                String gkdyStr = code.substring(0, 4 - gkdyTemp.length()) + gkdyTemp;
                configs[17] = gkdyStr.toUpperCase();
            }
            String gkys = gdldscGkysTv.getText().toString();
            // Parsed through Float here, so text such as 5.0 is accepted and truncated to 5.
            if (!TextUtils.isEmpty(gkys)) {
                //光控延时时间
                String gkysTemp = Integer.toHexString(Float.valueOf(gkys).intValue());
                String gkysStr = code.substring(0, 4 - gkysTemp.length()) + gkysTemp;
                configs[18] = gkysStr.toUpperCase();
            }
        } else if (AppData.modeSet == 10) {
            //手动模式
            String sdmr = code;
            // A checked switch writes 0000 and an unchecked one 0001, the same mapping the read
            // handler uses when it checks the switch for a 0.
            if (!sdmrSwitch.isChecked()) {
                sdmr = "0001";
            }
            configs[1] = sdmr.toUpperCase();

        } else if (AppData.modeSet == 11) {
            //T0/T
            String gkdy = totGkdyTv.getText().toString();
            if (!TextUtils.isEmpty(gkdy)) {
                //光控开灯电压
                String gkdyTemp = Integer.toHexString(new BigDecimal(gkdy).multiply(new BigDecimal(100)).divide(new BigDecimal(eddydj)).intValue());
                String gkdyStr = code.substring(0, 4 - gkdyTemp.length()) + gkdyTemp;
                configs[17] = gkdyStr.toUpperCase();
            }
            String gkys = totGkysTv.getText().toString();
            if (!TextUtils.isEmpty(gkys)) {
                //光控延时时间
                String gkysTemp = Integer.toHexString(Integer.valueOf(gkys));
                String gkysStr = code.substring(0, 4 - gkysTemp.length()) + gkysTemp;
                configs[18] = gkysStr.toUpperCase();
            }
            // Times are HH:mm text split on the colon and parsed as decimal: 07:30 gives 7 and 30,
            // hex 7 and 1e, padded to 07 and 1E, so slot 2 becomes 071E.
            String time1 = time1Tv.getText().toString();
            String[] time1s = time1.split(":");
            String h1s = Integer.toHexString(Integer.valueOf(time1s[0]));
            String m1s = Integer.toHexString(Integer.valueOf(time1s[1]));
            // Only one-digit hex is padded, so each part must stay below 256 to keep the slot at
            // four digits.
            if (h1s.length() == 1) {
                h1s = "0" + h1s.substring(h1s.length() - 1, h1s.length());
            }
            if (m1s.length() == 1) {
                m1s = "0" + m1s.substring(m1s.length() - 1, m1s.length());
            }
            String time1Hex = h1s + m1s;
            configs[2] = time1Hex.toUpperCase();
            String time2 = time2Tv.getText().toString();
            String[] time2s = time2.split(":");
            String h2s = Integer.toHexString(Integer.valueOf(time2s[0]));
            String m2s = Integer.toHexString(Integer.valueOf(time2s[1]));
            if (h2s.length() == 1) {
                h2s = "0" + h2s.substring(h2s.length() - 1, h2s.length());
            }
            if (m2s.length() == 1) {
                m2s = "0" + m2s.substring(m2s.length() - 1, m2s.length());
            }
            String time2Hex = h2s + m2s;
            configs[3] = time2Hex.toUpperCase();
        } else if (AppData.modeSet == 12) {
            //定时控制
            //时分秒
            String on1 = on1Tv.getText().toString();
            // The timer block uses one register per field, seconds first: on1 is slots 4, 5, 6 as
            // seconds, minute, hour, off1 is 7 to 9, on2 is 10 to 12 and off2 is 13 to 15. A time
            // of 07:30 writes 0007 to the hour slot and 001E to the minute slot.
            String[] on1s = on1.split(":");
            String onh1 = Integer.toHexString(Integer.valueOf(on1s[0]));
            String onm1 = Integer.toHexString(Integer.valueOf(on1s[1]));
            // Seconds are not edited, so the seconds slot of each of the four times is written as
            // 0000.
            String ons1 = Integer.toHexString(0);
            onh1 = code.substring(0, 4 - onh1.length()) + onh1;
            configs[6] = onh1.toUpperCase();
            onm1 = code.substring(0, 4 - onm1.length()) + onm1;
            configs[5] = onm1.toUpperCase();
            ons1 = code.substring(0, 4 - ons1.length()) + ons1;
            configs[4] = ons1.toUpperCase();
            //时分秒
            String off1 = off1Tv.getText().toString();
            String[] off1s = off1.split(":");
            String offh1 = Integer.toHexString(Integer.valueOf(off1s[0]));
            String offm1 = Integer.toHexString(Integer.valueOf(off1s[1]));
            String offs1 = Integer.toHexString(0);
            offh1 = code.substring(0, 4 - offh1.length()) + offh1;
            configs[9] = offh1.toUpperCase();
            offm1 = code.substring(0, 4 - offm1.length()) + offm1;
            configs[8] = offm1.toUpperCase();
            offs1 = code.substring(0, 4 - offs1.length()) + offs1;
            configs[7] = offs1.toUpperCase();
            //时分秒
            String on2 = on2Tv.getText().toString();
            String[] on2s = on2.split(":");
            String onh2 = Integer.toHexString(Integer.valueOf(on2s[0]));
            String onm2 = Integer.toHexString(Integer.valueOf(on2s[1]));
            String ons2 = Integer.toHexString(0);
            onh2 = code.substring(0, 4 - onh2.length()) + onh2;
            configs[12] = onh2.toUpperCase();
            onm2 = code.substring(0, 4 - onm2.length()) + onm2;
            configs[11] = onm2.toUpperCase();
            ons2 = code.substring(0, 4 - ons2.length()) + ons2;
            configs[10] = ons2.toUpperCase();
            //时分秒
            String off2 = off2Tv.getText().toString();
            String[] off2s = off2.split(":");
            String offh2 = Integer.toHexString(Integer.valueOf(off2s[0]));
            String offm2 = Integer.toHexString(Integer.valueOf(off2s[1]));
            String offs2 = Integer.toHexString(0);
            offh2 = code.substring(0, 4 - offh2.length()) + offh2;
            configs[15] = offh2.toUpperCase();
            offm2 = code.substring(0, 4 - offm2.length()) + offm2;
            configs[14] = offm2.toUpperCase();
            offs2 = code.substring(0, 4 - offs2.length()) + offs2;
            configs[13] = offs2.toUpperCase();
            // Slot 16 carries the second-timer flag that the read handler turns back into
            // time2ReadCb.
            if (time2Cb.isChecked()) {
                //选中
                configs[16] = "0001";
            } else {
                //未选中
                configs[16] = "0000";
            }
        }
        // Function 0x10 write to register 902B, quantity 0001, byte count 02, followed by the mode
        // slot; its echo starts the per-mode chain in onBleResponse.
        String cmd = "FE10902B000102";
        cmd += configs[0];
        ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
        // Write timeout, removed when a recognised write echo arrives.
        mHandler.sendEmptyMessageDelayed(100, 3000L);
    }

    /**
     * Called by LoadModeDialog with the chosen name and by syncData with the device's mode name.
     * It sets AppData.modeSet, shows the matching panel and hides the read-back views unless the
     * device reports the same mode; a name matching no branch changes nothing.
     */
    @Override
    public void dialogDefine(String modeName) {
        Log.e("选择了模式", "" + modeName);
        // Manual mode also requests the status block, whose 2-value reply sets sdfzStatusTv and
        // dismisses the loading dialog.
        if (modeName.equals(getResources().getString(R.string.shoudongmishi))) {
            AppData.modeSet = 10;
            tvSettingLoadMode.setText(getResources().getString(R.string.shoudongmishi));
            modeManualLl.setVisibility(View.VISIBLE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
            // Read-back views for a panel show only when the device's mode equals the newly chosen
            // modeSet; the mode 1, 11 and 12 branches below follow the same rule.
            if (modeRead != AppData.modeSet) {
                //不能同步
                sdmrReadTv.setVisibility(View.INVISIBLE);
                sdfzStatusTv.setVisibility(View.INVISIBLE);
            } else {
                //同步
                sdmrReadTv.setVisibility(View.VISIBLE);
                sdfzStatusTv.setVisibility(View.VISIBLE);
            }
            LoadingDialog.createDialog(getActivity());
            ble.sendCmd(Constants.CMD_SETTING_LOAD_READ_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ_1)));
            mHandler.sendEmptyMessageDelayed(99, 3000L);
        } else if (modeName.equals("24H")) {
            AppData.modeSet = 0;

            tvSettingLoadMode.setText("24H");
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
        } else if (modeName.equals(getResources().getString(R.string.d2d_mode))) {
            AppData.modeSet = 1;
            tvSettingLoadMode.setText(getResources().getString(R.string.d2d_mode));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.VISIBLE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
            if (modeRead != AppData.modeSet) {
                //不能同步
                d2dGkdyReadTv.setVisibility(View.INVISIBLE);
                d2dGkysReadTv.setVisibility(View.INVISIBLE);
            } else {
                d2dGkdyReadTv.setVisibility(View.VISIBLE);
                d2dGkysReadTv.setVisibility(View.VISIBLE);
            }

        } else if (modeName.equals(getResources().getString(R.string.gudingliangdengshichang))) {
            // The mode code comes from AppData.gdldsc, reset to 9 when outside 2 to 9, and is
            // shown in gdldscScTv. Read-back views here depend on the device mode lying anywhere
            // in 2 to 9, not on an exact match.
            if (AppData.gdldsc < 2 || AppData.gdldsc > 9) {
                AppData.gdldsc = 9;
                AppData.modeSet = 9;
            } else {
                AppData.modeSet = AppData.gdldsc;
            }
            gdldscScTv.setText(String.valueOf(AppData.modeSet));
            tvSettingLoadMode.setText(getResources().getString(R.string.gudingliangdengshichang));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.VISIBLE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
            if (modeRead < 2 || modeRead > 9) {
                //不能同步
                gdldscScReadTv.setVisibility(View.INVISIBLE);
                gdldscGkdyReadTv.setVisibility(View.INVISIBLE);
                gdldscGkysReadTv.setVisibility(View.INVISIBLE);
            } else {
                gdldscScReadTv.setVisibility(View.VISIBLE);
                gdldscGkdyReadTv.setVisibility(View.VISIBLE);
                gdldscGkysReadTv.setVisibility(View.VISIBLE);
            }
        } else if (modeName.equals(getResources().getString(R.string.t0t_mode))) {
            AppData.modeSet = 11;
            tvSettingLoadMode.setText(getResources().getString(R.string.t0t_mode));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.VISIBLE);
            modeZdLl.setVisibility(View.GONE);
            if (modeRead != AppData.modeSet) {
                //不能同步
                totGkdyReadTv.setVisibility(View.INVISIBLE);
                totGkysReadTv.setVisibility(View.INVISIBLE);
                totTime1ReadTv.setVisibility(View.INVISIBLE);
                totTime2ReadTv.setVisibility(View.INVISIBLE);
            } else {
                totGkdyReadTv.setVisibility(View.VISIBLE);
                totGkysReadTv.setVisibility(View.VISIBLE);
                totTime1ReadTv.setVisibility(View.VISIBLE);
                totTime2ReadTv.setVisibility(View.VISIBLE);
            }
        } else if (modeName.equals(getResources().getString(R.string.dingshikongzhi))) {
            AppData.modeSet = 12;

            tvSettingLoadMode.setText(getResources().getString(R.string.dingshikongzhi));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.VISIBLE);
            if (modeRead != AppData.modeSet) {
                //不能同步
                on1ReadTv.setVisibility(View.INVISIBLE);
                off1ReadTv.setVisibility(View.INVISIBLE);
                on2ReadTv.setVisibility(View.INVISIBLE);
                off2ReadTv.setVisibility(View.INVISIBLE);
                time2ReadCb.setVisibility(View.INVISIBLE);
            } else {
                on1ReadTv.setVisibility(View.VISIBLE);
                off1ReadTv.setVisibility(View.VISIBLE);
                on2ReadTv.setVisibility(View.VISIBLE);
                off2ReadTv.setVisibility(View.VISIBLE);
                time2ReadCb.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * modeName is the device mode name and only sets the header label. The edit panel follows
     * AppData.modeSet, which after the first read may differ from the device mode. Both index
     * Constants.mode, so the codes must lie within that table.
     */
    public void initUI(String modeName) {
        // Each branch makes the same initUISecond call; the branches differ only in the header
        // label, and an unmatched name leaves both untouched.
        if (modeName.equals(getResources().getString(R.string.shoudongmishi))) {
            initUISecond(Constants.mode[AppData.modeSet]);
            loadValueTv.setText(getResources().getString(R.string.shoudongmishi));
        } else if (modeName.equals("24H")) {
            initUISecond(Constants.mode[AppData.modeSet]);
            loadValueTv.setText("24H");
        } else if (modeName.equals(getResources().getString(R.string.d2d_mode))) {
            initUISecond(Constants.mode[AppData.modeSet]);
            loadValueTv.setText(getResources().getString(R.string.d2d_mode));
        } else if (modeName.equals(getResources().getString(R.string.gudingliangdengshichang))) {
            initUISecond(Constants.mode[AppData.modeSet]);
            loadValueTv.setText(getResources().getString(R.string.gudingliangdengshichang));
        } else if (modeName.equals(getResources().getString(R.string.t0t_mode))) {
            initUISecond(Constants.mode[AppData.modeSet]);
            loadValueTv.setText(getResources().getString(R.string.t0t_mode));
        } else if (modeName.equals(getResources().getString(R.string.dingshikongzhi))) {
            initUISecond(Constants.mode[AppData.modeSet]);
            loadValueTv.setText(getResources().getString(R.string.dingshikongzhi));
        }
    }

    /**
     * Shows the panel and label for a mode name without touching AppData.modeSet or the read-back
     * views; an unmatched name changes nothing.
     */
    public void initUISecond(String modeName) {
        if (modeName.equals(getResources().getString(R.string.shoudongmishi))) {
            tvSettingLoadMode.setText(getResources().getString(R.string.shoudongmishi));
            modeManualLl.setVisibility(View.VISIBLE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
        } else if (modeName.equals("24H")) {
            tvSettingLoadMode.setText("24H");
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
        } else if (modeName.equals(getResources().getString(R.string.d2d_mode))) {
            tvSettingLoadMode.setText(getResources().getString(R.string.d2d_mode));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.VISIBLE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
        } else if (modeName.equals(getResources().getString(R.string.gudingliangdengshichang))) {
            tvSettingLoadMode.setText(getResources().getString(R.string.gudingliangdengshichang));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.VISIBLE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.GONE);
        } else if (modeName.equals(getResources().getString(R.string.t0t_mode))) {
            tvSettingLoadMode.setText(getResources().getString(R.string.t0t_mode));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.VISIBLE);
            modeZdLl.setVisibility(View.GONE);
        } else if (modeName.equals(getResources().getString(R.string.dingshikongzhi))) {
            tvSettingLoadMode.setText(getResources().getString(R.string.dingshikongzhi));
            modeManualLl.setVisibility(View.GONE);
            modeDcLl.setVisibility(View.GONE);
            modeLightOnLl.setVisibility(View.GONE);
            modeTotLl.setVisibility(View.GONE);
            modeZdLl.setVisibility(View.VISIBLE);
        }
    }

    //时间设置
    private void showTimeSetDialog(final int index) {
        // Builds a fresh hour and minute picker popup for the T0/T times; the pickers are not
        // preset from the current time text here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_timer_picker, null);
        final NumberPickerView hourPicker = view.findViewById(R.id.hour_num_picker);

        final NumberPickerView minutePicker = view.findViewById(R.id.minute_num_picker);

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerView.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pads to two digits so the text matches the HH:mm form sendData splits: hour 7
                // and minute 5 give 07:05.
                String hour = String.valueOf(hourPicker.getValue());
                String minute = String.valueOf(minutePicker.getValue());
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (minute.length() == 1) {
                    minute = "0" + minute;
                }
                String time = hour + ":" + minute;
                switch (index) {
                    case 1:
                        AppData.time1 = time;
                        time1Tv.setText(time);

                        break;
                    case 2:
                        AppData.time2 = time;
                        time2Tv.setText(time);

                        break;
                    default:
                        break;
                }
                timePickerView.dismiss();

            }
        });

        // Focusable popup as wide as the window, shown at the bottom with the popwindow animation.
        timePickerView = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        timePickerView.setBackgroundDrawable(new BitmapDrawable());
        timePickerView.setOutsideTouchable(true);
        timePickerView.setTouchable(true);
        timePickerView.setAnimationStyle(R.style.popwindow_anim_style);
        timePickerView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    //时间设置
    private void showTimeSetDialog3(final int index) {
        // Same popup flow as showTimeSetDialog with the view_timer_picker_3 layout, writing the
        // timer fields instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_timer_picker_3, null);
        final NumberPickerView hourPicker = view.findViewById(R.id.hour_num_picker);

        final NumberPickerView minutePicker = view.findViewById(R.id.minute_num_picker);

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerView.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String hour = String.valueOf(hourPicker.getValue());
                String minute = String.valueOf(minutePicker.getValue());
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (minute.length() == 1) {
                    minute = "0" + minute;
                }
                String time = hour + ":" + minute;
                // Indexes 1 to 4 set timer1 to timer4 and the on1, off1, on2 and off2 views;
                // another index only closes the popup.
                switch (index) {
                    case 1:
                        AppData.timer1 = time;
                        on1Tv.setText(time);

                        break;
                    case 2:
                        AppData.timer2 = time;
                        off1Tv.setText(time);

                        break;
                    case 3:
                        AppData.timer3 = time;
                        on2Tv.setText(time);

                        break;
                    case 4:
                        AppData.timer4 = time;
                        off2Tv.setText(time);

                        break;
                    default:
                        break;
                }
                timePickerView.dismiss();

            }
        });

        timePickerView = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        timePickerView.setBackgroundDrawable(new BitmapDrawable());
        timePickerView.setOutsideTouchable(true);
        timePickerView.setTouchable(true);
        timePickerView.setAnimationStyle(R.style.popwindow_anim_style);
        timePickerView.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dispatches replies by shape: one 10-character string shows the error toast, one 4-character
     * string is the password, one 16-character string is a write echo, two strings are the status
     * block and nineteen strings are the settings block. Other shapes fall through and leave any
     * timeout running.
     */
    @Override
    public void onBleResponse(String[] results) {
        // Cancels both timeouts because this reply can answer either a read or a write.
        if (results.length == 1 && results[0].length() == 10) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }
            LoadingDialog.dismissDialog();
            ToastUitl.showShort(getActivity(), R.string.shujucuowu);

        } else if (results.length == 1 && results[0].length() == 4) {
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            // The digits are reversed: a reply of 1234 becomes 4321. Integer.valueOf parses each
            // character as decimal, so a hex letter throws NumberFormatException.
            int p1 = Integer.valueOf(results[0].substring(3, 4));
            int p2 = Integer.valueOf(results[0].substring(2, 3));
            int p3 = Integer.valueOf(results[0].substring(1, 2));
            int p4 = Integer.valueOf(results[0].substring(0, 1));
            String oldPassword = "" + p1 + p2 + p3 + p4;
            // Continues without a prompt when the device password equals MyApp.password while
            // MyApp.isVerified is set, or when it is 0000.
            if ((oldPassword.equals(MyApp.password) && MyApp.isVerified) || oldPassword.equals("0000")) {
                //正确
                MyApp.password = oldPassword;
                sendData();

            } else {
                LoadingDialog.dismissDialog();
                // Stores the device password so the prompt compares the entry against it; a
                // correct entry sets isVerified, letting later sends skip the prompt while the
                // password stays the same.
                MyApp.password = oldPassword;
                PwdConfirmDialog pwdDialog = new PwdConfirmDialog(getActivity());
                pwdDialog.setDialogCallback(new PwdConfirmDialog.ChangePwdcallback() {
                    @Override
                    public void dialogDefine(String newPwd) {
                        if (newPwd.equals(MyApp.password)) {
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
        } else if (results.length == 1 && results[0].length() == 16) {
            // A function 0x10 echo is slave, function, start address and quantity plus CRC, eight
            // bytes or 16 hex characters, so characters 4 to 7 are the address that was written.
            // That address decides the next write.
            if (results[0].substring(4, 8).equals("902B")) {
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                // Mode 0 needs no further registers, so the send ends here with a success toast
                // and a re-read.
                if (AppData.modeSet == 0) {
                    LoadingDialog.dismissDialog();
                    ToastUitl.showShort(getActivity(), getResources().getString(R.string.send_succeed));
                    ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
                    mHandler.sendEmptyMessageDelayed(99, 3000L);
                } else if (AppData.modeSet == 1) {
                    //dc2dc
                    try {
                        // Blocks the thread delivering this reply for one second before the
                        // follow-up write.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    // Writes two registers from 903C, four bytes: configs[17] then configs[18].
                    // Its echo is handled by the 903C branch below.
                    String cmd = "FE10903C000204";
                    cmd += configs[17];//光控开灯电压
                    cmd += configs[18];//光控控制延时
                    ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                    mHandler.sendEmptyMessageDelayed(100, 3000L);

                } else if (AppData.modeSet >= 2 && AppData.modeSet <= 9) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    String cmd = "FE10903C000204";
                    cmd += configs[17];//光控开灯电压
                    cmd += configs[18];//光控控制延时
                    ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                    mHandler.sendEmptyMessageDelayed(100, 3000L);
                } else if (AppData.modeSet == 10) {
                    //手动控制
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    // Writes the manual slot to 902C; its echo then sends the switch command.
                    String cmd = "FE10902C000102";
                    cmd += configs[1];
                    ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                    mHandler.sendEmptyMessageDelayed(100, 3000L);
                } else if (AppData.modeSet == 11) {
                    //T0T
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    String cmd = "FE10903C000204";
                    cmd += configs[17];//光控开灯电压
                    cmd += configs[18];//光控控制延时
                    ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                    mHandler.sendEmptyMessageDelayed(100, 3000L);
                } else if (AppData.modeSet == 12) {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    // Quantity 000D is 13 registers and byte count 1A is 26 bytes, matching the
                    // thirteen 4-digit slots configs[4] to configs[16] that the loop appends.
                    String cmd = "FE10902F000D1A";
                    for (int i = 4; i < 17; i++) {
                        cmd = cmd + configs[i];
                    }
                    ble.sendLongCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                    mHandler.sendEmptyMessageDelayed(100, 3000L);
                }
            } else if (results[0].substring(4, 8).equals("903C")) {
                // After the gkdy and gkys write, T0/T continues with its two times; other modes
                // finish with a success toast and a re-read.
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                if (AppData.modeSet == 11) {
                    //t0t
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    // Two registers from 902D holding configs[2] and configs[3].
                    String cmd = "FE10902D000204";
                    cmd += configs[2];
                    cmd += configs[3];
                    ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                    mHandler.sendEmptyMessageDelayed(100, 3000L);
                } else {
                    ToastUitl.showShort(getActivity(), getResources().getString(R.string.send_succeed));
                    ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
                    mHandler.sendEmptyMessageDelayed(99, 3000L);
                }

            } else if (results[0].substring(4, 8).equals("902C")) {
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                // Appends FF00 when sdfzSwitch is checked and 0000 otherwise, then waits for that
                // command's echo.
                String cmd = Constants.CMD_SETTING_SWITCH_SET;
                if (sdfzSwitch.isChecked()) {
                    cmd += "FF00";
                } else {
                    cmd += "0000";
                }
                ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                mHandler.sendEmptyMessageDelayed(100, 3000L);

            } else if (results[0].substring(4, 8).equals("902D")) {
                // The T0/T times were the last write, so the send ends with a success toast and
                // re-read.
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                ToastUitl.showShort(getActivity(), getResources().getString(R.string.send_succeed));
                ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
                mHandler.sendEmptyMessageDelayed(99, 3000L);

            } else if (results[0].substring(4, 8).equals("902F")) {// 定时点
                // The timer block was the last write for mode 12, so the send ends the same way.
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                ToastUitl.showShort(getActivity(), getResources().getString(R.string.send_succeed));
                ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
                mHandler.sendEmptyMessageDelayed(99, 3000L);
            }else if (results[0].substring(4, 8).equals("0000")) {
                // An echo whose address field is 0000 also ends the send with a success toast and
                // re-read.
                if (mHandler.hasMessages(100)) {
                    mHandler.removeMessages(100);
                }
                ToastUitl.showShort(getActivity(), getResources().getString(R.string.send_succeed));
                ble.sendCmd(Constants.CMD_SETTING_LOAD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ)));
                mHandler.sendEmptyMessageDelayed(99, 3000L);
            }


        } else if (results.length == 2) {
            // Status reply; dismissing the loading dialog here ends the read chain started by a
            // settings read or a manual-mode selection.
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            LoadingDialog.dismissDialog();
            // The sixteenth binary character decides the shown status: 1 shows load_status_on, any
            // other value, including -1 from a non-digit, shows load_status_off.
            String dischargeState = Util.hexString2binaryString(results[0]);
            int discharge = Character.digit(dischargeState.charAt(15), 10);//负载放电
            if (discharge == 1) {
                //放电开
                sdfzStatusTv.setText(R.string.load_status_on);
            } else {
                //放电关
                sdfzStatusTv.setText(R.string.load_status_off);
            }
            // The status stays visible only while the device reports mode 10.
            if (modeRead == 10) {
                sdfzStatusTv.setVisibility(View.VISIBLE);
            } else {
                sdfzStatusTv.setVisibility(View.INVISIBLE);
            }

        } else if (results.length == 19) {
            // Settings block: 19 hex strings indexed like configs.
            if (mHandler.hasMessages(99)) {
                mHandler.removeMessages(99);
            }
            // The reply array becomes configs, so a later send starts from the device's values in
            // slots the current mode does not rewrite.
            configs = results;
            // modeRead indexes Constants.mode in initUI below; a code outside that table throws
            // ArrayIndexOutOfBoundsException.
            modeRead = Integer.valueOf(results[0], 16);
            // loadIsFirst is cleared at the end of this branch, so only the first settings reply
            // copies device values into AppData and the edit views; later replies keep the user's
            // edits there and refresh the read-back views.
            if (AppData.loadIsFirst) {
                AppData.modeSet = modeRead;
            }
            initUI(Constants.mode[modeRead]);
            eddydj = AppData.eddydjRead;
            if (eddydj == 0) {
                eddydj = MyApp.configBean.getEddydj();
            }
            if (AppData.batteryTypeRead == 0) {
                eddydj = 1;
            }

            // 0 checks both switches and 1 clears them; the setChecked calls also run the
            // listeners, which mirror sdmrSwitch into sdfzSwitch.
            int onOff = Integer.valueOf(results[1], 16);//0开；1关
            if (AppData.loadIsFirst) {
                AppData.shoudongOnOff = onOff;
                AppData.loadOnOff = onOff;
                //计算赋值
                if (onOff == 0) {
                    sdmrSwitch.setChecked(true);
                    sdfzSwitch.setChecked(true);
                } else {
                    sdmrSwitch.setChecked(false);
                    sdfzSwitch.setChecked(false);
                }
            }
            // Read-back text for the manual default shows only when the edited mode matches the
            // device's.
            if (AppData.modeSet == modeRead) {
                isNeedListener = false;
                if (onOff == 0) {
                    //0开
                    sdmrReadTv.setVisibility(View.VISIBLE);
                    sdmrReadTv.setText(getText(R.string.shoudongmorenkai).toString());
                } else {
                    //1关
                    sdmrReadTv.setVisibility(View.VISIBLE);
                    sdmrReadTv.setText(getText(R.string.shoudongmorenguan).toString());
                }
                isNeedListener = true;
                sdfzStatusTv.setVisibility(View.VISIBLE);
            } else {
                //不能同步
                sdmrReadTv.setVisibility(View.INVISIBLE);
                sdfzStatusTv.setVisibility(View.INVISIBLE);
            }

            // Register value in hundredths: 04E2 is 1250, giving 12.5. Views show it multiplied by
            // eddydj, so with eddydj 2 the read-back shows 25.0, while AppData.gkdy keeps the
            // unscaled 12.5.
            float gkdy = Integer.valueOf(results[17], 16) / 100f;//光控电压
            if (AppData.loadIsFirst) {
                AppData.gkdy = gkdy;
                d2dGkdyTv.setText(String.valueOf(eddydj * gkdy));
            } else {
                d2dGkdyTv.setText(String.valueOf(AppData.gkdy * eddydj));
            }
            if (modeRead == AppData.modeSet) {
                d2dGkdyReadTv.setVisibility(View.VISIBLE);
            } else {
                d2dGkdyReadTv.setVisibility(View.INVISIBLE);
            }
            // Read-back views take the device value on each settings reply; only the edit views
            // depend on loadIsFirst.
            d2dGkdyReadTv.setText(String.valueOf(eddydj * gkdy));
            int gkys = Integer.valueOf(results[18], 16);//光控延时
            if (AppData.loadIsFirst) {
                AppData.gkys = gkys;
                d2dGkysTv.setText(String.valueOf(gkys));
            } else {
                d2dGkysTv.setText(String.valueOf(AppData.gkys));
            }

            if (modeRead == AppData.modeSet) {
                d2dGkysReadTv.setVisibility(View.VISIBLE);
            } else {
                d2dGkysReadTv.setVisibility(View.INVISIBLE);
            }
            d2dGkysReadTv.setText(String.valueOf(gkys));
            // The duration read-back is set only when the device mode is 2 to 9; otherwise
            // gdldscScReadTv keeps its previous text.
            if (modeRead >= 2 && modeRead <= 9) {
                if (AppData.loadIsFirst) {
                    //初始化时赋值
                    gdldscScTv.setText(String.valueOf(modeRead));
                    AppData.gdldsc = modeRead;
                } else {
                    gdldscScTv.setText(String.valueOf(AppData.modeSet));
                }

                gdldscScReadTv.setText(String.valueOf(modeRead));
            }
            if (AppData.loadIsFirst) {
                gdldscGkdyTv.setText(String.valueOf(eddydj * gkdy));
            } else {
                gdldscGkdyTv.setText(String.valueOf(AppData.gkdy * eddydj));
            }
            gdldscGkdyReadTv.setText(String.valueOf(eddydj * gkdy));
            if (AppData.loadIsFirst) {
                gdldscGkysTv.setText(String.valueOf(gkys));
            } else {
                gdldscGkysTv.setText(String.valueOf(AppData.gkys));
            }

            gdldscGkysReadTv.setText(String.valueOf(gkys));
            // These read-back views show when both the device and edited modes lie in 2 to 9, even
            // if the two durations differ.
            if (modeRead >= 2 && modeRead <= 9 && AppData.modeSet >= 2 && AppData.modeSet <= 9) {
                gdldscScReadTv.setVisibility(View.VISIBLE);
                gdldscGkdyReadTv.setVisibility(View.VISIBLE);
                gdldscGkysReadTv.setVisibility(View.VISIBLE);
            } else {
                gdldscScReadTv.setVisibility(View.INVISIBLE);
                gdldscGkdyReadTv.setVisibility(View.INVISIBLE);
                gdldscGkysReadTv.setVisibility(View.INVISIBLE);
            }
            if (AppData.loadIsFirst) {
                totGkdyTv.setText(String.valueOf(eddydj * gkdy));
            } else {
                totGkdyTv.setText(String.valueOf(AppData.gkdy * eddydj));
            }
            if (modeRead == AppData.modeSet) {
                totGkdyReadTv.setVisibility(View.VISIBLE);
            } else {
                totGkdyReadTv.setVisibility(View.INVISIBLE);
            }
            totGkdyReadTv.setText(String.valueOf(eddydj * gkdy));
            if (AppData.loadIsFirst) {
                totGkysTv.setText(String.valueOf(gkys));
            } else {
                totGkysTv.setText(String.valueOf(AppData.gkys));
            }
            if (modeRead == AppData.modeSet) {
                totGkysReadTv.setVisibility(View.VISIBLE);
            } else {
                totGkysReadTv.setVisibility(View.INVISIBLE);
            }
            totGkysReadTv.setText(String.valueOf(gkys));
            // Each T0/T slot holds hour and minute as two hex digits apiece. Calendar is lenient
            // by default, so out-of-range fields roll over instead of failing, and HH:mm
            // formatting gives the text sendData later splits.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            // 071E gives hour 0x07 and minute 0x1E, formatted as 07:30.
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[2].substring(0, 2), 16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[2].substring(2, 4), 16));
            String time1 = sdf.format(cal.getTime());
            if (AppData.loadIsFirst) {
                AppData.time1 = time1;
                time1Tv.setText(time1);
            } else {
                time1Tv.setText(AppData.time1);
            }
            if (modeRead == AppData.modeSet) {
                totTime1ReadTv.setVisibility(View.VISIBLE);
            } else {
                totTime1ReadTv.setVisibility(View.INVISIBLE);
            }
            totTime1ReadTv.setText(time1);
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[3].substring(0, 2), 16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[3].substring(2, 4), 16));
            String time2 = sdf.format(cal.getTime());
            if (AppData.loadIsFirst) {
                AppData.time2 = time2;
                time2Tv.setText(time2);

            } else {
                time2Tv.setText(AppData.time2);

            }
            if (modeRead == AppData.modeSet) {
                totTime2ReadTv.setVisibility(View.VISIBLE);
            } else {
                totTime2ReadTv.setVisibility(View.INVISIBLE);
            }
            totTime2ReadTv.setText(time2);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

            // Timer slots keep hour and minute in separate registers, hour at 6, 9, 12, 15 and
            // minute at 5, 8, 11, 14, the same slots sendData writes.
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[6], 16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[5], 16));
            String timer1 = sdf2.format(cal.getTime());
            if (AppData.loadIsFirst) {
                AppData.timer1 = timer1;
                on1Tv.setText(timer1);
            } else {
                on1Tv.setText(AppData.timer1);
            }
            if (modeRead == AppData.modeSet) {
                on1ReadTv.setVisibility(View.VISIBLE);
            } else {
                on1ReadTv.setVisibility(View.INVISIBLE);
            }
            on1ReadTv.setText(timer1);

            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[9], 16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[8], 16));
            String timer2 = sdf2.format(cal.getTime());
            if (AppData.loadIsFirst) {
                AppData.timer2 = timer2;
                off1Tv.setText(timer2);
            } else {
                off1Tv.setText(AppData.timer2);
            }
            if (modeRead == AppData.modeSet) {
                off1ReadTv.setVisibility(View.VISIBLE);
            } else {
                off1ReadTv.setVisibility(View.INVISIBLE);
            }
            off1ReadTv.setText(timer2);

            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[12], 16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[11], 16));
            String timer3 = sdf2.format(cal.getTime());
            if (AppData.loadIsFirst) {
                AppData.timer3 = timer3;
                on2Tv.setText(timer3);
            } else {
                on2Tv.setText(AppData.timer3);
            }
            if (modeRead == AppData.modeSet) {
                on2ReadTv.setVisibility(View.VISIBLE);
            } else {
                on2ReadTv.setVisibility(View.INVISIBLE);
            }
            on2ReadTv.setText(timer3);

            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[15], 16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[14], 16));
            String timer4 = sdf2.format(cal.getTime());
            if (AppData.loadIsFirst) {
                AppData.timer4 = timer4;
                off2Tv.setText(timer4);
            } else {
                off2Tv.setText(AppData.timer4);
            }
            if (modeRead == AppData.modeSet) {
                off2ReadTv.setVisibility(View.VISIBLE);
            } else {
                off2ReadTv.setVisibility(View.INVISIBLE);
            }
            off2ReadTv.setText(timer4);
            // The read-back box follows the device flag; after the first load the edit box follows
            // AppData.timer2Select instead, and each setChecked also runs the listener that writes
            // timer2Select.
            int time2Select = Integer.valueOf(results[16], 16);
            if (time2Select == 1) {
                if (AppData.loadIsFirst) {
                    AppData.timer2Select = time2Select;
                    time2Cb.setChecked(true);
                } else {
                    if (AppData.timer2Select == 1) {
                        time2Cb.setChecked(true);
                    } else {
                        time2Cb.setChecked(false);
                    }
                }
                time2ReadCb.setChecked(true);

            } else {
                if (AppData.loadIsFirst) {
                    AppData.timer2Select = time2Select;
                    time2Cb.setChecked(false);
                } else {
                    if (AppData.timer2Select == 1) {
                        time2Cb.setChecked(true);
                    } else {
                        time2Cb.setChecked(false);
                    }
                }
                time2ReadCb.setChecked(false);

            }
            if (modeRead == AppData.modeSet) {
                time2ReadCb.setVisibility(View.VISIBLE);
            } else {
                time2ReadCb.setVisibility(View.INVISIBLE);
            }
            AppData.loadIsFirst = false;
            // Chains the status read; the loading dialog stays up until that 2-value reply
            // arrives, with message 99 again as its timeout.
            ble.sendCmd(Constants.CMD_SETTING_LOAD_READ_1 + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_LOAD_READ_1)));
            mHandler.sendEmptyMessageDelayed(99, 3000L);

        }
    }

    /**
     * Copies the device's settings into the edit side: modeSet takes modeRead, dialogDefine shows
     * that mode's panel, and the branch below copies read-back text into AppData and the edit
     * views. Before any read, modeRead is 0 and the read-back views hold whatever they already
     * had.
     */
    public void syncData() {
        AppData.modeSet = modeRead;
        // For modes 2 to 9, dialogDefine sets modeSet from AppData.gdldsc, or 9 when out of range,
        // rather than from modeRead; for mode 10 it also sends the status read.
        dialogDefine(Constants.mode[modeRead]);
        if (modeRead == 10) {//手动模式
            // The manual default is taken from the read-back label's text, so the switches end up
            // checked only when that label reads shoudongmorenkai.
            String sdmrR = sdmrReadTv.getText().toString();
            isNeedListener = false;
            if (sdmrR.equals(getText(R.string.shoudongmorenkai))) {
                sdmrSwitch.setChecked(true);
                sdfzSwitch.setChecked(true);
            } else {
                sdmrSwitch.setChecked(false);
                sdfzSwitch.setChecked(false);
            }
            isNeedListener = true;
        } else if (modeRead == 0) {
            //24小时模式

        } else if (modeRead == 1) {
            //dc2dc
            AppData.gkdy = Float.valueOf(d2dGkdyReadTv.getText().toString()) / eddydj;
            d2dGkdyTv.setText(String.valueOf(AppData.gkdy * eddydj));
            AppData.gkys = Integer.valueOf(d2dGkysReadTv.getText().toString());
            d2dGkysTv.setText(String.valueOf(AppData.gkys));

        } else if (modeRead > 1 && modeRead < 10) {

            // The duration view takes modeRead, and sendData writes that text as the mode slot for
            // modes 2 to 9.
            gdldscScTv.setText("" + modeRead);
            // Read-back text is divided by the last computed eddydj and multiplied back for
            // display: 25.0 with eddydj 2 stores 12.5 and shows 25.0. The mode 1 branch above does
            // the same with its own views.
            AppData.gkdy = Float.valueOf(gdldscGkdyReadTv.getText().toString()) / eddydj;
            gdldscGkdyTv.setText(String.valueOf(AppData.gkdy * eddydj));
            AppData.gkys = Integer.valueOf(gdldscGkysReadTv.getText().toString());
            gdldscGkysTv.setText(String.valueOf(AppData.gkys));
        } else if (modeRead==11) {
            // T0/T copies gkdy and gkys the same way and takes both times as HH:mm text.
            AppData.gkdy = Float.valueOf(totGkdyReadTv.getText().toString()) / eddydj;
            totGkdyTv.setText(String.valueOf(AppData.gkdy * eddydj));
            AppData.gkys = Integer.valueOf(totGkysReadTv.getText().toString());
            totGkysTv.setText(String.valueOf(AppData.gkys));
            AppData.time1 = totTime1ReadTv.getText().toString();
            time1Tv.setText(AppData.time1);
            AppData.time2 = totTime2ReadTv.getText().toString();
            time2Tv.setText(AppData.time2);
        } else if (modeRead== 12) {
            // Timer mode copies the four times as text and sets timer2Select from the read-back
            // box; setChecked on time2Cb then runs its listener with the same value.
            AppData.timer1 = on1ReadTv.getText().toString();
            on1Tv.setText(AppData.timer1);
            AppData.timer2 = off1ReadTv.getText().toString();
            off1Tv.setText(AppData.timer2);
            AppData.timer3 = on2ReadTv.getText().toString();
            on2Tv.setText(AppData.timer3);
            AppData.timer4 = off2ReadTv.getText().toString();
            off2Tv.setText(AppData.timer4);
            if (time2ReadCb.isChecked()) {
                AppData.timer2Select = 1;
            } else {
                AppData.timer2Select = 0;
            }
            time2Cb.setChecked(time2ReadCb.isChecked());
        }
    }

    /**
     * Created with the default constructor in onCreateView or setUserVisibleHint, so it uses the
     * looper of that thread. Message 99 ends a read wait and 100 a write wait, each dismissing the
     * loading dialog before the failure toast.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    LoadingDialog.dismissDialog();
                    // getText needs the fragment attached to an activity; the check skips the
                    // toast when a timeout fires after it has been detached.
                    if (isAdded()) {
                        ToastUitl.showShort(getActivity(), getText(R.string.get_data_failed));
                    }
                    break;
                case 100:
                    LoadingDialog.dismissDialog();
                    if (isAdded()) {
                        ToastUitl.showShort(getActivity(), getText(R.string.send_data_failed));
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
