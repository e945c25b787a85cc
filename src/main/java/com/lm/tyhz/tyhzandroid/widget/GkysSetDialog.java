/*
 * Lets the user choose a value on a SignSeekBar in a centered dialog and returns it as text
 * through DialogCcallback. The constructor shows initValue both as text and as the bar's starting
 * progress, then keeps the text updated while the user drags. Confirm dismisses the dialog and
 * passes the progress as a string, while cancel dismisses it and calls dialogCancle. The callback
 * must be set first, and outside touches do not close the dialog.
 */
package com.lm.tyhz.tyhzandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;
import com.zhouyou.view.seekbar.SignSeekBar;

/**
 * 自定义dialog
 */
public class GkysSetDialog {
    Dialog dialog;
    Context context;
    DialogCcallback dialogcallback;
    TextView defineTV, cancelTV, tvValue;
    SignSeekBar seekBar;

    /**
     * initValue must parse as a float. A non-numeric string makes the constructor throw
     * NumberFormatException, and null throws as well.
     */
    public GkysSetDialog(Context context, String initValue) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.succeedDialog);

        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_gkys_set, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        // Width is 4/5 of the screen width, computed with integers, for example 1080*4/5 = 864.
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);

        tvValue = mview.findViewById(R.id.set_gkys_defalut_tv);
        // The text starts as the raw string, for example "12.5", while later updates write the
        // bar's int progress.
        tvValue.setText(initValue);

        seekBar = mview.findViewById(R.id.gkys_dialog_seek_bar);
        // Parsing happens after the text is set, so a string that fails to parse throws only after
        // the text view is filled.
        seekBar.setProgress(Float.valueOf(initValue));
        seekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (fromUser) {
                    // Only user drags rewrite the text, so until the first drag it keeps
                    // initValue's exact form.
                    tvValue.setText(String.valueOf(progress));
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        defineTV = mview.findViewById(R.id.confirm_set_gkys_btn);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // Concatenating with the empty string turns the bar's progress into text. The
                // value comes from the bar, not from tvValue.
                dialogcallback.dialogDefine("" + seekBar.getProgress());
            }
        });

        cancelTV = mview.findViewById(R.id.cancel_set_gkys_btn);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                dialogcallback.dialogCancle();
            }
        });
    }

    public void setDialogCallback(DialogCcallback dialogcallback) {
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

    public interface DialogCcallback {

        public void dialogDefine(String text);

        public void dialogCancle();
    }

}
