/*
 * Offers three charge choices in a centered list dialog and reports the tapped row's position to a
 * LoadModeCallback. The constructor builds LoadModeBean items and shows them through
 * LoadModeAdapter. The item listener dismisses the dialog before calling back. Tapping outside
 * closes the dialog without any callback.
 */
package com.lm.tyhz.tyhzandroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.adapter.LoadModeAdapter;
import com.lm.tyhz.tyhzandroid.bean.LoadModeBean;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 自定义dialog
 */
public class LiBatteryZeroChargeDialog {
    Dialog dialog;
    Context context;
    LoadModeCallback dialogcallback;
    ListView listView;

    public LiBatteryZeroChargeDialog(Context context, LoadModeCallback dialogcallback) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.succeedDialog);

        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_li_battery_zero_charge, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        // Width is 4/5 of the screen width, computed with integers, for example 720*4/5 = 576.
        dialogWindow.setAttributes(lp);

        // Unlike BatteryTypeDialog, an outside touch dismisses this dialog.
        dialog.setCanceledOnTouchOutside(true);

        listView = mview.findViewById(R.id.listview_load_mode);

        // The order of the adds sets the reported position: 0 for R.string.zhengchangchong, 1 for
        // R.string.jinchong and 2 for R.string.manchong.
        ArrayList<LoadModeBean> list = new ArrayList<>();
        LoadModeBean bean = new LoadModeBean();
        // All rows start as unchosen.
        bean.setChoosed(false);
        bean.setName(context.getResources().getString(R.string.zhengchangchong));
        list.add(bean);

        LoadModeBean bean1 = new LoadModeBean();
        bean1.setChoosed(false);
        bean1.setName(context.getResources().getString(R.string.jinchong));
        list.add(bean1);

        LoadModeBean bean2 = new LoadModeBean();
        bean2.setChoosed(false);
        bean2.setName(context.getResources().getString(R.string.manchong));
        list.add(bean2);

        LoadModeAdapter adapter = new LoadModeAdapter(context, list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // This uses the constructor's dialogcallback parameter, which shadows the field of
                // the same name inside the constructor.
                dialogcallback.dialogDefine(position);
            }
        });

    }

    public void setDialogCallback(LoadModeCallback dialogcallback) {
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

    public interface LoadModeCallback {

        public void dialogDefine(int position);

    }

}
