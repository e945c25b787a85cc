/*
 * Asks a two-choice question with a caller-supplied title and button labels, and reports which
 * button was tapped through a Dialogcallback. The constructor sizes and fills the view. Each
 * button dismisses the dialog and then calls dialogDefine or dialogCancle. setDialogCallback must
 * be called before a tap, and outside touches do not close the dialog.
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

/**
 * 自定义dialog
 */
public class GeneralDoubleDialog {
    Dialog dialog;
    Context context;
    Dialogcallback dialogcallback;
    TextView titleTV, defineTV, cancelTV;

    /**
     * title, btnText and btnTextCancle are set directly as the texts of the title, confirm and
     * cancel views.
     */
    public GeneralDoubleDialog(Context context, String title, String btnText, String btnTextCancle) {
        this.context = context;

        this.dialog = new Dialog(context, R.style.succeedDialog);
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_general_double, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8，高度设置屏幕的0.2
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        // Height is fixed at 1/5 of the screen height, for example 1920*1/5 = 384 pixels, unlike
        // the other dialogs, which set only the width.
        lp.height = ScreenUtils.getScreenHeight(context) * 1 / 5;
        // Width is 4/5 of the screen width, so a 1080-pixel screen gives 864.
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        titleTV = mview.findViewById(R.id.general_dialog_title);
        titleTV.setText(title);
        defineTV = mview.findViewById(R.id.general_dialog_define);
        defineTV.setText(btnText);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // The callback receives no data, only which button was chosen.
                dialogcallback.dialogDefine();
            }
        });

        cancelTV = mview.findViewById(R.id.general_dialog_cancel);
        cancelTV.setText(btnTextCancle);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                dialogcallback.dialogCancle();
            }
        });
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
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

    public interface Dialogcallback {

        public void dialogDefine();

        public void dialogCancle();
    }

}
