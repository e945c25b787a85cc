/*
 * Sends three device commands over BleService: a load test, clear all history data, and factory
 * reset. A confirmed command shows a LoadingDialog, sends a fixed hex string plus its CRC16, and
 * queues message 100 on MyHandler with a 3 second delay. onBleResponse, registered in onResume,
 * dismisses the dialog and, on a matching reply, removes the pending 100 and toasts success. If
 * nothing removes it, MyHandler toasts a send failure. Clear history and reset first require the
 * password, remembered in MyApp.isVerified.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.BleService;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.lm.tyhz.tyhzandroid.utils.Util;
import com.lm.tyhz.tyhzandroid.widget.GeneralDoubleDialog;
import com.lm.tyhz.tyhzandroid.widget.LoadingDialog;
import com.lm.tyhz.tyhzandroid.widget.PwdConfirmDialog;

public class OtherSettingActivity extends Activity implements BleService.OnBleResponseListener {
    @BindView(R.id.layout_other_hfcc)
    LinearLayout layoutHfcc;
    @BindView(R.id.layout_other_clear_history)
    LinearLayout layoutClearHistory;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.action_bar_left_iv)
    ImageView actionBarLeftIv;
    @BindView(R.id.action_bar_right_iv)
    ImageView actionBarRightIv;
    /**
     * Taken in onResume, and every click handler sends through it.
     */
    private BleService ble;
    /**
     * Created in onCreate on the main thread, so its messages are handled on the UI thread, where
     * dialogs and toasts may be shown.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_setting);
        ButterKnife.bind(this);
        actionBarRightIv.setVisibility(View.GONE);

        // Trimmed and upper-cased using the device's default locale.
        titleTv.setText(getResources().getString(R.string.qitacaozuo).trim().toUpperCase());

        mHandler = new MyHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service and listener are fetched on every resume rather than once, so replies come
        // here again after returning from another screen.
        ble = BleService.getInstance();
        ble.setOnBleResponseListener(this);
    }

    @OnClick({R.id.action_bar_left_iv, R.id.title_tv, R.id.layout_other_hfcc, R.id.layout_other_clear_history,
            R.id.load_test_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The load test needs only confirmation, not the password.
            case R.id.load_test_tv:
                GeneralDoubleDialog testDialog = new GeneralDoubleDialog(this,
                        getResources().getString(R.string.send_test_key_confirm),
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.cancel));
                testDialog.setDialogCallback(new GeneralDoubleDialog.Dialogcallback() {
                    @Override
                    public void dialogDefine() {
                        LoadingDialog.createDialog(OtherSettingActivity.this);
                        // Each command is the fixed hex string followed by the Modbus CRC16 of
                        // that same string's bytes.
                        ble.sendCmd(Constants.CMD_SETTING_TEST_SET
                                + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_TEST_SET)));
                        // Message 100 is the reply timeout: unless a matching reply removes it
                        // within 3000 ms, MyHandler dismisses the loading dialog and shows
                        // send_data_failed.
                        mHandler.sendEmptyMessageDelayed(100, 3000);
                    }

                    @Override
                    public void dialogCancle() {

                    }
                });
                testDialog.show();
                break;
            case R.id.layout_other_clear_history:
                // The prompt is skipped when MyApp.isVerified is already set or the stored
                // password is "0000". A correct entry sets the flag, which also skips the prompt
                // for factory reset.
                if (MyApp.isVerified || MyApp.password.equals("0000")) {
                    showCleanDataDialog();
                } else {
                    PwdConfirmDialog pwdDialog = new PwdConfirmDialog(this);
                    pwdDialog.setDialogCallback(new PwdConfirmDialog.ChangePwdcallback() {
                        @Override
                        public void dialogDefine(String pwd) {
                            // Only an exact match opens the confirmation; otherwise a short
                            // mimacuowu toast is shown and nothing is sent.
                            if (pwd.equals(MyApp.password)) {
                                MyApp.isVerified = true;
                                showCleanDataDialog();
                            } else {
                                ToastUitl.showShort(OtherSettingActivity.this, getResources().getString(R.string.mimacuowu));
                            }
                        }
                        @Override
                        public void dialogCancle() {
                        }
                    });
                    pwdDialog.show();
                }
                break;
            case R.id.layout_other_hfcc:
                // Same password gate as clear history; only the dialog opened afterwards differs.
                if (MyApp.isVerified || MyApp.password.equals("0000")) {
                    showResetDialog();
                } else {
                    PwdConfirmDialog pwdDialog = new PwdConfirmDialog(this);
                    pwdDialog.setDialogCallback(new PwdConfirmDialog.ChangePwdcallback() {
                        @Override
                        public void dialogDefine(String pwd) {
                            if (pwd.equals(MyApp.password)) {
                                MyApp.isVerified = true;
                                showResetDialog();
                            } else {
                                ToastUitl.showShort(OtherSettingActivity.this, getResources().getString(R.string.mimacuowu));
                            }
                        }
                        @Override
                        public void dialogCancle() {
                        }
                    });
                    pwdDialog.show();
                }
                break;
            case R.id.action_bar_left_iv:
                finish();
                break;
        }
    }

    /**
     * Reached only after the password gate. On confirm it sends the reset command with its CRC and
     * arms the same 3 second timeout.
     */
    private void showResetDialog() {
        GeneralDoubleDialog dialog = new GeneralDoubleDialog(OtherSettingActivity.this,
                getResources().getString(R.string.huifuchuchang),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel));
        dialog.setDialogCallback(new GeneralDoubleDialog.Dialogcallback() {
            @Override
            public void dialogDefine() {
                //确认恢复出厂设置
                LoadingDialog.createDialog(OtherSettingActivity.this);
                ble.sendCmd(Constants.CMD_SETTING_RESET_SET
                        + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_RESET_SET)));
                mHandler.sendEmptyMessageDelayed(100, 3000);
            }

            @Override
            public void dialogCancle() {

            }
        });
        dialog.show();
    }
    /**
     * Reached only after the password gate. On confirm it sends the clear-history command with its
     * CRC and arms the 3 second timeout.
     */
    private void showCleanDataDialog() {
        GeneralDoubleDialog dialog = new GeneralDoubleDialog(OtherSettingActivity.this,
                getResources().getString(R.string.clear_all_history_data),
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel));
        dialog.setDialogCallback(new GeneralDoubleDialog.Dialogcallback() {
            @Override
            public void dialogDefine() {
                //清除所有历史数据
                LoadingDialog.createDialog(OtherSettingActivity.this);
                ble.sendCmd(Constants.CMD_SETTING_CLEAR_SET
                        + Util.createCRC16Modbus(Util.hexStringToBytes(Constants.CMD_SETTING_CLEAR_SET)));
                mHandler.sendEmptyMessageDelayed(100, 3000);
            }

            @Override
            public void dialogCancle() {

            }
        });
        dialog.show();
    }

    /**
     * The branch is chosen by the reply's shape: a single element of 10 characters is a data
     * error, and a single 16-character element whose characters at 4 to 7 read 0001, 000C or 0008
     * is a success. Example: a 16-character reply with "000C" there removes message 100 and toasts
     * fasongchenggong. Any other shape only dismisses the dialog and leaves message 100 pending,
     * so the failure toast still appears when the 3 seconds run out.
     */
    @Override
    public void onBleResponse(String[] results) {
        // Dismissed first for every reply, whatever its shape.
        LoadingDialog.dismissDialog();

        if (results.length == 1 && results[0].length() == 10) {
            // Removing the timeout here keeps the failure toast from following the error toast.
            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }
            LoadingDialog.dismissDialog();
            //数据错误
            ToastUitl.showShort(this, R.string.shujucuowu);
        } else if (results.length == 1 && results[0].length() == 16 && results[0].substring(4, 8).equals("0001")) {

            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }
            //发送负载测试成功
            ToastUitl.showShort(this, getResources().getString(R.string.fasongchenggong));
        } else if (results.length == 1 && results[0].length() == 16 && results[0].substring(4, 8).equals("000C")) {

            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }

            //发送清除历史数据成功
            ToastUitl.showShort(this, getResources().getString(R.string.fasongchenggong));
        } else if (results.length == 1 && results[0].length() == 16 && results[0].substring(4, 8).equals("0008")) {

            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }
            //发送恢复出厂设置成功
            ToastUitl.showShort(this, getResources().getString(R.string.fasongchenggong));
        }
    }

    /**
     * Inner class so it can use OtherSettingActivity.this for its toasts. what 100 is the send
     * timeout; what 99 shows get_data_failed. Both first dismiss the loading dialog.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    LoadingDialog.dismissDialog();
                    ToastUitl.showShort(OtherSettingActivity.this, OtherSettingActivity.this.getText(R.string.send_data_failed));
                    break;
                case 99:
                    LoadingDialog.dismissDialog();
                    ToastUitl.showShort(OtherSettingActivity.this, OtherSettingActivity.this.getText(R.string.get_data_failed));
                    break;
            }
        }
    }
}
