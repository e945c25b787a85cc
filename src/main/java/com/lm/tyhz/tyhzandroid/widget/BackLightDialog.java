/*
 * Shows a centered text-input dialog and reports what the user typed, or a cancel, through a
 * DialogCcallback. The constructor builds the whole view and wires both buttons, and callers then
 * call setDialogCallback and show. Each button first dismisses the dialog and then calls the
 * callback. setDialogCallback must therefore be called before any tap, because the listeners have
 * no null check. Tapping outside closes the dialog without any callback.
 */
package com.lm.tyhz.tyhzandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;

/**
 * 自定义dialog
 */
public class BackLightDialog {
    Dialog dialog;
    Context context;
    DialogCcallback dialogcallback;
    TextView defineTV, cancelTV;
    EditText edInput;

    public BackLightDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.succeedDialog);
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_back_light, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        // Width is 4/5 of the screen width, computed with integers: a 1080-pixel screen gives
        // 1080*4/5 = 864.
        dialogWindow.setAttributes(lp);

        // Touching outside dismisses the dialog without calling dialogCancle.
        dialog.setCanceledOnTouchOutside(true);
        edInput = mview.findViewById(R.id.et_dialog_input);
        defineTV = mview.findViewById(R.id.confirm_set_input_btn);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // The text is passed exactly as typed, including an empty string.
                dialogcallback.dialogDefine(edInput.getText().toString());
            }
        });

        cancelTV = mview.findViewById(R.id.cancel_set_input_btn);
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

    /**
     * hide only makes the dialog invisible, so show can bring it back, while dismiss removes it.
     */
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
