/*
 * Binds one array of daily energy values to RecyclerView rows. Row i takes its value from datas[i]
 * and its date from MyApp.runDays[i].
 */
package com.lm.tyhz.tyhzandroid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lm.tyhz.tyhzandroid.MyApp;
import com.lm.tyhz.tyhzandroid.R;

/**
 * One row a day: the date from MyApp.runDays at the same index, and the energy.
 */
public class PowerDataAdapter extends RecyclerView.Adapter<PowerDataAdapter.ViewHolder> {
    private Context context;
    private float[] datas;

    public PowerDataAdapter(Context context, float[] datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_power_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions of 60 or more, and run days that are still null, show an empty date. For
        // example, a 65-value array leaves its last five rows without a date.
        String day = position < MyApp.runDays.length ? MyApp.runDays[position] : null;
        holder.dateTv.setText(day == null ? "" : day);
        // Printed with String.valueOf and no unit, so 3.0f shows as "3.0".
        holder.valueTv.setText(String.valueOf(datas[position]));
    }

    @Override
    public int getItemCount() {
        // A null array shows no rows instead of failing.
        return datas == null ? 0 : datas.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView valueTv;

        ViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.power_date_tv);
            valueTv = itemView.findViewById(R.id.power_value_tv);
        }
    }
}
