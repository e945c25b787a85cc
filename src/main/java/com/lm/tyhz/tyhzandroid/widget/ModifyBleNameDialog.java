/*
 * Asks for a new name in a text field, in a centered dialog four fifths of the screen wide.
 * Confirm closes the dialog and passes the typed text to the callback; cancel closes it and calls
 * dialogCancle. The callback comes only from setDialogCallback, which must be called before either
 * button is tapped.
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

public class ModifyBleNameDialog {
    /**
     * Null until setDialogCallback runs. Both button listeners read it at tap time, so it can be
     * replaced while the dialog is open.
     */
    DialogCcallback dialogcallback;
    Context context;
    Dialog dialog;
    TextView cancelTV, defineTV;
    EditText edInput;

    public ModifyBleNameDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.succeedDialog);//创建Dialog并设置样式主题
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_modify_ble_name, null);
        dialog.setContentView(mview);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        edInput = mview.findViewById(R.id.et_dialog_input);
        defineTV = mview.findViewById(R.id.confirm_set_input_btn);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, so it is already closed when the callback runs.
                dismiss();
                // The text is passed on without any check, so an empty field reaches the callback
                // as an empty string.
                dialogcallback.dialogDefine(edInput.getText().toString() + "");
            }
        });
        cancelTV = mview.findViewById(R.id.cancel_set_input_btn);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Cancel passes nothing back, and the typed text is dropped.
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
        public void dialogDefine(String msg);

        public void dialogCancle();
    }
}
