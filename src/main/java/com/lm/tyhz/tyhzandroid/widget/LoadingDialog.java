/*
 * Keeps at most one loading spinner alive through a static field that both createDialog overloads
 * fill and dismissDialog clears. The builder-style instance methods setCancel, setText and
 * setDismissListener act on that static instance rather than on this, and return it. When the
 * window gains focus, the rotate animation is started on the spinner image.
 */
package com.lm.tyhz.tyhzandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.R;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private String text;
    /**
     * Shared by all callers, and it keeps its Context referenced until dismissDialog runs.
     */
    private static LoadingDialog dialog;

    public LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public static LoadingDialog createDialog(Context context) {
        try {
            // A second call while one is showing returns it unchanged, so the same spinner is
            // reused.
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            // Drops a held dialog that is not showing before a new one replaces it.
            dismissDialog();
            dialog = new LoadingDialog(context, R.style.loading_dialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside touch can close it. Only dismissDialog can, or a
            // back press after setCancel(true) has been called.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
        }
        // Exceptions are swallowed, so the result can be null when no dialog is held or a dialog
        // that never showed.
        return dialog;
    }



    /**
     * This overload always dismisses the previous instance and builds a new one. It then reveals
     * the text line.
     */
    public static LoadingDialog createDialog(Context context, String text) {
        try {
            dismissDialog();
            dialog = new LoadingDialog(context, R.style.loading_dialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            TextView loadingTV = dialog.findViewById(R.id.loading_tv);
            loadingTV.setVisibility(View.VISIBLE);
            loadingTV.setText(text);
        } catch (Exception e) {
        }
        return dialog;
    }

    public LoadingDialog setCancel(boolean iscancel) {
        // Needs a dialog to be held, since it reads the static field rather than this.
        dialog.setCancelable(iscancel);
        return dialog;
    }

    public LoadingDialog setText(String text) {
        this.text = text;
        TextView loadingTV = dialog.findViewById(R.id.loading_tv);
        loadingTV.setVisibility(View.VISIBLE);
        loadingTV.setText(text);
        return dialog;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next createDialog build a fresh dialog instead of
            // returning a dismissed one.
            dialog = null;
        }
    }

    public LoadingDialog setDismissListener(DialogInterface.OnDismissListener listener){
        if (dialog!=null){
            dialog.setOnDismissListener(listener);
        }
        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the spin restarts whenever the dialog regains focus, for
        // example after a window on top of it closes.
        if (!hasFocus) {
            return;
        }
        if (dialog != null) {
            ImageView loadingIv = dialog.findViewById(R.id.loading_iv);
            Animation loadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_loading);
            loadingIv.startAnimation(loadingAnim);
        }
    }
}
