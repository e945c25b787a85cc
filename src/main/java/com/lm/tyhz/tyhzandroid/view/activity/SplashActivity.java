/*
 * Splash screen that shows its layout for one second, then opens BleConnectActivity marked as
 * coming from the splash and finishes. It also contains a server version check: getAppVersion asks
 * for a newer build and either shows the update dialog from check or moves on. The dialog's cancel
 * button moves on as well. Each path that moves on calls toNextActivity and then finish, so the
 * splash leaves the back stack.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.bean.BaseBean;
import com.lm.tyhz.tyhzandroid.bean.VersionBean;
import com.lm.tyhz.tyhzandroid.net.Apis;
import com.lm.tyhz.tyhzandroid.utils.Constants;
import com.lm.tyhz.tyhzandroid.utils.Util;

import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import zhangphil.iosdialog.widget.AlertDialog;

public class SplashActivity extends Activity {
    VersionBean.ResultBean iteminfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_splash);
        initView();
        // The delayed task runs on the main looper. finish() follows the start call, so pressing
        // back from the next screen does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toNextActivity();
                finish();
            }
        }, 1000);
    }

    public void initView(){
    }

    /**
     * Sends the installed version code, version_type "1" and a language flag ("0" only for zh-CN,
     * "1" otherwise) to the version endpoint.
     */
    void getAppVersion(){
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        }else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage()+"-"+locale.getCountry();
        String lang;
        if(language.equals("zh-CN")){
            lang = "0";
        }else {
            lang = "1";
        }
        final RequestParams params = new RequestParams(Apis.GetAppVersion.url);
        params.addBodyParameter(Apis.GetAppVersion.version_code,""+Util.getVersion(SplashActivity.this));
        params.addBodyParameter(Apis.GetAppVersion.version_type,"1");
        params.addBodyParameter(Apis.GetAppVersion.lang,lang);
        Log.e("", "dbg=版本升级=onSuccess: "+params.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseBean mBase = JSON.parseObject(result,BaseBean.class);
                Log.e("", "dbg=版本升级=onSuccess: "+result);
                // Code "1" leads to the update dialog; any other code skips it and continues as if
                // no update existed.
                if(mBase.getCode().equals("1")) {
                    VersionBean item = JSON.parseObject(result,VersionBean.class);
                    iteminfo = item.getResult();
                    check(iteminfo);
                } else {
                    toNextActivity();
                    finish();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "dbg=版本升级=onSuccess: cuowu="+ex.toString());
                toNextActivity();
                finish();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("", "LoginActivity=onSuccess: "+cex);
            }
            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * The dialog is non-cancelable, so the user must choose: the update button opens the app link
     * and leaves the splash open, while cancel continues into the app.
     */
    void check(final VersionBean.ResultBean bean){

        AlertDialog dialog = new AlertDialog(this).builder()
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.notifyTitle))
                .setMsg(bean.getDesc().equals("")?getResources().getString(R.string.shengji):(bean.getDesc()));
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
                toNextActivity();
                finish();
            }
        });
        dialog.show();
    }

    private void toNextActivity() {
        Intent intent = new Intent(SplashActivity.this, BleConnectActivity.class);
        // The Constants.FROM extra set to Constants.FROM_SPLASH lets BleConnectActivity tell how
        // it was opened.
        intent.putExtra(Constants.FROM, Constants.FROM_SPLASH);
        startActivity(intent);
    }

}
