/*
 * Offers voltage levels in a centered list dialog four fifths of the screen wide. An auto-detect
 * row always comes first, followed by 12V, 24V and 48V rows for whichever of the levels 1, 2 and 4
 * lie within the config's minimum and maximum. Tapping a row closes the dialog and reports a level
 * number to the callback given to the constructor. A tap outside closes the dialog without any
 * callback.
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

public class VoltageLevelDialog {
    /**
     * Only set by setDialogCallback, and item taps never read it.
     */
    LoadModeCallback dialogcallback;
    Context context;
    Dialog dialog;
    ListView listView;
    ArrayList<LoadModeBean> list;

    public VoltageLevelDialog(Context context, final LoadModeCallback dialogcallback) {
        this.context = context;
        dialog = new Dialog(context, R.style.succeedDialog);//创建Dialog并设置样式主题
        View mview = LayoutInflater.from(context).inflate(R.layout.dialog_load_mode, null);
        dialog.setContentView(mview);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        listView = mview.findViewById(R.id.listview_load_mode);
        list = new ArrayList<>();


        // This row is added unconditionally, so position 0 always means auto-detect and the list
        // is never empty.
        LoadModeBean bean = new LoadModeBean();
        bean.setChoosed(false);
        bean.setName(context.getResources().getString(R.string.zishibie));
        list.add(bean);
        // A level is offered when min <= level <= max; for example, min 2 and max 4 give the rows
        // auto, 24V and 48V.
        if (MyApp.configBean.getUnLiMinVLevel() <= 1&&MyApp.configBean.getUnLiMaxVLevel() >= 1) {
            LoadModeBean bean1 = new LoadModeBean();
            bean1.setChoosed(false);
            bean1.setName("12V");
            list.add(bean1);
        }

        if (MyApp.configBean.getUnLiMinVLevel() <= 2&&MyApp.configBean.getUnLiMaxVLevel() >= 2) {
            LoadModeBean bean2 = new LoadModeBean();
            bean2.setChoosed(false);
            bean2.setName("24V");
            list.add(bean2);
        }
        if (MyApp.configBean.getUnLiMinVLevel() <= 4&&MyApp.configBean.getUnLiMaxVLevel() >= 4) {
            LoadModeBean bean3 = new LoadModeBean();
            bean3.setChoosed(false);
            bean3.setName("48V");
            list.add(bean3);
        }


        LoadModeAdapter adapter = new LoadModeAdapter(context, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dismiss();
                // 0 为自识别，其余按名称换算成电压等级
                if (position>0){
                    if (list.get(position).getName().equals("12V")){
                        position=1;
                    }else if (list.get(position).getName().equals("24V")){
                        position=2;
                    }else if (list.get(position).getName().equals("48V")){
                        position=4;
                    }
                }

                // Uses the constructor parameter, which shadows the field, so setDialogCallback
                // does not change which callback a tap reports to.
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
        /**
         * level is 0 for auto-detect, or the level 1, 2 or 4.
         */
        public void dialogDefine(int level);
    }
}
