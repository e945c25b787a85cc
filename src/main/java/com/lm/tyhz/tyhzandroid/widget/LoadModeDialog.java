/*
 * Shows a centered pick-list of load modes, four fifths of the screen wide, whose rows come from
 * the feature flags in the shared MyApp.configBean. The constructor builds the whole dialog, and
 * show, hide and dismiss only forward to the wrapped Dialog. Tapping a row closes the dialog and
 * hands that row's display text to the callback given to the constructor, so callers receive a
 * name, not an index.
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

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.adapter.LoadModeAdapter;
import com.lm.tyhz.tyhzandroid.bean.LoadModeBean;
import com.lm.tyhz.tyhzandroid.utils.ScreenUtils;

import java.util.ArrayList;

public class LoadModeDialog {
    /**
     * Stays null unless setDialogCallback is called. Item clicks never read it, because inside the
     * listener the constructor parameter of the same name shadows it.
     */
    LoadModeCallback dialogcallback;
    Context context;
    Dialog dialog;
    ListView listView;
    ArrayList<LoadModeBean> list;

    public LoadModeDialog(Context context, final LoadModeCallback dialogcallback) {
        this.context = context;
        dialog = new Dialog(context, R.style.succeedDialog);//创建Dialog并设置样式主题
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_load_mode, null);
        dialog.setContentView(mview);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Integer math truncates: a 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        listView = mview.findViewById(R.id.listview_load_mode);
        list = new ArrayList<>();

        // Each enabled flag appends one row, so the order of these checks sets the row order and
        // the row count. With every flag off the list is empty and no row can be picked.
        if (MyApp.configBean.isHasMTMode()) {
            LoadModeBean bean = new LoadModeBean();
            bean.setChoosed(false);
            bean.setName(context.getResources().getString(R.string.shoudongmishi));
            list.add(bean);
        }
        if (MyApp.configBean.isHas24HMode()) {
            LoadModeBean bean1 = new LoadModeBean();
            bean1.setChoosed(false);
            // Unlike the other rows, this label is a fixed literal, so it reads the same in every
            // language.
            bean1.setName("24H");
            list.add(bean1);
        }
        if (MyApp.configBean.isHasD2DMode()) {
            LoadModeBean bean2 = new LoadModeBean();
            bean2.setChoosed(false);
            bean2.setName(context.getResources().getString(R.string.d2d_mode));
            list.add(bean2);
        }
        if (MyApp.configBean.isHasLightOnMode()) {
            LoadModeBean bean3 = new LoadModeBean();
            bean3.setChoosed(false);
            bean3.setName(context.getResources().getString(R.string.gudingliangdengshichang));
            list.add(bean3);
        }
        if (MyApp.configBean.isHasTOTMode()) {
            LoadModeBean bean4 = new LoadModeBean();
            bean4.setChoosed(false);
            bean4.setName(context.getResources().getString(R.string.t0t_mode));
            list.add(bean4);
        }
        if (MyApp.configBean.isHasTimerMode()) {
            LoadModeBean bean5 = new LoadModeBean();
            bean5.setChoosed(false);
            bean5.setName(context.getResources().getString(R.string.dingshikongzhi));
            list.add(bean5);
        }

        LoadModeAdapter adapter = new LoadModeAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes list directly because the adapter shows that same list in
                // the same order.
                dismiss();
                dialogcallback.dialogDefine(list.get(position).getName());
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
        public void dialogDefine(String msg);
    }
}
