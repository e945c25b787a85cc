/*
 * Connects the fragment's annotated fields and click method to views in the inflated layout, and
 * releases them again. The constructor assigns each field by id and keeps the two clickable views
 * so that unbind can detach their listeners. unbind clears the target first, so a second call
 * throws.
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

public class ControlSunFragment_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; this is the already-cleared check.
   */
  private ControlSunFragment target;

  private View refreshTvView;
  private View detailTvView;

  @UiThread
  public ControlSunFragment_ViewBinding(final ControlSunFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain every bound id.
    target.vTv = Utils.findRequiredViewAsType(source, R.id.v_tv, "field 'vTv'", TextView.class);
    target.aTv = Utils.findRequiredViewAsType(source, R.id.a_tv, "field 'aTv'", TextView.class);
    target.wTv = Utils.findRequiredViewAsType(source, R.id.w_tv, "field 'wTv'", TextView.class);
    target.dayChargeTv = Utils.findRequiredViewAsType(source, R.id.day_charge_tv, "field 'dayChargeTv'", TextView.class);
    target.allChargeTv = Utils.findRequiredViewAsType(source, R.id.all_charge_tv, "field 'allChargeTv'", TextView.class);
    target.chartLc = Utils.findRequiredViewAsType(source, R.id.chart_lc, "field 'chartLc'", LineChart.class);
    target.runDaysTv = Utils.findRequiredViewAsType(source, R.id.run_days_tv, "field 'runDaysTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.unitChartTv = Utils.findRequiredViewAsType(source, R.id.unit_chart_tv, "field 'unitChartTv'", TextView.class);
    target.titleChartTv = Utils.findRequiredViewAsType(source, R.id.title_chart_tv, "field 'titleChartTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_tv, "method 'onViewClicked'");
    refreshTvView = view;
    // Both clickable views route to one fragment method that branches on the view id; debouncing
    // drops repeated clicks that come in quick succession.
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
    ControlSunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTv = null;
    target.aTv = null;
    target.wTv = null;
    target.dayChargeTv = null;
    target.allChargeTv = null;
    target.chartLc = null;
    target.runDaysTv = null;
    target.refreshLayout = null;
    target.unitChartTv = null;
    target.titleChartTv = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    refreshTvView.setOnClickListener(null);
    refreshTvView = null;
    detailTvView.setOnClickListener(null);
    detailTvView = null;
  }
}
