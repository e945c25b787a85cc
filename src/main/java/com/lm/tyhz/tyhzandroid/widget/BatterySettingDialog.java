/*
 * Builds and shows a single dialog for picking one battery voltage threshold, by typing, by
 * dragging a SignSeekBar, by ticking a default box, or by ticking one of five Soc boxes.
 * createDialog wires every listener. The title set afterwards through setTitleText chooses which
 * of four rule sets apply; each compares the new value with the other thresholds kept in AppData
 * and the gap limits in MyApp.configBean. Screen values are base values multiplied by eddydj and
 * are divided by it again before checks and before the confirm callback. One static instance,
 * static scratch fields and tempGchf are shared by all listeners, so only one dialog exists at a
 * time.
 */
package com.lm.tyhz.tyhzandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.utils.AppData;
import com.lm.tyhz.tyhzandroid.utils.ToastUitl;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Instances come only from createDialog, and the instance setters below all act on the static
 * dialog field rather than on this.
 */
public class BatterySettingDialog extends Dialog {

    /**
     * Holds the one live dialog. createDialog dismisses and replaces it, and every listener and
     * setter reaches the dialog through this field.
     */
    private static BatterySettingDialog dialog;
    private String title;
    private Context mContext;
    /**
     * Slider and typed-value bounds in displayed units, that is min and max times eddydj.
     * createDialog writes them and the confirm listener reads them, so they always follow the most
     * recently created dialog.
     */
    static float maxf;
    static float minf;
    /**
     * Scratch operands for every gap check. Each check reassigns both from Float.toString and
     * subtracts them as BigDecimal, so the gap comes from the decimal forms rather than from float
     * subtraction. For example, 12.0 and 11.6 give 0.4 before the result is turned back into a
     * float.
     */
    static BigDecimal minuend;
    static BigDecimal subtrahend ;
    /**
     * Last computed gap. It is meaningful only right after the subtraction that set it, because
     * every check overwrites it.
     */
    static float difference;
    /**
     * Value waiting to be written to AppData.gchf on confirm, where 0 means nothing is pending.
     * createDialog clears it, so a value left by an earlier dialog is not written again.
     */
    private static float tempGchf;
    /**
     * Formats to one decimal using DecimalFormat's default half-even rounding and the default
     * locale. Callers replace a comma with a dot so Float.valueOf can parse the output where the
     * locale uses a comma separator.
     */
    private static DecimalFormat df = new DecimalFormat("0.0");
    /**
     * The private constructor for initialization
     *
     * @param context the context
     */
    private BatterySettingDialog(Context context) {
        super(context);
        this.mContext =context;
    }

