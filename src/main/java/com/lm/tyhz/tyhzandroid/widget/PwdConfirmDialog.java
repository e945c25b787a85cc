/*
 * Asks for a password in a centered dialog four fifths of the screen wide and reports the result
 * through the callback set by setDialogCallback. Confirm with an empty field shows a toast and
 * leaves the dialog open; otherwise confirm closes it and passes the text on. Cancel closes it and
 * calls dialogCancle without the text.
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
import android.widget.Toast;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;

public class PwdConfirmDialog {
    /**
     * Null until setDialogCallback runs, so it must be set before show, since both buttons call
     * it.
     */
    ChangePwdcallback dialogcallback;
    Context context;
    Dialog dialog;
    TextView cancelTV, defineTV;
    EditText etNew;


    /**
     * The context is final because the confirm listener uses it to build the toast.
     */
    public PwdConfirmDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.succeedDialog);//创建Dialog并设置样式主题
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_pwd_confirm, null);
        dialog.setContentView(mview);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        etNew = mview.findViewById(R.id.et_change_pwd_new);

        defineTV = mview.findViewById(R.id.changepwd_dialog_define);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is refused. A field of spaces passes and is sent as
                // typed.
                if (!"".equals(etNew.getText().toString())){
                    dismiss();
                    dialogcallback.dialogDefine(etNew.getText().toString()+"");
                }else {
                    // The dialog stays open here and no callback runs, so the user can type again
                    // and confirm.
                    Toast.makeText(context, context.getResources().getString(R.string.please_input_pwd), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelTV = mview.findViewById(R.id.changepwd_dialog_cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                dialogcallback.dialogCancle();
            }
        });

    }

    public void setDialogCallback(ChangePwdcallback dialogcallback) {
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

    public interface ChangePwdcallback {
        public void dialogDefine(String msg);

        public void dialogCancle();
    }
}
