/*
 * Lets the user pick an integer on a SignSeekBar in a centered dialog and returns it through
 * GdldscSetDialogCallback. The constructor sets the title and shows initValue both in a text view
 * and on the bar. It then keeps the text in step with the bar while the user drags. Confirm
 * dismisses the dialog and sends the bar's current progress, while cancel dismisses it and calls
 * dialogCancle. The callback must be set before either button is tapped.
 */
package com.lm.tyhz.tyhzandroid.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;
import com.zhouyou.view.seekbar.SignSeekBar;

/**
 * 自定义dialog
 */
public class GdldscSetDialog {
    Dialog dialog;
    Context context;
    GdldscSetDialogCallback dialogcallback;
    TextView defineTV, cancelTV, titleTV, tvValue;
    SignSeekBar seekBar;
    private int eddydj;

    /**
     * Suppresses Android lint's wrong-cast check for the findViewById results below.
     */
    @SuppressLint("WrongViewCast")
    public GdldscSetDialog(Context context, int initValue) {
        this.context = context;
        // Reads the shared AppData value. A value of 0 is taken as unset, and MyApp.configBean's
        // value is used instead.
        eddydj = AppData.eddydj;
        if (eddydj == 0) {
            eddydj = MyApp.configBean.getEddydj();
        }
        this.dialog = new Dialog(context, R.style.succeedDialog);
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_gdldsc_set, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);

        // Outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        titleTV = mview.findViewById(R.id.dialog_set_title);
        titleTV.setText(R.string.gudingliangdengshichang);

        tvValue = mview.findViewById(R.id.set_gdldsc_tv);
        tvValue.setText(initValue + "");

        seekBar = mview.findViewById(R.id.set_dialog_seek_bar);
        // The bar's config builder is rebuilt with initValue as its progress, so the bar opens at
        // the same number the text shows.
        seekBar.getConfigBuilder().progress(initValue).build();
        seekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user drags update the text. Programmatic changes, such as the initial
                // setup, leave it as written during construction.
                if (fromUser) {
                    tvValue.setText(progress + "");
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        defineTV = mview.findViewById(R.id.confirm_set_btn);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // The value sent is read from the bar, not from the text view, at the moment
                // confirm is tapped.
                dialogcallback.dialogDefine(seekBar.getProgress());
            }
        });

        cancelTV = mview.findViewById(R.id.cancel_set_btn);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                dialogcallback.dialogCancle();
            }
        });
    }

    public void setDialogCallback(GdldscSetDialogCallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface GdldscSetDialogCallback {

        public void dialogDefine(int value);

        public void dialogCancle();
    }

}
