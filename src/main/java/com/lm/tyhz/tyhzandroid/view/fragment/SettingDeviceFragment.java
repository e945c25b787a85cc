/*
 * Reads and writes a connected device's ID, clock and backlight time over the BleService link as
 * hex register strings, and shows the values read beside editable values. Each time the page
 * becomes visible it writes the phone's clock to the device. The read button sends a read command.
 * The send button first reads the device password, checks it (asking the user if needed), then
 * writes ten registers. configs holds the ten register values shared between read replies and
 * writes. Every request arms a timeout message on MyHandler; onBleResponse cancels it when a
 * matching reply arrives, and otherwise a failure toast shows.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lm.tyhz.tyhzandroid.widget.BackLightDialog;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.lm.tyhz.tyhzandroid.widget.PwdConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SettingDeviceFragment extends Fragment implements BleService.OnBleResponseListener {
    private BleService ble;
    private MyHandler mHandler;
    /**
     * Ten register values as uppercase 4-digit hex strings: indices 0–5 are seconds, minutes,
     * hour, day, month and two-digit year, 7 is the backlight time and 9 is the device ID; 6 and 8
     * are only ever set from a read reply, which replaces the whole array.
     */
    private String[] configs = new String[10];
    /**
     * One formatter per clock field; fillCurrentTime formats a single timestamp with all six, so
     * the fields come from the same instant.
     */
    private SimpleDateFormat yySdf = new SimpleDateFormat("yy");
    private SimpleDateFormat MMSdf = new SimpleDateFormat("MM");
    private SimpleDateFormat ddSdf = new SimpleDateFormat("dd");
    private SimpleDateFormat HHSdf = new SimpleDateFormat("HH");
    private SimpleDateFormat mmSdf = new SimpleDateFormat("mm");
    private SimpleDateFormat ssSdf = new SimpleDateFormat("ss");

    @BindView(R.id.device_id_read_tv)
    TextView deviceIdReadTv;
    @BindView(R.id.device_time_read_tv)
    TextView deviceTimeReadTv;
    @BindView(R.id.device_light_read_tv)
    TextView deviceLightReadTv;
    @BindView(R.id.device_id_write_tv)
    TextView deviceIdWriteTv;
    @BindView(R.id.device_time_write_tv)
    TextView deviceTimeWriteTv;
    @BindView(R.id.device_light_write_tv)
    TextView deviceLightWriteTv;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Shows the loading dialog here only if the page is already visible when its view is
        // created.
        if (getUserVisibleHint()) LoadingDialog.createDialog(getActivity());
        if (mHandler == null) mHandler = new MyHandler();
        // The backlight write field gets the blue frame only when the configuration allows setting
        // it, and the click handler checks the same flag.
        if (MyApp.configBean.isLightTimeCanSet()) { // 可以设置背光时间
            deviceLightWriteTv.setBackgroundResource(R.drawable.bg_area_angle_blue);
        } else {
            deviceLightWriteTv.setBackgroundColor(Color.TRANSPARENT);
        }
        long ms = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Shows the phone's time until fillCurrentTime or a reply updates it.
        deviceTimeWriteTv.setText(sdf.format(new Date(ms)));
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On becoming visible the fragment takes the BleService listener slot, then pushes the
        // phone's current clock to the device.
        if (isVisibleToUser) {
            LoadingDialog.createDialog(getActivity());
            if (mHandler == null) mHandler = new MyHandler();
            ble = BleService.getInstance();
            ble.setOnBleResponseListener(this);

            fillCurrentTime();
            // 写入设备时间（前六个寄存器）
            String cmd = "FE10901700060C";
            // Only the six clock registers, indices 0 to 5, are appended, and fillCurrentTime has
            // just filled them, so no prior read is needed; the reply is recognised in
            // onBleResponse by its 16-character shape.
            for (int i = 0; i < 6; i++) {
                cmd = cmd + configs[i];
            }
            LoadingDialog.createDialog(getActivity());
            // The CRC is computed over the bytes of the hex command and appended to it as hex.
            ble.sendLongCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
            // onBleResponse cancels this when the acknowledgement or an error reply arrives;
            // otherwise, after 5 s, the handler closes the loading dialog and shows a send
            // failure.
            mHandler.sendEmptyMessageDelayed(SEND_DATA_FAILED, 5000);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops any pending timeouts, so no toast fires for a view that is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.sync_rl, R.id.read_btn, R.id.send_btn, R.id.device_light_write_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sync_rl:
                syncData();
                break;
            case R.id.read_btn:
                LoadingDialog.createDialog(getActivity());
                // A read reply arrives as ten strings in onBleResponse, which clears this 5 s
                // timeout.
                ble.sendCmd(Constants.CMD_SETTING_DEVICE_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_DEVICE_READ)));
                mHandler.sendEmptyMessageDelayed(GET_DATA_FAILED, 5000);
                break;
            case R.id.send_btn:
                // configs[9] is only filled by a read reply or by sendData, so this requires a
                // successful read before any write; that read also supplies registers 6 and 8,
                // which sendData passes through unchanged.
                if (configs[0] == null || configs[9] == null) {
                    ToastUitl.showShort(getActivity(), getText(R.string.xianduqushuju).toString());
                    return;
                }
                LoadingDialog.createDialog(getActivity());
                // Writing is a two-step exchange: this asks for the device password, and the
                // 4-character reply handled in onBleResponse decides whether sendData runs.
                ble.sendCmd(Constants.CMD_SETTING_PASSWORD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_PASSWORD_READ)));
                mHandler.sendEmptyMessageDelayed(GET_DATA_FAILED, 3000);
                break;
            case R.id.device_light_write_tv:
                if (MyApp.configBean.isLightTimeCanSet()) {
                    BackLightDialog lightDialog = new BackLightDialog(getActivity());
                    lightDialog.setDialogCallback(new BackLightDialog.DialogCcallback() {
                        @Override
                        public void dialogDefine(String lightTime) {
                            Log.e("背光时间",""+lightTime);
                            // An empty entry is ignored; values from 0 to 600 inclusive are stored
                            // in AppData and shown, and anything else only shows a prompt.
                            if (!"".equals(lightTime)){
                                if (Integer.valueOf(lightTime) >= 0 && Integer.valueOf(lightTime) <= 600) {
                                    AppData.deviceBackLightTime = lightTime;
                                    deviceLightWriteTv.setText(lightTime);
                                }else {
                                    Toast.makeText(getActivity(),R.string.back_light_prompt,Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void dialogCancle() {

                        }
                    });
                    lightDialog.show();
                }
                break;
        }
    }

    /**
     * Builds and sends the ten-register write: the ID and backlight fields overwrite registers 9
     * and 7, the clock registers are refreshed to now, and the rest keep the last read values.
     */
    private void sendData() {
        String code = "0000";

        String id = deviceIdWriteTv.getText().toString().trim();
        if (!TextUtils.isEmpty(id)) {
            // Converts decimal text to hex and pads it on the left with zeros to four digits: for
            // example "1234" gives "4d2", then "04d2", stored as "04D2".
            String idTemp = Integer.toHexString(Integer.valueOf(id));
            String idStr = code.substring(0, 4 - idTemp.length()) + idTemp;
            configs[9] = idStr.toUpperCase();

        }
        String light = deviceLightWriteTv.getText().toString().trim();
        if (!TextUtils.isEmpty(light)) {
            String lightTemp = Integer.toHexString(Integer.valueOf(light));
            String lightStr = code.substring(0, 4 - lightTemp.length()) + lightTemp;
            configs[7] = lightStr.toUpperCase();
        }
        fillCurrentTime();
        // Unlike the write sent on becoming visible, this prefix is followed by all ten registers.
        String cmd = "FE109017000A14";
        for (int i = 0; i < 10; i++) {
            cmd = cmd + configs[i];
        }
        ble.sendLongCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
        mHandler.sendEmptyMessageDelayed(SEND_DATA_FAILED, 5000);
    }

    /**
     * Stores the current local time into configs[0..5], converting each field from its decimal
     * text to four hex digits; for example minute "59" becomes "003B" and second "07" becomes
     * "0007".
     */
    private void fillCurrentTime() {
        String code = "0000";
        long ms = System.currentTimeMillis();
        String yy = yySdf.format(ms);
        String yyTemp = Integer.toHexString(Integer.valueOf(yy));
        String yyStr = code.substring(0, 4 - yyTemp.length()) + yyTemp;
        configs[5] = yyStr.toUpperCase();

        String MM = MMSdf.format(ms);
        String MMTemp = Integer.toHexString(Integer.valueOf(MM));
        String MMStr = code.substring(0, 4 - MMTemp.length()) + MMTemp;
        configs[4] = MMStr.toUpperCase();

        String dd = ddSdf.format(ms);
        String ddTemp = Integer.toHexString(Integer.valueOf(dd));
        String ddStr = code.substring(0, 4 - ddTemp.length()) + ddTemp;
        configs[3] = ddStr.toUpperCase();

        String HH = HHSdf.format(ms);
        String HHTemp = Integer.toHexString(Integer.valueOf(HH));
        String HHStr = code.substring(0, 4 - HHTemp.length()) + HHTemp;
        configs[2] = HHStr.toUpperCase();

        String mm = mmSdf.format(ms);
        String mmTemp = Integer.toHexString(Integer.valueOf(mm));
        String mmStr = code.substring(0, 4 - mmTemp.length()) + mmTemp;
        configs[1] = mmStr.toUpperCase();

        String ss = ssSdf.format(ms);
        String ssTemp = Integer.toHexString(Integer.valueOf(ss));
        String ssStr = code.substring(0, 4 - ssTemp.length()) + ssTemp;
        configs[0] = ssStr.toUpperCase();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // Skipped while the views are unbound, since this also runs from setUserVisibleHint, which
        // can come before onCreateView.
        if (deviceLightWriteTv != null) deviceTimeWriteTv.setText(sdf.format(new Date(ms)));
    }

    /**
     * Handler message codes for the two timeouts; each reply path removes the code for the request
     * it answers.
     */
    private static final int SEND_DATA_FAILED = 100;
    private static final int GET_DATA_FAILED = 99;

    @Override
    public void onBleResponse(String[] results) {
        // After onDestroyView the bound views are null while BleService may still hold this
        // fragment as its listener, so a late reply is dropped.
        if (getView() == null) return;
        // Replies are told apart purely by shape: one 10-character string is an error, one
        // 4-character string is the password, one 16-character string is a write acknowledgement,
        // and ten strings are the register read.
        if (results.length == 1 && results[0].length() == 10) {
            // 设备返回错误
            if (mHandler.hasMessages(GET_DATA_FAILED)) mHandler.removeMessages(GET_DATA_FAILED);
            if (mHandler.hasMessages(SEND_DATA_FAILED)) mHandler.removeMessages(SEND_DATA_FAILED);
            LoadingDialog.dismissDialog();
            ToastUitl.showShort(getActivity(), R.string.shujucuowu);
        } else if (results.length == 1 && results[0].length() == 4) {
            // 返回密码
            if (mHandler.hasMessages(GET_DATA_FAILED)) mHandler.removeMessages(GET_DATA_FAILED);
            // The password arrives with its digits in reverse order, so characters are taken from
            // last to first: "4321" gives p1..p4 = 1, 2, 3, 4 and oldPassword "1234". Each
            // character is parsed as a single decimal digit.
            int p1 = Integer.valueOf(results[0].substring(3, 4));
            int p2 = Integer.valueOf(results[0].substring(2, 3));
            int p3 = Integer.valueOf(results[0].substring(1, 2));
            int p4 = Integer.valueOf(results[0].substring(0, 1));
            String oldPassword = "" + p1 + p2 + p3 + p4;
            // 判断password是否与输入密码一致
            if ((oldPassword.equals(MyApp.password) && MyApp.isVerified) || oldPassword.equals("0000")) {
                // 密码正确，直接发送
                MyApp.password = oldPassword;
                sendData();
            } else {
                LoadingDialog.dismissDialog();
                // The device password is stored before the dialog opens, so the entered text is
                // checked against what the device just reported; a match also marks the session as
                // verified for later writes.
                MyApp.password = oldPassword;
                PwdConfirmDialog pwdDialog = new PwdConfirmDialog(getActivity());
                pwdDialog.setDialogCallback(new PwdConfirmDialog.ChangePwdcallback() {
                    @Override
                    public void dialogDefine(String pwd) {
                        if (pwd.equals(MyApp.password)) {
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
            // Only acknowledgements whose characters 4–7 equal "9017", the same text that follows
            // "FE10" in both write commands, are handled; any other 16-character reply is ignored.
            if (results[0].substring(4, 8).equals("9017")) {
                // 发送设备时间返回，重新读取
                if (mHandler.hasMessages(SEND_DATA_FAILED)) mHandler.removeMessages(SEND_DATA_FAILED);
                ToastUitl.showShort(getActivity(), R.string.send_succeed);
                try {
                    // Waits 200 ms on the calling thread, then sends a follow-up read that
                    // refreshes the display with what the device now holds.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                ble.sendCmd(Constants.CMD_SETTING_DEVICE_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_DEVICE_READ)));
                mHandler.sendEmptyMessageDelayed(GET_DATA_FAILED, 5000);
            }
        } else if (results.length == 10) {
            if (mHandler.hasMessages(GET_DATA_FAILED)) mHandler.removeMessages(GET_DATA_FAILED);
            LoadingDialog.dismissDialog();
            // The reply array itself becomes configs, so later sendData calls write into it, and
            // it supplies registers 6 and 8 for those writes.
            configs = results;
            // Register 9 is converted from hex to decimal; for example "04D2" is shown as 1234.
            String deviceId = String.valueOf(Long.valueOf(results[9],16));
            deviceIdReadTv.setText(deviceId);
            // Only the first read while AppData.deviceIsFirst is set seeds the editable ID and
            // backlight fields; later reads keep the user's pending values from AppData.
            if (AppData.deviceIsFirst) {
                AppData.deviceId = deviceId;
                deviceIdWriteTv.setText(deviceId);
            } else {
                if (!TextUtils.isEmpty(AppData.deviceId)) deviceIdWriteTv.setText(AppData.deviceId);
            }
            Calendar cal= Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The year is stored as an offset from 2000, and the month is one-based, hence the
            // minus one for Calendar's zero-based months: "000C" sets Calendar.MONTH to 11.
            // Milliseconds are not set and keep the current time's value.
            cal.set(Calendar.YEAR, 2000 + Integer.valueOf(results[5],16));
            cal.set(Calendar.MONTH, Integer.valueOf(results[4],16)-1);
            cal.set(Calendar.DATE, Integer.valueOf(results[3],16));
            cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(results[2],16));
            cal.set(Calendar.MINUTE, Integer.valueOf(results[1],16));
            cal.set(Calendar.SECOND, Integer.valueOf(results[0],16));
            deviceTimeReadTv.setText(sdf.format(cal.getTime()));
            String deviceLight = String.valueOf(Long.valueOf(results[7],16));
            deviceLightReadTv.setText(deviceLight);
            if (AppData.deviceIsFirst) {
                AppData.deviceBackLightTime = deviceLight;
                deviceLightWriteTv.setText(deviceLight);
            }else {
                if (!TextUtils.isEmpty(AppData.deviceBackLightTime)){
                    deviceLightWriteTv.setText(AppData.deviceBackLightTime);
                }
            }
            AppData.deviceIsFirst = false;
        }
    }

    /**
     * Copies the values read into the editable fields and AppData, replacing any pending edits.
     */
    public void syncData() {
        AppData.deviceId = deviceIdReadTv.getText().toString();
        deviceIdWriteTv.setText(AppData.deviceId);
        AppData.deviceBackLightTime = deviceLightReadTv.getText().toString();
        deviceLightWriteTv.setText(AppData.deviceBackLightTime);
    }

    /**
     * Created on the UI thread in onCreateView or setUserVisibleHint, so timeouts are handled
     * there; each failure closes the loading dialog and shows a toast.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_DATA_FAILED:
                    LoadingDialog.dismissDialog();
                    // isAdded guards getText, which needs the fragment to be attached to an
                    // activity.
                    if (isAdded()) ToastUitl.showShort(getActivity(), getText(R.string.send_data_failed).toString());
                    break;
                case GET_DATA_FAILED:
                    LoadingDialog.dismissDialog();
                    if (isAdded()) ToastUitl.showShort(getActivity(), getText(R.string.get_data_failed).toString());
                    break;
            }
        }
    }
}
