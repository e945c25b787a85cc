/*
 * Backs the rows of a choice dialog with a list of LoadModeBean, showing each name and a check
 * mark on every bean flagged as chosen. The chosen state lives in the beans themselves, so the
 * caller changes the flags and the list is redrawn. Nothing here makes sure that only one bean is
 * flagged.
 */
package com.lm.tyhz.tyhzandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.R;
import com.lm.tyhz.tyhzandroid.bean.LoadModeBean;

import java.util.ArrayList;

/**
 * The rows of the choice dialogs: the name and, for the chosen one, a check mark.
 */
public class LoadModeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so flags the caller changes appear the next time rows are drawn.
     */
    private ArrayList<LoadModeBean> list;

    public LoadModeAdapter(Context context, ArrayList<LoadModeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty dialog. getItem and getView are then never asked for a
        // position, since none is below a count of 0.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and looks up its child views only when the list has no row to reuse. A
        // reused convertView carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_load_mode, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.load_mode_name_tv);
            holder.choosedIv = convertView.findViewById(R.id.load_mode_choosed_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoadModeBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not the
        // row is checked.
        holder.choosedIv.setVisibility(bean.isChoosed() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        ImageView choosedIv;
    }
}
