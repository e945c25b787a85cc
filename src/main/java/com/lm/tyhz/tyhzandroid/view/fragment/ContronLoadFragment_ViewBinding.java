/*
 * Finds ContronLoadFragment's views by id, assigns them to its fields and routes clicks on
 * refresh_tv and detail_tv to onViewClicked; unbind reverses every step.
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

public class ContronLoadFragment_ViewBinding implements Unbinder {
  private ContronLoadFragment target;

  private View refreshTvView;

  private View detailTvView;

  @UiThread
  public ContronLoadFragment_ViewBinding(final ContronLoadFragment target, View source) {
    this.target = target;

    View view;
    target.vTv = Utils.findRequiredViewAsType(source, R.id.v_tv, "field 'vTv'", TextView.class);
    target.aTv = Utils.findRequiredViewAsType(source, R.id.a_tv, "field 'aTv'", TextView.class);
    target.wTv = Utils.findRequiredViewAsType(source, R.id.w_tv, "field 'wTv'", TextView.class);
    target.dayDischargeTv = Utils.findRequiredViewAsType(source, R.id.day_discharge_tv, "field 'dayDischargeTv'", TextView.class);
    target.allDischargeTv = Utils.findRequiredViewAsType(source, R.id.all_discharge_tv, "field 'allDischargeTv'", TextView.class);
    target.chartLc = Utils.findRequiredViewAsType(source, R.id.chart_lc, "field 'chartLc'", LineChart.class);
    target.runDaysTv = Utils.findRequiredViewAsType(source, R.id.run_days_tv, "field 'runDaysTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.unitChartTv = Utils.findRequiredViewAsType(source, R.id.unit_chart_tv, "field 'unitChartTv'", TextView.class);
    target.titleChartTv = Utils.findRequiredViewAsType(source, R.id.title_chart_tv, "field 'titleChartTv'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, so a missing view fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
    refreshTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send the
    // command twice.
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
    ContronLoadFragment target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, which is why MyHandler checks refreshLayout
    // before using it.
    target.vTv = null;
    target.aTv = null;
    target.wTv = null;
    target.dayDischargeTv = null;
    target.allDischargeTv = null;
    target.chartLc = null;
    target.runDaysTv = null;
    target.refreshLayout = null;
    target.unitChartTv = null;
    target.titleChartTv = null;

    // Listeners are detached so the views no longer reference the fragment.
    refreshTvView.setOnClickListener(null);
    refreshTvView = null;
    detailTvView.setOnClickListener(null);
    detailTvView = null;
  }
}
