/*
 * Binds two parallel voltage arrays to RecyclerView rows. Row i shows the low and high value at
 * index i and the date string at the same index of MyApp.runDays.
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
 * One row a day: the date from MyApp.runDays at the same index, the lowest and the highest
 * battery voltage.
 */
public class BatteryDataAdapter extends RecyclerView.Adapter<BatteryDataAdapter.ViewHolder> {
    private Context context;
    /**
     * Index i is day i, the same index as runDays. The array is held by reference, so changes the
     * caller makes show up the next time a row is bound.
     */
    private float[] dataLow;
    private float[] dataHigh;

    public BatteryDataAdapter(Context context, float[] dataLow, float[] dataHigh) {
        this.context = context;
        this.dataLow = dataLow;
        this.dataHigh = dataHigh;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_battery_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // runDays has 60 slots, so a position past it, or a slot not yet filled, shows an empty
        // date instead of throwing or printing "null". For example, position 70 gives "".
        String day = position < MyApp.runDays.length ? MyApp.runDays[position] : null;
        holder.dateTv.setText(day == null ? "" : day);
        // String.valueOf prints the float as it is, with no unit or rounding, so 12.5f shows as
        // "12.5".
        holder.lowTv.setText(String.valueOf(dataLow[position]));
        holder.highTv.setText(String.valueOf(dataHigh[position]));
    }

    @Override
    public int getItemCount() {
        // The arrays come from two replies; only the days both have are shown.
        if (dataLow == null || dataHigh == null) {
            return 0;
        }
        // With 30 low values and 28 high values, 28 rows show and the last two low values are
        // never bound.
        return Math.min(dataLow.length, dataHigh.length);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateTv;
        TextView lowTv;
        TextView highTv;

        /**
         * Looks up the three text views once per inflated row, so binding only has to set text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.battery_date_tv);
            lowTv = itemView.findViewById(R.id.battery_low_tv);
            highTv = itemView.findViewById(R.id.battery_high_tv);
        }
    }
}
