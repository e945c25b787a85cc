/*
 * Lets the user pick a numeric setting on a slider, in a centered dialog with a checkbox that
 * jumps to a default value. The slider bounds and the default are scaled by a multiplier, eddydj,
 * taken from AppData or the config. User drags are snapped to steps of 0.1 × eddydj when the
 * multiplier is 2 or 4. Confirm closes the dialog and sends the slider's float value as a string
 * to the callback set by setDialogCallback; cancel closes it and calls dialogCancle.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.text.DecimalFormat;

public class SlideSetDialog {
    SlideSetDialogCcallback dialogcallback;
    private int eddydj;
    Context context;
    Dialog dialog;
    TextView titleTV, defineTV, cancelTV,tvValue;
    CheckBox cbDefault;
    SignSeekBar seekBar;
    private static DecimalFormat df = new DecimalFormat("0.0");

    @SuppressLint("WrongViewCast")
    public SlideSetDialog(Context context, String title, final float defaultValue, final float max, float min, float initValue) {

        this.context = context;
        // The multiplier comes from the read value and falls back to the config when that is 0. It
        // is forced to 1 when batteryTypeRead is 0, whatever the other two hold.
        eddydj = AppData.eddydjRead;
        if (eddydj==0){
            eddydj = MyApp.configBean.getEddydj();
        }
        if (AppData.batteryTypeRead==0){
            eddydj=1;
        }
        dialog = new Dialog(context, R.style.succeedDialog);//创建Dialog并设置样式主题
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_slide_set, null);
        dialog.setContentView(mview);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog

        titleTV = mview.findViewById(R.id.dialog_set_title);
        titleTV.setText(title);
        tvValue= mview.findViewById(R.id.set_slide_tv);
        // The label starts with initValue in Float.toString form and switches to the 0.0 pattern
        // once the user drags.
        tvValue.setText(initValue+"");
        cbDefault = mview.findViewById(R.id.slide_set_cb);
        seekBar = mview.findViewById(R.id.set_dialog_seek_bar);

        cbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking does nothing. Only checking moves the slider, to the default scaled
                // by eddydj; for example, 14.4 with eddydj 2 gives 28.8.
                if (isChecked){
                    tvValue.setText((defaultValue*eddydj)+"");
                    seekBar.setProgress(defaultValue*eddydj);
                }
            }
        });

        // Min and max are scaled by eddydj but initValue is used as given, so it is treated as
        // already scaled. For example, min 10 and max 15 with eddydj 2 give a range of 20 to 30.
        seekBar.getConfigBuilder()
                .min(min*eddydj)
                .max(max*eddydj)
                .progress(initValue)
                .build();
        seekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Only user drags are snapped and relabelled, and only they clear the default
                // checkbox.
                if (fromUserTouch) {
                    // 按电压倍数对齐到 0.1 × eddydj 的整数倍
                    if (eddydj == 2 && (progressFloat*10) % 2 != 0) {
                        // Rounds an odd tenth up to the next even one: 12.3 × 10 = 123 and 123 % 2
                        // = 1, so the value becomes 12.4.
                        progressFloat += 0.1f;
                        seekBar.setProgress(progressFloat);
                    } else if (eddydj == 4 && (progressFloat*10) % 4 != 0) {
                        // Rounds down to a multiple of 0.4 by subtracting the remainder in tenths:
                        // 12.3 × 10 = 123 and 123 % 4 = 3, so 0.3 is taken off, giving 12.0.
                        float excess = 0f;
                        if ((progressFloat*10) % 4 == 1) {
                            excess = 0.1f;
                        }else if ((progressFloat*10) % 4 == 2){
                            excess = 0.20f;
                        }
                        if ((progressFloat*10) % 4 == 3){
                            excess = 0.30f;
                        }
                        progressFloat -= excess;
                        seekBar.setProgress(progressFloat);
                    }

                    tvValue.setText(df.format(progressFloat));
                    // Any drag clears the default box, since the value no longer has to match the
                    // default.
                    cbDefault.setChecked(false);
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }
        });

        defineTV = mview.findViewById(R.id.confirm_set_btn);
        defineTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The slider value is sent, not the label text, so the string is in Float.toString
                // form rather than the 0.0 pattern.
                dialogcallback.dialogDefine(seekBar.getProgressFloat() + "");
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


    public void setDialogCallback(SlideSetDialogCcallback dialogcallback) {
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

    public interface SlideSetDialogCcallback {
        public void dialogDefine(String msg);

        public void dialogCancle();
    }
}
