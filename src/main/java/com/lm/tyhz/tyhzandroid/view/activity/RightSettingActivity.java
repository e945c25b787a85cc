/*
 * Settings screen for a Bluetooth device: it opens sub-screens, renames the device, reads and
 * changes its four-digit password, and asks the server for a newer app build. Device commands go
 * out through the BleService singleton, and replies come back through onBleResponse, where only
 * the length of the single hex string tells them apart. Each command posts a 3000 ms timeout
 * message to MyHandler (99 after reads or renames, 100 after a password write), and a matching
 * reply removes it before it fires. The password flow runs read, dialog, write, re-read, and
 * isChanged decides whether a read opens the change dialog.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.bean.BaseBean;
import com.lm.tyhz.tyhzandroid.bean.VersionBean;
import com.lm.tyhz.tyhzandroid.net.Apis;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.widget.ChangePwdDialog;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.lm.tyhz.tyhzandroid.widget.ModifyBleNameDialog;

import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import zhangphil.iosdialog.widget.AlertDialog;

public class RightSettingActivity extends Activity implements BleService.OnBleResponseListener {

    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    @BindView(R.id.layout_user_info)
    LinearLayout layoutUserInfo;
    @BindView(R.id.layout_communication)
    LinearLayout layoutCommunication;
    @BindView(R.id.layout_change_pwd)
    LinearLayout layoutChangePwd;
    @BindView(R.id.layout_change_ble_name)
    LinearLayout layoutChangeBleName;
    @BindView(R.id.layout_other_setting)
    LinearLayout layoutOtherSet;
    @BindView(R.id.layout_version_update)
    LinearLayout layoutVersionUpdate;
    @BindView(R.id.version_tv)
    TextView versionTv;
    /**
     * Assigned in onResume, so it is set before any click reaches onViewClicked.
     */
    private BleService ble;
    /**
     * Name sent in the last rename request; it is saved into BleService only once the device
     * acknowledges it.
     */
    private String tempName;
    /**
     * Password as last read from the device, in normal digit order; the change dialog checks the
     * typed old password against it.
     */
    private String oldPassword;
    private MyHandler mHandler;

    /**
     * True while a password read started from the change-password row is pending; it tells
     * onBleResponse to open the change dialog rather than just store the value.
     */
    private boolean isChanged = false;
    VersionBean.ResultBean iteminfo = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_right);
        ButterKnife.bind(this);
        actionBarRightIv.setImageResource(R.drawable.ic_menu);
        titleTv.setText(getResources().getString(R.string.device_set).trim().toUpperCase());
        versionTv.setText(getVerName());
        mHandler = new MyHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ble = BleService.getInstance();
        // Registering on every resume sends replies to this activity whenever it is back in the
        // foreground, including after the screens it starts.
        ble.setOnBleResponseListener(this);
    }

    @OnClick({R.id.action_bar_left_iv, R.id.layout_user_info, R.id.layout_communication,
            R.id.layout_change_pwd, R.id.layout_change_ble_name, R.id.layout_other_setting,
            R.id.layout_version_update, R.id.action_bar_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_bar_left_iv:
                finish();
                break;
            case R.id.layout_user_info:
                startActivity(new Intent(RightSettingActivity.this, InstructionActivity.class));
                break;
            case R.id.layout_communication:
                startActivity(new Intent(RightSettingActivity.this, CommunicationSelectActivity.class));
                break;
            case R.id.layout_change_pwd:
                if(MyApp.configBean.isPasswordCanSet()) {
                    LoadingDialog.createDialog(RightSettingActivity.this);
                    isChanged = true;
                    // Reads the current password: the read command followed by the checksum
                    // Util.createCRC16Modbus computes over its bytes. The length-4 branch of
                    // onBleResponse handles the reply.
                    ble.sendCmd(Constants.CMD_SETTING_PASSWORD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_PASSWORD_READ)));
                    // If no reply clears it within 3 s, MyHandler dismisses the loading dialog and
                    // shows the read-failure toast.
                    mHandler.sendEmptyMessageDelayed(99, 3000);
                }else {
                    ToastUitl.showShort(RightSettingActivity.this, R.string.bukeshezhi);
                }
                break;
            case R.id.layout_change_ble_name:
                ModifyBleNameDialog nameDialog = new ModifyBleNameDialog(RightSettingActivity.this);
                nameDialog.setDialogCallback(new ModifyBleNameDialog.DialogCcallback() {
                    @Override
                    public void dialogDefine(String name) {
                        // Names of 1 to 20 characters are accepted; the limit counts chars, not
                        // encoded bytes.
                        if (name.length() > 0 && name.length() <= 20) {
                            LoadingDialog.createDialog(RightSettingActivity.this);
                            tempName = name;
                            if(ble.isNewDevice){
                                // Newer devices take a text command: "ATN", the name and a
                                // carriage return, sent as the hex of those bytes.
                                ble.changeName(Util.bytesToHexString(("ATN" + name + "\r").getBytes()));
                            }else {
                                // Older devices take a length-prefixed command: the name's byte
                                // count in hex, padded to two digits, then the name bytes as hex.
                                // For "MyBle" the count 5 gives "5", which is padded to "05".
                                String length = Integer.toHexString(name.getBytes().length);
                                if (length.length() == 1) {
                                    // The int 0 concatenated with a String yields "0" followed by
                                    // the length.
                                    length = 0 + length;
                                }
                                String cmd = Constants.CMD_SETTING_BLE_NAME + length + Util.bytesToHexString(name.getBytes());
                                ble.sendCmd(cmd);
                            }
                            // Shared read/rename timeout; the length-12 or length-10 reply removes
                            // it.
                            mHandler.sendEmptyMessageDelayed(99, 3000);
                        } else {
                            ToastUitl.showShort(RightSettingActivity.this, R.string.name_error);
                        }
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                nameDialog.show();
                break;
            case R.id.layout_other_setting:
                startActivity(new Intent(RightSettingActivity.this, OtherSettingActivity.class));
                break;
            case R.id.layout_version_update:
                getAppVersion();
                break;
            case R.id.action_bar_right_iv:
                showPopup(actionBarRightIv);
                break;
        }
    }

    /**
     * Asks the version server whether a newer build exists and, on a success code, shows the
     * update dialog from check. The request carries the installed version code, version_type "1"
     * and a language flag; the callbacks run once the request completes.
     */
    void getAppVersion() {

        Locale locale;
        // LocaleList exists from API 24, and its first entry is the user's top preferred language;
        // older releases fall back to Locale.getDefault.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        }else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage()+"-"+locale.getCountry();
        String lang;
        // Only exactly "zh-CN" maps to "0"; every other pair, such as "zh-TW" or "en-US", sends
        // "1".
        if(language.equals("zh-CN")){
            lang = "0";
        }else {
            lang = "1";
        }

        final RequestParams params = new RequestParams(Apis.GetAppVersion.url);
        params.addBodyParameter(Apis.GetAppVersion.version_code, "" + Util.getVersion(RightSettingActivity.this));
        params.addBodyParameter(Apis.GetAppVersion.version_type, "1");
        params.addBodyParameter(Apis.GetAppVersion.lang,lang);
        Log.e("", "dbg=版本升级=onSuccess: " + params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean mBase = JSON.parseObject(result, BaseBean.class);
                // For a code other than "1", the server's info text is shown as a toast instead of
                // a dialog.
                if (mBase.getCode().equals("1")) {
                    VersionBean item = JSON.parseObject(result, VersionBean.class);
                    iteminfo = item.getResult();
                    check(iteminfo);
                } else {
                    ToastUitl.showShort(RightSettingActivity.this, mBase.getInfo());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "dbg=版本升级=onSuccess: cuowu=" + ex.toString());
                ToastUitl.showShort(RightSettingActivity.this, R.string.get_data_failed);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("", "LoginActivity=onSuccess: " + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shows a non-cancelable dialog about the new build. The positive button opens bean.getApp()
     * with an ACTION_VIEW intent, so the system picks the app that handles that URI. An empty
     * description falls back to the generic upgrade string.
     */
    void check(final VersionBean.ResultBean bean) {

        AlertDialog dialog = new AlertDialog(this).builder()
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.notifyTitle))
                .setMsg(bean.getDesc().equals("") ? getResources().getString(R.string.shengji) : (bean.getDesc()));
        dialog.setPositiveButton(getResources().getString(R.string.refresh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(bean.getApp());
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消

            }
        });
        dialog.show();
    }



    /**
     * Handles only single-element results, and the string's length picks the branch. Replies of
     * any other shape are ignored, so their pending timeout still fires.
     */
    @Override
    public void onBleResponse(String[] results) {
        // Length 12: the rename succeeded, so both timeouts are dropped and tempName becomes the
        // stored BLE name.
        if (results.length == 1 && results[0].length() == 12) {
            if (mHandler.hasMessages(99)) mHandler.removeMessages(99);
            if (mHandler.hasMessages(100)) mHandler.removeMessages(100);
            ble.setBleName(tempName);
            LoadingDialog.dismissDialog();
            ToastUitl.showShort(RightSettingActivity.this, R.string.modify_success);
        } else if (results.length == 1 && results[0].length() == 10) {
            if (mHandler.hasMessages(99)) mHandler.removeMessages(99);
            if (mHandler.hasMessages(100)) mHandler.removeMessages(100);
            LoadingDialog.dismissDialog();
            ToastUitl.showShort(RightSettingActivity.this, R.string.shujucuowu);
        } else if (results.length == 1 && results[0].length() == 8) {
            if (mHandler.hasMessages(99)) mHandler.removeMessages(99);
            LoadingDialog.dismissDialog();
            if (results[0].equals("04FC0100")) {
                ToastUitl.showShort(RightSettingActivity.this, R.string.fasongchenggong);
            } else {
                ToastUitl.showShort(RightSettingActivity.this, R.string.fasongshibai);
            }
        } else if (results.length == 1 && results[0].length() == 16) {
            if (mHandler.hasMessages(100)) mHandler.removeMessages(100);
            isChanged = false;
            ToastUitl.showShort(RightSettingActivity.this, R.string.shezhimimachenggong);
            ble.sendCmd(Constants.CMD_SETTING_PASSWORD_READ + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_PASSWORD_READ)));
            mHandler.sendEmptyMessageDelayed(99, 3000);
        } else if (results.length == 1 && results[0].length() == 4) {
            if (mHandler.hasMessages(99)) mHandler.removeMessages(99);
            LoadingDialog.dismissDialog();
            int p1 = Integer.valueOf(results[0].substring(3, 4));
            int p2 = Integer.valueOf(results[0].substring(2, 3));
            int p3 = Integer.valueOf(results[0].substring(1, 2));
            int p4 = Integer.valueOf(results[0].substring(0, 1));
            oldPassword = "" + p1 + p2 + p3 + p4;
            // Every read also updates the static MyApp.password.
            MyApp.password = oldPassword;
            if (isChanged) {
                boolean isShowOldPassword = true;
                // A password of "0000" counts as unset: the dialog hides the old-password field
                // and the old-password check below is skipped.
                if (oldPassword.equals("0000")) isShowOldPassword = false;
                ChangePwdDialog dialog = new ChangePwdDialog(RightSettingActivity.this, isShowOldPassword);
                dialog.setDialogCallback(new ChangePwdDialog.ChangePwdcallback() {
                    @Override
                    public void dialogDefine(String oldPwd, String newPwd) {
                        // Checks run in order: all-zero new password, then length other than 4,
                        // then wrong old password. The first failure shows a toast and sends
                        // nothing.
                        if (newPwd.equals("0000")) {
                            ToastUitl.showShort(RightSettingActivity.this, R.string.mimabunengquanwei0);
                        } else if (newPwd.length() != 4) {
                            ToastUitl.showShort(RightSettingActivity.this, getResources().getString(R.string.mimachangdubixuwei4));
                        } else if (!oldPassword.equals("0000") && !oldPwd.equals(oldPassword)) {
                            ToastUitl.showShort(RightSettingActivity.this, R.string.jiumimabuzhengque);
                        } else {
                            LoadingDialog.createDialog(RightSettingActivity.this);
                            String cmd = "FE10901F000102";
                            // The digits are sent reversed, matching the reversed order of the
                            // read reply: "1234" goes out as "4321", followed by the CRC16 Modbus
                            // checksum over the whole command.
                            String reversedPwd = new StringBuffer(newPwd).reverse().toString();
                            cmd = cmd + reversedPwd;
                            ble.sendCmd(cmd + Util.createCRC16Modbus(Util.hexStringToBytes(cmd)));
                            // Write timeout 100; the length-16 or length-10 reply clears it.
                            mHandler.sendEmptyMessageDelayed(100, 3000);
                        }
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main thread.
     * Message 99 reports a failed read or rename, and 100 a failed write.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    LoadingDialog.dismissDialog();
                    ToastUitl.showShort(RightSettingActivity.this, RightSettingActivity.this.getText(R.string.get_data_failed));
                    break;
                case 100:
                    LoadingDialog.dismissDialog();
                    ToastUitl.showShort(RightSettingActivity.this, RightSettingActivity.this.getText(R.string.send_data_failed));
                    break;
            }
        }
    }

    /**
     * 获取版本号名称
     */
    public String getVerName() {
        // Stays empty if the package lookup fails, so the version label then shows nothing.
        String verName = "";
        try {
            verName = getPackageManager().
                    getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     * Shows an overflow menu below the given anchor, with entries for the demo and instruction
     * screens.
     */
    private void showPopup(View parent) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_popup_menu, null, false);
        TextView demoTv = v.findViewById(R.id.demo_tv);
        TextView instructionTv = v.findViewById(R.id.instruction_tv);
        demoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RightSettingActivity.this, DemoActivity.class));
            }
        });
        instructionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RightSettingActivity.this, InstructionActivity.class));
            }
        });
        // Focusable popup sized to its content; the transparent background drawable, together with
        // outside-touchable, lets a tap outside close it.
        PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(parent);
    }
}
