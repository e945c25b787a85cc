/*
 * Collects an old and a new password in a centered dialog and hands both to a ChangePwdcallback.
 * When isShowOldEdit is false, the old-password row is hidden and prefilled, so only the new
 * password is typed. Confirm checks that both fields are non-empty. If they are, it dismisses the
 * dialog and calls back; otherwise it shows a toast and stays open. Cancel always dismisses and
 * calls dialogCancle, and setDialogCallback must come before any tap.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;

/**
 * 自定义dialog
 */
public class ChangePwdDialog {
    Dialog dialog;
    Context context;
    ChangePwdcallback dialogcallback;
    TextView defineTV, cancelTV;
    EditText etNew, etOld;

    public ChangePwdDialog(Context context, boolean isShowOldEdit) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.succeedDialog);
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_change_pwd, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);

        // Outside touches are ignored, so the user must choose a button or press back.
        dialog.setCanceledOnTouchOutside(false);
        etNew = mview.findViewById(R.id.et_change_pwd_new);
        etOld = mview.findViewById(R.id.et_change_pwd_old);

        LinearLayout oldPwdLl = mview.findViewById(R.id.old_pwd_ll);
        // Prefilling keeps the non-empty check passing and makes "0000" the oldPwd value sent on
        // confirm. INVISIBLE, unlike GONE, keeps the row's space in the layout.
        if (!isShowOldEdit) {
            etOld.setText("0000");
            oldPwdLl.setVisibility(View.INVISIBLE);
        }

        defineTV = mview.findViewById(R.id.changepwd_dialog_define);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so whitespace such as " " passes.
                if (!"".equals(etNew.getText().toString()) && !"".equals(etOld.getText().toString())) {
                    dismiss();
                    // Arguments go old password first, then new.
                    dialogcallback.dialogDefine(etOld.getText().toString(), etNew.getText().toString());
                } else {
                    // The dialog stays open here, so the user can fill the missing field and tap
                    // confirm again.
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

        public void dialogDefine(String oldPwd, String newPwd);

        public void dialogCancle();
    }

}
