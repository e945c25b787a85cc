/*
 * Shows a centered text-input dialog and returns the typed text, or a cancel, through
 * DialogCcallback. The constructor builds the view and wires both buttons. Each button dismisses
 * the dialog first and then calls back, so setDialogCallback must run before any tap. Touching
 * outside does not close the dialog, so the buttons or the back key are the only ways out.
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
public class InputDialog {
    Dialog dialog;
    Context context;
    DialogCcallback dialogcallback;
    TextView defineTV, cancelTV;
    EditText edInput;

    public InputDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.succeedDialog);
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        // Width is 4/5 of the screen width, computed with integers, for example 1080*4/5 = 864.
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        edInput = mview.findViewById(R.id.et_dialog_input);
        defineTV = mview.findViewById(R.id.confirm_set_input_btn);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // Prefixing "" leaves the text unchanged. The text is sent even when empty, with
                // no check.
                dialogcallback.dialogDefine("" + edInput.getText().toString());
            }
        });

        cancelTV = mview.findViewById(R.id.cancel_set_input_btn);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also dismisses first and then notifies.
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

    /**
     * Callers get the typed text on confirm and a bare notice on cancel.
     */
    public interface DialogCcallback {

        public void dialogDefine(String text);

        public void dialogCancle();
    }

}
