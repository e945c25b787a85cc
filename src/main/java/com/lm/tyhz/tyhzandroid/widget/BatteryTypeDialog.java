/*
 * Offers a fixed list of four battery-type choices in a centered dialog and reports the tapped
 * row's position to a LoadModeCallback. The constructor fills a LoadModeBean list and hands it to
 * LoadModeAdapter for the ListView. The item listener dismisses the dialog before calling back.
 * Tapping outside does not close the dialog, so a row tap is the only way out besides the back
 * key.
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
public class BatteryTypeDialog {
    Dialog dialog;
    Context context;
    LoadModeCallback dialogcallback;
    ListView listView;

    public BatteryTypeDialog(Context context, LoadModeCallback dialogcallback) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.succeedDialog);

        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_load_mode, null);// 得到加载view
        dialog.setContentView(mview);// 设置布局

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        // 宽度设置屏幕的0.8
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        // Width is 4/5 of the screen width, computed with integers, for example 720*4/5 = 576.
        dialogWindow.setAttributes(lp);

        // Outside touches are ignored, so the user must pick a row or press back.
        dialog.setCanceledOnTouchOutside(false);

        listView = mview.findViewById(R.id.listview_load_mode);

        // The order of the adds decides the reported position: 0 for R.string.lidian, 1 for
        // R.string.yeti, 2 for R.string.jiaoti and 3 for "AGM". Reordering them changes the
        // numbers callers receive.
        ArrayList<LoadModeBean> list = new ArrayList<>();
        LoadModeBean lidianBean = new LoadModeBean();
        // No row starts as chosen.
        lidianBean.setChoosed(false);
        lidianBean.setName(context.getText(R.string.lidian).toString());
        list.add(lidianBean);

        LoadModeBean yetiBean = new LoadModeBean();
        yetiBean.setChoosed(false);
        yetiBean.setName(context.getText(R.string.yeti).toString());
        list.add(yetiBean);

        LoadModeBean jiaotiBean = new LoadModeBean();
        jiaotiBean.setChoosed(false);
        jiaotiBean.setName(context.getText(R.string.jiaoti).toString());
        list.add(jiaotiBean);

        LoadModeBean agmBean = new LoadModeBean();
        agmBean.setChoosed(false);
        agmBean.setName("AGM");
        list.add(agmBean);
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
