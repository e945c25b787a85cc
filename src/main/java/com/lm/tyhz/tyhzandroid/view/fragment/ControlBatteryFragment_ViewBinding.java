/*
 * Connects ControlBatteryFragment's annotated fields to the views with those ids in the inflated
 * layout, and routes clicks on refresh_tv and detail_tv to its onViewClicked. The constructor does
 * every lookup at once. unbind reverses the work by nulling each field and detaching both click
 * listeners, and it may be called only once.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.lm.tyhz.tyhzandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ControlBatteryFragment_ViewBinding implements Unbinder {
    private ControlBatteryFragment target;

    /**
     * Kept so that unbind can detach the click listeners installed here.
     */
    private View refreshTvView;
    private View detailTvView;

    @UiThread
    public ControlBatteryFragment_ViewBinding(final ControlBatteryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing or the view has another type; the
        // string names the field in that error.
        target.vTv = Utils.findRequiredViewAsType(source, R.id.v_tv, "field 'vTv'", TextView.class);
        target.aTv = Utils.findRequiredViewAsType(source, R.id.a_tv, "field 'aTv'", TextView.class);
        target.cTv = Utils.findRequiredViewAsType(source, R.id.c_tv, "field 'cTv'", TextView.class);
        target.batteryStateTv = Utils.findRequiredViewAsType(source, R.id.battery_state_tv, "field 'batteryStateTv'", TextView.class);
        target.chargeStateTv = Utils.findRequiredViewAsType(source, R.id.charge_state_tv, "field 'chargeStateTv'", TextView.class);
        target.dischargeStateTv = Utils.findRequiredViewAsType(source, R.id.discharge_state_tv, "field 'dischargeStateTv'", TextView.class);
        target.chartLc = Utils.findRequiredViewAsType(source, R.id.chart_lc, "field 'chartLc'", LineChart.class);
        target.fullTimesTv = Utils.findRequiredViewAsType(source, R.id.full_times_tv, "field 'fullTimesTv'", TextView.class);
        target.lowTimesTv = Utils.findRequiredViewAsType(source, R.id.low_times_tv, "field 'lowTimesTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.unitChartTv = Utils.findRequiredViewAsType(source, R.id.unit_chart_tv, "field 'unitChartTv'", TextView.class);
        target.titleChartTv = Utils.findRequiredViewAsType(source, R.id.title_chart_tv, "field 'titleChartTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
        refreshTvView = view;
        // The debouncing listener suppresses rapid repeat clicks before passing the clicked view
        // to onViewClicked, whose id selects the case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_tv, "method 'onViewClicked'");
        detailTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlBatteryFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what the fragment's own refreshLayout null check in its timeout
        // handler relies on after the view is gone.
        target.vTv = null;
        target.aTv = null;
        target.cTv = null;
        target.batteryStateTv = null;
        target.chargeStateTv = null;
        target.dischargeStateTv = null;
        target.chartLc = null;
        target.fullTimesTv = null;
        target.lowTimesTv = null;
        target.refreshLayout = null;
        target.unitChartTv = null;
        target.titleChartTv = null;

        // Detaching the listeners stops clicks on a view that is still held from reaching the
        // fragment after unbind.
        refreshTvView.setOnClickListener(null);
        refreshTvView = null;
        detailTvView.setOnClickListener(null);
        detailTvView = null;
    }
}