    /**
     * Passes a theme resource to Dialog and keeps the context, as the one-argument constructor
     * does.
     */
    private BatterySettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext =context;
    }

    /**
     * Shows the dialog and returns the static instance. min, max and defaultValue are base values
     * and eddydjArg scales them for display. initValue is a base value, or a Soc index from 1 to 5
     * when showSoc is set and it is below 6. batteryType 0 makes the text field editable and turns
     * on the checks guarded by batteryType == 0.
     */
    public static BatterySettingDialog createDialog(final Context context,int batteryType/*电池类型，以判断是否可手动输入*/,boolean showSoc, int eddydjArg, float min, float max, float defaultValue,float initValue, final OnButtonClickListener onButtonClickListener) {
        // A multiplier of 0 (level not detected) leaves the values unscaled, as 1 does, and is
        // never used to divide or to scale to 0.
        final int eddydj = eddydjArg == 0 ? 1 : eddydjArg;

        try {
            // Closes any dialog still showing before the static field is replaced, so at most one
            // is visible and the statics below belong to this dialog.
            dismissDialog();
            tempGchf = 0;
            dialog = new BatterySettingDialog(context);
            dialog.setContentView(R.layout.dialog_setting_battery);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // The dialog is shown before its views are looked up and wired, so all the setup below
            // works on a visible dialog. Initial values set further down pass through whichever
            // listeners were attached before them.
            dialog.show();
            final TextView titleTv = dialog.findViewById(R.id.title_tv);
            final CheckBox useDefaultCb = dialog.findViewById(R.id.use_default_cb);
            final EditText setVEt = dialog.findViewById(R.id.set_v_et);
            // 去掉单独输入的小数点以及多余的小数点
            setVEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A lone dot is cleared, so the field never holds just ".". A leading dot
                    // followed by digits stays here and is read as 0 on confirm.
                    if (setVEt.getText().toString().length() == 1 && setVEt.getText().toString().equals(".")) {
                        setVEt.setText("");
                    }
                    if (s.toString().indexOf(".") >= 0) {
                            //只能有一个.
                            if (setVEt.getText().toString().indexOf(".", setVEt.getText().toString().indexOf(".") + 1) > 0) {
                                // Removes what was just typed, wherever the cursor is.
                                setVEt.setText(setVEt.getText().toString().substring(0, start) + setVEt.getText().toString().substring(start + count));
                                setVEt.setSelection(start);
                            }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            setVEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Puts the cursor at the end on focus so typing appends.
                        setVEt.setSelection(setVEt.getText().toString().length());
                    }
                }
            });
            // Only batteryType 0 allows typing. Other types get a field that takes no focus and
            // shows no cursor, so its value comes from the slider, the default box or the Soc
            // boxes through setText.
            if (batteryType == 0) {
                setEditEnable(setVEt, true);
            }else{
                setEditEnable(setVEt, false);
            }
            final SignSeekBar seekBar = dialog.findViewById(R.id.seek_bar);
            final LinearLayout socLl = dialog.findViewById(R.id.soc_ll);
            final TextView soc1Tv = dialog.findViewById(R.id.soc1_tv);
            final TextView soc2Tv = dialog.findViewById(R.id.soc2_tv);
            final TextView soc3Tv = dialog.findViewById(R.id.soc3_tv);
            final TextView soc4Tv = dialog.findViewById(R.id.soc4_tv);
            final TextView soc5Tv = dialog.findViewById(R.id.soc5_tv);
            final CheckBox soc1Cb = dialog.findViewById(R.id.soc1_cb);
            final CheckBox soc2Cb = dialog.findViewById(R.id.soc2_cb);
            final CheckBox soc3Cb = dialog.findViewById(R.id.soc3_cb);
            final CheckBox soc4Cb = dialog.findViewById(R.id.soc4_cb);
            final CheckBox soc5Cb = dialog.findViewById(R.id.soc5_cb);
            Button confirmBtn = dialog.findViewById(R.id.confirm_btn);
            Button cancelBtn = dialog.findViewById(R.id.cancel_btn);

            // Confirm picks its result in priority order. A ticked Soc box returns its index 1 to
            // 5 with no range or gap checks. Otherwise the typed value is range-checked, rounded
            // and checked against the other thresholds for the current title. A failed check shows
            // a toast, usually moves the slider to the nearest allowed value, and returns without
            // dismissing, so the user must confirm again.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float result;

                    // The Soc listeners keep at most one box ticked, so the first ticked box found
                    // here is the only one.
                    if (soc1Cb.isChecked()) {
                        result = 1;
                    } else if (soc2Cb.isChecked()) {
                        result = 2;
                    } else if (soc3Cb.isChecked()) {
                        result = 3;
                    } else if (soc4Cb.isChecked()) {
                        result = 4;
                    } else if (soc5Cb.isChecked()) {
                        result = 5;
                    } else {
                        String vs = setVEt.getText().toString().trim();
                        // Empty text, or text starting with ".", becomes "0". That passes the
                        // range check only when minf is not above 0.
                        if (TextUtils.isEmpty(vs) || vs.startsWith(".")) {
                            vs = "0";
                        }
                        if (eddydj != 0) {
                            // The typed text is in displayed units, so it is range-checked against
                            // minf and maxf as typed, and it is divided by eddydj for the result.
                            // For example, with eddydj 2 and a range of 21.6 to 25.6, typing 24.0
                            // passes and yields 12.0.
                            result = Float.valueOf(vs) / eddydj;
                            if (Float.valueOf(vs) < minf || Float.valueOf(vs) > maxf) {
                                ToastUitl.showShort(context, context.getText(R.string.qingshuruquzhifanweineideshuzi).toString());
                                return;
                            }
                        } else {
                            result = Float.valueOf(vs);
                            if (result < minf || result > maxf) {
                                ToastUitl.showShort(context, context.getText(R.string.qingshuruquzhifanweineideshuzi).toString());
                                return;
                            }
                        }
                        //保留一位小数
                        result = Float.valueOf(df.format(result).replaceAll(",","."));
                        // The title decides which pairwise rules apply. A title that matches none
                        // of the four resource strings skips them all, leaving only the range
                        // check.
                        String title = titleTv.getText().toString().trim();
                        if (title.equals(context.getText(R.string.diyabaohu).toString())) {
                            // The stored AppData.dyhf is replaced by the default when it lies
                            // outside the allowed range, so the gap is measured from a value
                            // inside that range.
                            float hf = AppData.dyhf;
                            float min = MyApp.configBean.getDyhfMin();
                            float max = MyApp.configBean.getDyhfMax();
                            float def = MyApp.configBean.getDyhfDefault();
                            // These fixed bounds depend on AppData.batteryType, while the gap
                            // checks below depend on the batteryType argument.
                            if(AppData.batteryType != 0){
                                min = 11.4F;
                                max = 12.8F;
                                def = 12.0F;
                            }
                            // For example, with AppData.batteryType non-zero, a dyhf of 13.0 lies
                            // outside 11.4 to 12.8 and is replaced by 12.0. A dyhf of 12.8 is
                            // kept, because both bounds are inclusive.
                            hf = hf<min || hf>max ? def:hf;
                            minuend = new BigDecimal(Float.toString(hf));
                            subtrahend = new BigDecimal(Float.toString(result));
                            difference = minuend.subtract(subtrahend).floatValue();
                            //低压保护与低压恢复之间要保持一定差值
                            if (difference<MyApp.configBean.getDyhf_dybhMin()){
                                Log.e("aaa", hf - result + "< "+ MyApp.configBean.getDyhf_dybhMin());
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin() * eddydj);
                                // The slider moves to the highest allowed value, dyhf minus the
                                // minimum gap, scaled for display. For example, dyhf 12.0, a gap
                                // of 0.5 and eddydj 2 put it at 23.0, and the field then shows
                                // what the slider reports. The toast also shows the gap times
                                // eddydj.
                                seekBar.setProgress((hf-MyApp.configBean.getDyhf_dybhMin()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                // Returning keeps the dialog open without calling the listener.
                                // The corrected value is used only if the user confirms again.
                                return;
                            }
                            //低压保护与过充恢复之间要保持一定差值
                            float gchf = AppData.gchf;
                            // A -1 in AppData.gchf is replaced by configBean.getLiHfdyDefault()
                            // before the gap is measured.
                            if (gchf == -1) gchf = MyApp.configBean.getLiHfdyDefault();
                            minuend = new BigDecimal(Float.toString(gchf));
                            subtrahend = new BigDecimal(Float.toString(result));
                            difference = minuend.subtract(subtrahend).floatValue();
                            // This second gap is enforced only for batteryType 0, while the dyhf
                            // gap above applies to every type.
                            if (batteryType == 0 && difference <MyApp.configBean.getLigchf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyuguochonghuifu).toString() + MyApp.configBean.getLigchf_dybhMin() * eddydj);
                                seekBar.setProgress((gchf-MyApp.configBean.getLigchf_dybhMin()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                        } else if (title.equals(context.getText(R.string.diyahuifu).toString())) {
                            // AppData.dybh values 1 to 5 map to 11.6 to 12.0, the upper ends of
                            // the Soc labels. Each test reads the original AppData.dybh, so at
                            // most one mapping applies, and any other value passes through
                            // unchanged as a voltage.
                            float bh = AppData.dybh;
                            bh = AppData.dybh == 1 ? 11.6F : bh;
                            bh = AppData.dybh == 2 ? 11.7F : bh;
                            bh = AppData.dybh == 3 ? 11.8F : bh;
                            bh = AppData.dybh == 4 ? 11.9F : bh;
                            bh = AppData.dybh == 5 ? 12.0F : bh;
                            float min = MyApp.configBean.getDybhMin();
                            float max = MyApp.configBean.getDybhMax();
                            float def = MyApp.configBean.getDybhDefault();
                            if(AppData.batteryType != 0){
                                min = 10.8F;
                                max = 11.8F;
                                def = 11.2F;
                            }
                            // For example, with AppData.batteryType non-zero, dybh 3 becomes 11.8
                            // and is kept as the inclusive upper bound. dybh 5 becomes 12.0, which
                            // is out of range, and falls back to 11.2.
                            bh = bh<min || bh>max ? def:bh;
                            minuend = new BigDecimal(Float.toString(result));
                            subtrahend = new BigDecimal(Float.toString(bh));
                            // Here the new value is the minuend, so result minus the clamped bh
                            // must reach the minimum gap. On failure the slider moves up to bh
                            // plus the gap.
                            difference = minuend.subtract(subtrahend).floatValue();
                            //低压恢复与低压保护之间要保持一定差值
                            if (difference<MyApp.configBean.getDyhf_dybhMin()){
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin() * eddydj);
                                seekBar.setProgress((bh + MyApp.configBean.getDyhf_dybhMin()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                            //低压恢复与过充保护之间要保持一定差值
                            float gcbh = AppData.gcbh;
                            // A -1 in AppData.gcbh is replaced by configBean.getLiGcdyDefault()
                            // before the gap is measured.
                            if (gcbh == -1) gcbh = MyApp.configBean.getLiGcdyDefault();
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(result));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLigcdy_dyhfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyudiyahuifu).toString() + MyApp.configBean.getLigcdy_dyhfMin() * eddydj);
                                seekBar.setProgress((gcbh - MyApp.configBean.getLigcdy_dyhfMin()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                        } else if (title.equals(context.getResources().getString(R.string.ldgcbh))) {
                            // The ldgcbh branch checks the new value against AppData.gchf from
                            // both sides, then against the clamped AppData.dyhf.
                            float gchf = AppData.gchf;
                            if (gchf == -1) gchf = MyApp.configBean.getLiHfdyDefault();
                            minuend = new BigDecimal(Float.toString(result));
                            subtrahend = new BigDecimal(Float.toString(gchf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            //过充保护与过充恢复的差值不能超过最大值
                            if (batteryType == 0 && difference > MyApp.configBean.getLiGcdy_ligchfMax()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuida).toString() + MyApp.configBean.getLiGcdy_ligchfMax() * eddydj);
                                //保存差值，确认时写入过充恢复值
                                tempGchf = Float.valueOf(df.format(result - MyApp.configBean.getLiGcdy_ligchfMax()).replaceAll(",","."));
                                // The slider and field are set to the rounded result itself,
                                // scaled for display, so they keep showing the accepted value.
                                seekBar.setProgress(Float.valueOf(df.format(result * eddydj).replaceAll(",",".")));
                                setVEt.setText("" + seekBar.getProgressFloat());
                            }
                            // The lower-bound check still measures against the original gchf, not
                            // against tempGchf.
                            minuend = new BigDecimal(Float.toString(result));
                            subtrahend = new BigDecimal(Float.toString(gchf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            //过充保护与过充恢复的差值不能小于最小值
                            if (batteryType == 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuixiao).toString() + MyApp.configBean.getLiGcdy_ligchfMin() * eddydj);
                                seekBar.setProgress((gchf + MyApp.configBean.getLiGcdy_ligchfMin()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                            float dyhf = AppData.dyhf;
                            float min = MyApp.configBean.getDyhfMin();
                            float max = MyApp.configBean.getDyhfMax();
                            float def = MyApp.configBean.getDyhfDefault();
                            if(AppData.batteryType != 0){
                                min = 11.4F;
                                max = 12.8F;
                                def = 12.0F;
                            }
                            dyhf = dyhf<min || dyhf>max ? def : dyhf;
                            //过充保护与低压恢复之间要保持一定差值
                            minuend = new BigDecimal(Float.toString(result));
                            subtrahend = new BigDecimal(Float.toString(dyhf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            // The gap from the clamped dyhf must reach getLigcdy_dyhfMin for
                            // batteryType 0. On failure the slider moves to dyhf plus that gap.
                            if (batteryType == 0 && difference < MyApp.configBean.getLigcdy_dyhfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyudiyahuifu).toString() + MyApp.configBean.getLigcdy_dyhfMin() * eddydj);
                                seekBar.setProgress((MyApp.configBean.getLigcdy_dyhfMin() + dyhf) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                        } else if (title.equals(context.getResources().getString(R.string.ldgchf))) {
                            // In the ldgchf branch the gap from AppData.gcbh down to the new value
                            // must lie between the minimum and maximum gaps, and the new value
                            // must also sit far enough above the clamped dybh.
                            float gcbh = AppData.gcbh;
                            if (gcbh == -1) gcbh = MyApp.configBean.getLiGcdyDefault();
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(result));
                            difference = minuend.subtract(subtrahend).floatValue();
                            //过充保护与过充恢复的差值不能超过最大值
                            if (batteryType == 0 && difference > MyApp.configBean.getLiGcdy_ligchfMax()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuida).toString() + MyApp.configBean.getLiGcdy_ligchfMax() * eddydj);
                                // A gap that is too large moves the slider up to gcbh minus the
                                // maximum gap, and one too small moves it down to gcbh minus the
                                // minimum gap. For example, gcbh 14.4 with gaps of 0.5 to 1.0
                                // allows 13.4 to 13.9.
                                seekBar.setProgress((gcbh - MyApp.configBean.getLiGcdy_ligchfMax()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(result));
                            difference = minuend.subtract(subtrahend).floatValue();
                            //过充保护与过充恢复的差值不能小于最小值
                            if (batteryType == 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuixiao).toString() + MyApp.configBean.getLiGcdy_ligchfMin() * eddydj);
                                seekBar.setProgress((gcbh - MyApp.configBean.getLiGcdy_ligchfMin()) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                            //过充恢复与低压保护之间要保持一定差值
                            float bh = AppData.dybh;
                            bh = AppData.dybh == 1 ? 11.6F : bh;
                            bh = AppData.dybh == 2 ? 11.7F : bh;
                            bh = AppData.dybh == 3 ? 11.8F : bh;
                            bh = AppData.dybh == 4 ? 11.9F : bh;
                            bh = AppData.dybh == 5 ? 12.0F : bh;
                            float min = MyApp.configBean.getDybhMin();
                            float max = MyApp.configBean.getDybhMax();
                            float def = MyApp.configBean.getDybhDefault();
                            if(AppData.batteryType != 0){
                                min = 10.8F;
                                max = 11.8F;
                                def = 11.2F;
                            }
                            bh = bh<min || bh>max ? def:bh;
                            minuend = new BigDecimal(Float.toString(result));
                            subtrahend = new BigDecimal(Float.toString(bh));
                            difference = minuend.subtract(subtrahend).floatValue();
                            // The new value must sit at least getLigchf_dybhMin above the mapped
                            // and clamped dybh. On failure the slider moves to dybh plus that gap.
                            if (batteryType == 0 && difference < MyApp.configBean.getLigchf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyuguochonghuifu).toString() + MyApp.configBean.getLigchf_dybhMin() * eddydj);
                                seekBar.setProgress((MyApp.configBean.getLigchf_dybhMin() + bh) * eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                return;
                            }
                        }
                    }

                    if (tempGchf!=0) {
                        AppData.gchf = tempGchf;
                    }
                    // The callback gets base units, or the Soc index 1 to 5. It runs after
                    // AppData.gchf is updated and before the dialog closes.
                    onButtonClickListener.onConfirmClick(result);
                    dialog.dismiss();
                }
            });
            // Cancel closes the dialog without calling the listener or writing tempGchf.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Hiding the Soc row does not remove the boxes. With showSoc false, the initial value
            // also goes to the field and slider further down.
            if (showSoc) {
                socLl.setVisibility(View.VISIBLE);
            } else {
                socLl.setVisibility(View.GONE);
            }

            // Ticking the default box applies the same per-title gap rules to defaultValue but
            // never moves the slider. A failing value unticks the box, and that setChecked(false)
            // re-enters this listener with isChecked false, which does nothing. Unticking by the
            // user does nothing either.
            useDefaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        String title = titleTv.getText().toString().trim();
                        if (title.equals(context.getText(R.string.diyabaohu).toString())) {
                            float hf = AppData.dyhf;
                            float min = MyApp.configBean.getDyhfMin();
                            float max = MyApp.configBean.getDyhfMax();
                            float def = MyApp.configBean.getDyhfDefault();
                            if(AppData.batteryType != 0){
                                min = 11.4F;
                                max = 12.8F;
                                def = 12.0F;
                            }
                            hf = hf<min || hf>max ? def:hf;
                            minuend = new BigDecimal(Float.toString(hf));
                            subtrahend = new BigDecimal(Float.toString(defaultValue));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                            float gchf = AppData.gchf;
                            if (gchf == -1) gchf = MyApp.configBean.getLiHfdyDefault();
                            minuend = new BigDecimal(Float.toString(gchf));
                            subtrahend = new BigDecimal(Float.toString(defaultValue));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLigchf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyuguochonghuifu).toString() + MyApp.configBean.getLigchf_dybhMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                        } else if (title.equals(context.getText(R.string.diyahuifu).toString())) {
                            float bh = AppData.dybh;
                            bh = AppData.dybh == 1 ? 11.6F : bh;
                            bh = AppData.dybh == 2 ? 11.7F : bh;
                            bh = AppData.dybh == 3 ? 11.8F : bh;
                            bh = AppData.dybh == 4 ? 11.9F : bh;
                            bh = AppData.dybh == 5 ? 12.0F : bh;
                            float min = MyApp.configBean.getDybhMin();
                            float max = MyApp.configBean.getDybhMax();
                            float def = MyApp.configBean.getDybhDefault();
                            if(AppData.batteryType != 0){
                                min = 10.8F;
                                max = 11.8F;
                                def = 11.2F;
                            }
                            bh = bh<min || bh>max ? def:bh;
                            minuend = new BigDecimal(Float.toString(defaultValue));
                            subtrahend = new BigDecimal(Float.toString(bh));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                            float gcbh = AppData.gcbh;
                            if (gcbh == -1) gcbh = MyApp.configBean.getLiGcdyDefault();
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(defaultValue));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLigcdy_dyhfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyudiyahuifu).toString() + MyApp.configBean.getLigcdy_dyhfMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                        } else if (title.equals(context.getResources().getString(R.string.ldgcbh))) {
                            float gchf = AppData.gchf;
                            if (gchf == -1) gchf = MyApp.configBean.getLiHfdyDefault();
                            minuend = new BigDecimal(Float.toString(defaultValue));
                            subtrahend = new BigDecimal(Float.toString(gchf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference > MyApp.configBean.getLiGcdy_ligchfMax()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuida).toString() + MyApp.configBean.getLiGcdy_ligchfMax());
                                useDefaultCb.setChecked(false);
                                return;
                            }

                            minuend = new BigDecimal(Float.toString(defaultValue));
                            subtrahend = new BigDecimal(Float.toString(gchf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuixiao).toString() + MyApp.configBean.getLiGcdy_ligchfMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                            float dyhf = AppData.dyhf;
                            float min = MyApp.configBean.getDyhfMin();
                            float max = MyApp.configBean.getDyhfMax();
                            float def1 = MyApp.configBean.getDyhfDefault();
                            if(AppData.batteryType != 0){
                                min = 11.4F;
                                max = 12.8F;
                                def1 = 12.0F;
                            }
                            dyhf = dyhf<min || dyhf>max ? def1:dyhf;
                            minuend = new BigDecimal(Float.toString(defaultValue));
                            subtrahend = new BigDecimal(Float.toString(dyhf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLigcdy_dyhfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyudiyahuifu).toString() + MyApp.configBean.getLigcdy_dyhfMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                        } else if (title.equals(context.getResources().getString(R.string.ldgchf))) {
                            float gcbh = AppData.gcbh;
                            if (gcbh == -1) gcbh = MyApp.configBean.getLiGcdyDefault();
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(defaultValue));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference > MyApp.configBean.getLiGcdy_ligchfMax()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuida).toString() + MyApp.configBean.getLiGcdy_ligchfMax());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(defaultValue));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuixiao).toString() + MyApp.configBean.getLiGcdy_ligchfMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                            float bh = AppData.dybh;
                            bh = AppData.dybh == 1 ? 11.6F : bh;
                            bh = AppData.dybh == 2 ? 11.7F : bh;
                            bh = AppData.dybh == 3 ? 11.8F : bh;
                            bh = AppData.dybh == 4 ? 11.9F : bh;
                            bh = AppData.dybh == 5 ? 12.0F : bh;
                            float min = MyApp.configBean.getDybhMin();
                            float max = MyApp.configBean.getDybhMax();
                            float def1 = MyApp.configBean.getDybhDefault();
                            if(AppData.batteryType != 0){
                                min = 10.8F;
                                max = 11.8F;
                                def1 = 11.2F;
                            }
                            bh = bh<min || bh>max ? def1:bh;
                            minuend = new BigDecimal(Float.toString(defaultValue));
                            subtrahend = new BigDecimal(Float.toString(bh));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLigchf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyuguochonghuifu).toString() + MyApp.configBean.getLigchf_dybhMin());
                                useDefaultCb.setChecked(false);
                                return;
                            }
                        }
                        // A value that passes every check is put into the field in displayed
                        // units, so 12.0 with eddydj 2 shows "24.0". The Soc boxes are then
                        // cleared and the slider is moved. Clearing a box reaches its listener
                        // only with isChecked false, which it ignores.
                        setVEt.setText(String.valueOf(defaultValue*eddydj));
                        soc1Cb.setChecked(false);
                        soc2Cb.setChecked(false);
                        soc3Cb.setChecked(false);
                        soc4Cb.setChecked(false);
                        soc5Cb.setChecked(false);
                        seekBar.setProgress(defaultValue*eddydj);
                    }
                }
            });
            // Each Soc box checks its own fixed voltage, from 11.6 for Soc1 up to 12.0 for Soc5,
            // against the clamped AppData.dyhf, whatever the title or battery type. For example,
            // with dyhf 12.4 and a minimum gap of 0.5, Soc1 to Soc4 pass and Soc5, with a gap of
            // 0.4, is refused.
            soc1Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        float dyhf = AppData.dyhf;
                        float min = MyApp.configBean.getDyhfMin();
                        float max = MyApp.configBean.getDyhfMax();
                        float def = MyApp.configBean.getDyhfDefault();
                        if(AppData.batteryType != 0){
                            min = 11.4F;
                            max = 12.8F;
                            def = 12.0F;
                        }
                        dyhf = dyhf<min || dyhf>max ? def:dyhf;
                        minuend = new BigDecimal(Float.toString(dyhf));
                        subtrahend = new BigDecimal(Float.toString(11.6F));
                        difference = minuend.subtract(subtrahend).floatValue();
                        if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                            ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                            soc1Cb.setChecked(false);
                            return;
                        }
                        // A passing box unticks the default box and the other four, keeping at
                        // most one choice. Those unticks re-enter their listeners with isChecked
                        // false, which return at once.
                        useDefaultCb.setChecked(false);
                        soc2Cb.setChecked(false);
                        soc3Cb.setChecked(false);
                        soc4Cb.setChecked(false);
                        soc5Cb.setChecked(false);
                    }
                }
            });
            soc2Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        float dyhf = AppData.dyhf;
                        float min = MyApp.configBean.getDyhfMin();
                        float max = MyApp.configBean.getDyhfMax();
                        float def = MyApp.configBean.getDyhfDefault();
                        if(AppData.batteryType != 0){
                            min = 11.4F;
                            max = 12.8F;
                            def = 12.0F;
                        }
                        dyhf = dyhf<min || dyhf>max ? def:dyhf;
                        minuend = new BigDecimal(Float.toString(dyhf));
                        // Same rule as Soc1, using 11.7.
                        subtrahend = new BigDecimal(Float.toString(11.7F));
                        difference = minuend.subtract(subtrahend).floatValue();
                        if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                            ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                            soc2Cb.setChecked(false);
                            return;
                        }
                        useDefaultCb.setChecked(false);
                        soc1Cb.setChecked(false);
                        soc3Cb.setChecked(false);
                        soc4Cb.setChecked(false);
                        soc5Cb.setChecked(false);
                    }
                }
            });
            soc3Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        float dyhf = AppData.dyhf;
                        float min = MyApp.configBean.getDyhfMin();
                        float max = MyApp.configBean.getDyhfMax();
                        float def = MyApp.configBean.getDyhfDefault();
                        if(AppData.batteryType != 0){
                            min = 11.4F;
                            max = 12.8F;
                            def = 12.0F;
                        }
                        dyhf = dyhf<min || dyhf>max ? def:dyhf;
                        minuend = new BigDecimal(Float.toString(dyhf));
                        // Same rule as Soc1, using 11.8.
                        subtrahend = new BigDecimal(Float.toString(11.8F));
                        difference = minuend.subtract(subtrahend).floatValue();
                        if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                            ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                            soc3Cb.setChecked(false);
                            return;
                        }
                        useDefaultCb.setChecked(false);
                        soc1Cb.setChecked(false);
                        soc2Cb.setChecked(false);
                        soc4Cb.setChecked(false);
                        soc5Cb.setChecked(false);
                    }
                }
            });
            soc4Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        float dyhf = AppData.dyhf;
                        float min = MyApp.configBean.getDyhfMin();
                        float max = MyApp.configBean.getDyhfMax();
                        float def = MyApp.configBean.getDyhfDefault();
                        if(AppData.batteryType != 0){
                            min = 11.4F;
                            max = 12.8F;
                            def = 12.0F;
                        }
                        dyhf = dyhf<min || dyhf>max ? def:dyhf;
                        minuend = new BigDecimal(Float.toString(dyhf));
                        // Same rule as Soc1, using 11.9.
                        subtrahend = new BigDecimal(Float.toString(11.9F));
                        difference = minuend.subtract(subtrahend).floatValue();
                        if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                            ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                            soc4Cb.setChecked(false);
                            return;
                        }
                        useDefaultCb.setChecked(false);
                        soc1Cb.setChecked(false);
                        soc2Cb.setChecked(false);
                        soc3Cb.setChecked(false);
                        soc5Cb.setChecked(false);
                    }
                }
            });
            soc5Cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        float dyhf = AppData.dyhf;
                        float min = MyApp.configBean.getDyhfMin();
                        float max = MyApp.configBean.getDyhfMax();
                        float def = MyApp.configBean.getDyhfDefault();
                        if(AppData.batteryType != 0){
                            min = 11.4F;
                            max = 12.8F;
                            def = 12.0F;
                        }
                        dyhf = dyhf<min || dyhf>max ? def:dyhf;
                        minuend = new BigDecimal(Float.toString(dyhf));
                        // Same rule as Soc1, using 12.0, the highest Soc voltage and so the
                        // smallest gap below dyhf.
                        subtrahend = new BigDecimal(Float.toString(12.0F));
                        difference = minuend.subtract(subtrahend).floatValue();
                        if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                            ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin());
                            soc5Cb.setChecked(false);
                            return;
                        }
                        useDefaultCb.setChecked(false);
                        soc1Cb.setChecked(false);
                        soc2Cb.setChecked(false);
                        soc3Cb.setChecked(false);
                        soc4Cb.setChecked(false);
                    }
                }
            });

            // Stored statically so the confirm listener can range-check typed text after this
            // method has returned.
            minf = min;
            maxf = max;
            // min and max arrive in base units, but the slider range and the typed-value check use
            // them multiplied by eddydj. For example, 10.8 to 12.8 with eddydj 2 becomes 21.6 to
            // 25.6.
            if (eddydj != 0) {
                minf = min * eddydj;
                maxf = max * eddydj;
                // The labels show each Soc band scaled with double arithmetic, so with eddydj 2
                // Soc1 reads "Soc1（22.0~23.2）".
                soc1Tv.setText("Soc1（" + 11.0 * eddydj + "~" + 11.6 * eddydj + "）");
                soc2Tv.setText("Soc2（" + 11.1 * eddydj + "~" + 11.7 * eddydj + "）");
                soc3Tv.setText("Soc3（" + 11.2 * eddydj + "~" + 11.8 * eddydj + "）");
                soc4Tv.setText("Soc4（" + 11.4 * eddydj + "~" + 11.9 * eddydj + "）");
                soc5Tv.setText("Soc5（" + 11.6 * eddydj + "~" + 12.0 * eddydj + "）");
            }
            // The slider gets its scaled range before any initial progress is set below.
            seekBar.getConfigBuilder().min(minf).max(maxf).autoAdjustSectionMark().build();
            // With the Soc row shown, an initValue below 6 is treated as an index. Values 1 to 5
            // tick a box, which runs that box's listener and may be refused. 0, negative values
            // and fractions below 1 tick nothing and leave the field and slider unset. The cast
            // truncates, so 3.7 ticks Soc3.
            if (showSoc && initValue < 6) {
                switch ((int) initValue) {
                    case 1:
                        soc1Cb.setChecked(true);
                        break;
                    case 2:
                        soc2Cb.setChecked(true);
                        break;
                    case 3:
                        soc3Cb.setChecked(true);
                        break;
                    case 4:
                        soc4Cb.setChecked(true);
                        break;
                    case 5:
                        soc5Cb.setChecked(true);
                        break;
                }
            } else {
                // Otherwise initValue is a base value, so 12.0 with eddydj 2 shows "24.0" and
                // moves the slider to 24.0. The slider listener is attached afterwards, so this
                // does not run it.
                setVEt.setText(""+initValue*eddydj);
                seekBar.setProgress(initValue*eddydj);
            }

            // Acts only on user drags. It disables the slider, applies the per-title gap rules to
            // progressFloat divided by eddydj and corrects the slider where needed. It then
            // rounds, snaps for non-zero battery types, writes the field and clears every box
            // before enabling the slider again.
            seekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                    if (fromUser) {
                        // Disabled here and enabled again at the end of this block, so the slider
                        // takes no further input while setProgress corrections are made.
                        setSeekBarEnable(seekBar, false);
                        String title = titleTv.getText().toString().trim();
                        if (title.equals(context.getText(R.string.diyabaohu).toString())) {
                            float hf = AppData.dyhf;
                            float min = MyApp.configBean.getDyhfMin();
                            float max = MyApp.configBean.getDyhfMax();
                            float def = MyApp.configBean.getDyhfDefault();
                            if(AppData.batteryType != 0){
                                min = 11.4F;
                                max = 12.8F;
                                def = 12.0F;
                            }
                            hf = hf<min || hf>max ? def:hf;
                            minuend = new BigDecimal(Float.toString(hf));
                            // progressFloat is in displayed units, so it is divided by eddydj
                            // before it is compared with AppData values. For example, 23.6 with
                            // eddydj 2 is checked as 11.8.
                            subtrahend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin()*eddydj);
                                seekBar.setProgress((hf-MyApp.configBean.getDyhf_dybhMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                // Carrying the corrected value forward makes the next check
                                // measure the moved slider rather than the dragged position.
                                progressFloat = seekBar.getProgressFloat();
                            }
                            float gchf = AppData.gchf;
                            if (gchf == -1) gchf = MyApp.configBean.getLiHfdyDefault();
                            minuend = new BigDecimal(Float.toString(gchf));
                            subtrahend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            difference = minuend.subtract(subtrahend).floatValue();
                            // Enforced only for batteryType 0. The slider moves to gchf minus
                            // getLigchf_dybhMin, scaled for display.
                            if (batteryType == 0 && difference < MyApp.configBean.getLigchf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyuguochonghuifu).toString() + MyApp.configBean.getLigchf_dybhMin()*eddydj);
                                seekBar.setProgress((gchf-MyApp.configBean.getLigchf_dybhMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                            }
                        } else if (title.equals(context.getText(R.string.diyahuifu).toString())) {
                            float bh = AppData.dybh;
                            bh = AppData.dybh == 1 ? 11.6F : bh;
                            bh = AppData.dybh == 2 ? 11.7F : bh;
                            bh = AppData.dybh == 3 ? 11.8F : bh;
                            bh = AppData.dybh == 4 ? 11.9F : bh;
                            bh = AppData.dybh == 5 ? 12.0F : bh;
                            float min = MyApp.configBean.getDybhMin();
                            float max = MyApp.configBean.getDybhMax();
                            float def = MyApp.configBean.getDybhDefault();
                            if(AppData.batteryType != 0){
                                min = 10.8F;
                                max = 11.8F;
                                def = 11.2F;
                            }
                            bh = bh<min || bh>max ? def:bh;
                            // The drag in base units must sit at least the minimum gap above the
                            // mapped and clamped dybh. On failure the slider is raised to dybh
                            // plus the gap.
                            minuend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            subtrahend = new BigDecimal(Float.toString(bh));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (difference < MyApp.configBean.getDyhf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyudiyahuifu).toString() + MyApp.configBean.getDyhf_dybhMin()*eddydj);
                                seekBar.setProgress((bh + MyApp.configBean.getDyhf_dybhMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                progressFloat = seekBar.getProgressFloat();
                            }
                            float gcbh = AppData.gcbh;
                            if (gcbh == -1) gcbh = MyApp.configBean.getLiGcdyDefault();
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            difference = minuend.subtract(subtrahend).floatValue();
                            // Enforced only for batteryType 0. The slider drops to gcbh minus
                            // getLigcdy_dyhfMin.
                            if (batteryType == 0 && difference < MyApp.configBean.getLigcdy_dyhfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyudiyahuifu).toString() + MyApp.configBean.getLigcdy_dyhfMin()*eddydj);
                                seekBar.setProgress((gcbh - MyApp.configBean.getLigcdy_dyhfMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                            }
                        } else if (title.equals(context.getResources().getString(R.string.ldgcbh))) {
                            float gchf = AppData.gchf;
                            if (gchf == -1) gchf = MyApp.configBean.getLiHfdyDefault();
                            minuend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            subtrahend = new BigDecimal(Float.toString(gchf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference > MyApp.configBean.getLiGcdy_ligchfMax()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuida).toString() + MyApp.configBean.getLiGcdy_ligchfMax()*eddydj);
                                //保存差值，确认时写入过充恢复值
                                tempGchf = Float.valueOf(df.format(progressFloat).replaceAll(",","."))/eddydj - MyApp.configBean.getLiGcdy_ligchfMax();
                                setVEt.setText(""+df.format(progressFloat).replaceAll(",","."));
                                progressFloat = seekBar.getProgressFloat();
                            }
                            minuend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            subtrahend = new BigDecimal(Float.toString(gchf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuixiao).toString() + MyApp.configBean.getLiGcdy_ligchfMin()*eddydj);
                                seekBar.setProgress((gchf + MyApp.configBean.getLiGcdy_ligchfMin())*eddydj);
                                // Falling below the minimum gap moves the slider to gchf plus that
                                // gap and drops any pending tempGchf, because the value now fits
                                // against the stored gchf.
                                tempGchf = 0;
                                setVEt.setText(""+seekBar.getProgressFloat());
                                progressFloat = seekBar.getProgressFloat();
                            }else {
                                // Otherwise, when a tempGchf is pending, the drag is measured
                                // against it. For example, with tempGchf 13.6 from an earlier
                                // drag, a drag back to 28.0 with eddydj 2 and a minimum of 0.5
                                // gives 14.0 minus 13.6, which is 0.4, so tempGchf is lowered to
                                // 13.5.
                                minuend = new BigDecimal(Float.toString(progressFloat / eddydj));
                                subtrahend = new BigDecimal(Float.toString(tempGchf));
                                difference = minuend.subtract(subtrahend).floatValue();
                                if (batteryType == 0 && tempGchf != 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()){
                                    //减去差值后保护值与恢复值不达标的情况说明原保护值是较低的，附上较差值
                                    tempGchf = Float.valueOf(df.format(progressFloat).replaceAll(",","."))/eddydj - MyApp.configBean.getLiGcdy_ligchfMin();
                                }
                            }
                            float dyhf = AppData.dyhf;
                            float min = MyApp.configBean.getDyhfMin();
                            float max = MyApp.configBean.getDyhfMax();
                            float def = MyApp.configBean.getDyhfDefault();
                            if(AppData.batteryType != 0){
                                min = 11.4F;
                                max = 12.8F;
                                def = 12.0F;
                            }
                            dyhf = dyhf<min || dyhf>max ? def:dyhf;
                            minuend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            subtrahend = new BigDecimal(Float.toString(dyhf));
                            difference = minuend.subtract(subtrahend).floatValue();
                            // Enforced only for batteryType 0. The slider is raised to the clamped
                            // dyhf plus getLigcdy_dyhfMin.
                            if (batteryType == 0 && difference < MyApp.configBean.getLigcdy_dyhfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyudiyahuifu).toString() + MyApp.configBean.getLigcdy_dyhfMin()*eddydj);
                                seekBar.setProgress((dyhf + MyApp.configBean.getLigcdy_dyhfMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                            }
                        } else if (title.equals(context.getResources().getString(R.string.ldgchf))) {
                            // The ldgchf drag is kept between gcbh minus the maximum gap and gcbh
                            // minus the minimum gap, moving the slider to whichever bound it
                            // passed, and then at least getLigchf_dybhMin above dybh.
                            float gcbh = AppData.gcbh;
                            if (gcbh == -1) gcbh = MyApp.configBean.getLiGcdyDefault();
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference > MyApp.configBean.getLiGcdy_ligchfMax()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuida).toString() + MyApp.configBean.getLiGcdy_ligchfMax()*eddydj);
                                seekBar.setProgress((gcbh - MyApp.configBean.getLiGcdy_ligchfMax())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                progressFloat = seekBar.getProgressFloat();
                            }
                            minuend = new BigDecimal(Float.toString(gcbh));
                            subtrahend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLiGcdy_ligchfMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.guochongbaohuyuguochonghuifuzuixiao).toString() + MyApp.configBean.getLiGcdy_ligchfMin()*eddydj);
                                seekBar.setProgress((gcbh - MyApp.configBean.getLiGcdy_ligchfMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                                progressFloat = seekBar.getProgressFloat();
                            }
                            float bh = AppData.dybh;
                            bh = AppData.dybh == 1 ? 11.6F : bh;
                            bh = AppData.dybh == 2 ? 11.7F : bh;
                            bh = AppData.dybh == 3 ? 11.8F : bh;
                            bh = AppData.dybh == 4 ? 11.9F : bh;
                            bh = AppData.dybh == 5 ? 12.0F : bh;
                            float min = MyApp.configBean.getDybhMin();
                            float max = MyApp.configBean.getDybhMax();
                            float def = MyApp.configBean.getDybhDefault();
                            if(AppData.batteryType != 0){
                                min = 10.8F;
                                max = 11.8F;
                                def = 11.2F;
                            }
                            bh = bh<min || bh>max ? def:bh;
                            minuend = new BigDecimal(Float.toString(progressFloat/eddydj));
                            subtrahend = new BigDecimal(Float.toString(bh));
                            difference = minuend.subtract(subtrahend).floatValue();
                            if (batteryType == 0 && difference < MyApp.configBean.getLigchf_dybhMin()) {
                                ToastUitl.showShort(context, context.getText(R.string.diyabaohuyuguochonghuifu).toString() + MyApp.configBean.getLigchf_dybhMin()*eddydj);
                                seekBar.setProgress((bh + MyApp.configBean.getLigchf_dybhMin())*eddydj);
                                setVEt.setText(""+seekBar.getProgressFloat());
                            }


                        }
                        //保留一位小数
                        progressFloat = Float.valueOf(df.format(progressFloat).replaceAll(",","."));
                        // 按额定电压倍数对齐进度值
                        if(batteryType != 0 && eddydj==2) {
                            // For eddydj 2, an odd tenth is raised by 0.1 to the next even tenth.
                            // For example, 25.3 gives 253 mod 2 = 1 and becomes 25.4.
                            if( 10.0F*progressFloat%2.0F != 0.0F) {
                                progressFloat += 0.1f;
                                seekBar.setProgress(progressFloat);
                            }
                        }else if(batteryType != 0 && eddydj==4) {
                            // With eddydj 4, the remainder of the tenths modulo 4 is subtracted,
                            // rounding down to a multiple of 0.4. For example, 23.7 gives 237 mod
                            // 4 = 1 and becomes 23.6. A remainder that is not exactly 1, 2 or 3
                            // leaves excess at 0 and the value unchanged.
                            if (10.0F*progressFloat%4.0F != 0.0F) {
                                float excess = 0.0f;

                                if( 10.0F*progressFloat%4.0F == 1.0F) {
                                    excess = 0.1f;
                                }else if( 10.0F*progressFloat%4.0F == 2.0F) {
                                    excess = 0.2f;
                                }
                                if( 10.0F*progressFloat%4.0F == 3.0F) {
                                    excess = 0.3f;
                                }
                                progressFloat -= excess;
                                seekBar.setProgress(progressFloat);
                            }
                        }
                        // The field always ends with the rounded value, after any snapping,
                        // formatted to one decimal.
                        setVEt.setText(df.format(progressFloat).replaceAll(",","."));
                        // A drag replaces any default or Soc choice, so confirm then takes the
                        // typed-value path.
                        useDefaultCb.setChecked(false);
                        soc1Cb.setChecked(false);
                        soc2Cb.setChecked(false);
                        soc3Cb.setChecked(false);
                        soc4Cb.setChecked(false);
                        soc5Cb.setChecked(false);
                        setSeekBarEnable(seekBar, true);
                    }
                }

                // Left empty, because every correction happens in onProgressChanged.
                @Override
                public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

                }
            });

        } catch (Exception e) {

        }

        // Returns the static field, which is also what the instance setters act on, so calls can
        // be chained.
        return dialog;
    }

    /**
     * Sets whether the dialog is cancelable.
     *
     * @param isCancel the is cancel
     * @return the dialog
     */
    public BatterySettingDialog setCancel(boolean isCancel) {

        // Acts on the static dialog, which is this same object when called on the value
        // createDialog returned.
        dialog.setCancelable(isCancel);
        return dialog;
    }

    /**
     * Sets the title text.
     * @param str the title
     * @return the dialog
     */
    public BatterySettingDialog setTitleText(String str) {
        // The title text selects the rule set used by the confirm, default and slider listeners.
        // They read it each time they run, so calling this after createDialog takes effect.
        title = str;
        TextView titleTv = dialog.findViewById(R.id.title_tv);
        titleTv.setText(str);
        return dialog;


    }

    /**
     * 取消dialog
     */
    public static void dismissDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (null != dialog && dialog.isShowing()) dialog.dismiss();

    }

    /**
     * 设置Dialog消失的监听
     *
     * @param onDismissListener the dismiss listener
     * @return the dialog
     */
    public BatterySettingDialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Registers on the static dialog, does nothing if there is none, and returns the field
        // either way.
        if (null != dialog) dialog.setOnDismissListener(onDismissListener);
        return dialog;

    }

    /**
     * Receives the confirmed value in base units, or a Soc index from 1 to 5.
     */
    public interface OnButtonClickListener {
        void onConfirmClick(float result);
    }

    /**
     * Turns clickable, enabled, selected and focusable on or off together. The slider listener
     * turns them off while it corrects and back on when it is done.
     */
    private static void setSeekBarEnable(SignSeekBar seekBar, boolean enable) {
        seekBar.setClickable(enable);  //设置是否能被点击
        seekBar.setEnabled(enable);
        seekBar.setSelected(enable);
        seekBar.setFocusable(enable);
    }

    /**
     * With enable false the field shows no cursor, takes no focus by touch or key, and ignores
     * clicks, while setText can still change its text.
     */
    private static void setEditEnable(EditText editText, boolean enable) {
        editText.setCursorVisible(enable);
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setClickable(enable);
    }

    /**
     * Returns true when AppData.batteryType and AppData.batteryTypeRead are both zero or both
     * non-zero. Only whether each is zero is compared, not the values themselves.
     */
    private static boolean isSameType() {
        if (AppData.batteryType == 0) {
            if (AppData.batteryTypeRead == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (AppData.batteryTypeRead == 0) {
                return false;
            } else {
                return true;
            }
        }
    }
}
