/*
 * Wires the widgets of a MonitorFragment's inflated layout into that fragment's fields, and routes
 * clicks on three container views to its onViewClicked method. The constructor looks up each view
 * by id under the given root, casts it to the field's type and assigns it. It also keeps the three
 * clickable views so that unbind can later detach their listeners. unbind must be called at most
 * once: it nulls every field it filled, removes the listeners and clears the target, so a second
 * call finds no target and throws.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonitorFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private MonitorFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the two fields below serve
   * the same purpose.
   */
  private View solarPanelLlView;
  private View batteryLlView;
  private View loadLlView;

  @UiThread
  public MonitorFragment_ViewBinding(final MonitorFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field when the id is missing under
    // source, so a layout that lacks one of these ids cannot be bound part way.
    target.dayNightIv = Utils.findRequiredViewAsType(source, R.id.day_night_iv, "field 'dayNightIv'", ImageView.class);
    target.dayNightTv = Utils.findRequiredViewAsType(source, R.id.day_night_tv, "field 'dayNightTv'", TextView.class);
    target.powerIv = Utils.findRequiredViewAsType(source, R.id.power_iv, "field 'powerIv'", ImageView.class);
    target.powerTv = Utils.findRequiredViewAsType(source, R.id.power_tv, "field 'powerTv'", TextView.class);
    target.loadIv = Utils.findRequiredViewAsType(source, R.id.load_iv, "field 'loadIv'", ImageView.class);
    target.solarPanelStateTv = Utils.findRequiredViewAsType(source, R.id.solar_panel_state_tv, "field 'solarPanelStateTv'", TextView.class);
    target.solarPanelVTv = Utils.findRequiredViewAsType(source, R.id.solar_panel_v_tv, "field 'solarPanelVTv'", TextView.class);
    target.solarPanelATv = Utils.findRequiredViewAsType(source, R.id.solar_panel_a_tv, "field 'solarPanelATv'", TextView.class);
    target.solarPanelWTv = Utils.findRequiredViewAsType(source, R.id.solar_panel_w_tv, "field 'solarPanelWTv'", TextView.class);
    target.batteryVTv = Utils.findRequiredViewAsType(source, R.id.battery_v_tv, "field 'batteryVTv'", TextView.class);
    target.batteryATv = Utils.findRequiredViewAsType(source, R.id.battery_a_tv, "field 'batteryATv'", TextView.class);
    target.batteryCTv = Utils.findRequiredViewAsType(source, R.id.battery_c_tv, "field 'batteryCTv'", TextView.class);
    target.loadStateTv = Utils.findRequiredViewAsType(source, R.id.load_state_tv, "field 'loadStateTv'", TextView.class);
    target.loadVTv = Utils.findRequiredViewAsType(source, R.id.load_v_tv, "field 'loadVTv'", TextView.class);
    target.loadATv = Utils.findRequiredViewAsType(source, R.id.load_a_tv, "field 'loadATv'", TextView.class);
    target.loadWTv = Utils.findRequiredViewAsType(source, R.id.load_w_tv, "field 'loadWTv'", TextView.class);
    target.dayNightArrowIv = Utils.findRequiredViewAsType(source, R.id.day_night_arrow_iv, "field 'dayNightArrowIv'", ImageView.class);
    target.loadArrowIv = Utils.findRequiredViewAsType(source, R.id.load_arrow_iv, "field 'loadArrowIv'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.batteryStateTv = Utils.findRequiredViewAsType(source, R.id.battery_state_tv, "field 'batteryStateTv'", TextView.class);
    // The three containers share one handler; onViewClicked receives the clicked view and can tell
    // the containers apart by its id.
    view = Utils.findRequiredView(source, R.id.solar_panel_ll, "method 'onViewClicked'");
    solarPanelLlView = view;
    // The debouncing listener suppresses a rapid second click, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_ll, "method 'onViewClicked'");
    batteryLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_ll, "method 'onViewClicked'");
    loadLlView = view;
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
    MonitorFragment target = this.target;
    // The target is read and cleared before any field is touched, so a repeat call fails at once
    // and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayNightIv = null;
    target.dayNightTv = null;
    target.powerIv = null;
    target.powerTv = null;
    target.loadIv = null;
    target.solarPanelStateTv = null;
    target.solarPanelVTv = null;
    target.solarPanelATv = null;
    target.solarPanelWTv = null;
    target.batteryVTv = null;
    target.batteryATv = null;
    target.batteryCTv = null;
    target.loadStateTv = null;
    target.loadVTv = null;
    target.loadATv = null;
    target.loadWTv = null;
    target.dayNightArrowIv = null;
    target.loadArrowIv = null;
    target.refreshLayout = null;
    target.batteryStateTv = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment, so these
    // views no longer reach it after unbinding.
    solarPanelLlView.setOnClickListener(null);
    solarPanelLlView = null;
    batteryLlView.setOnClickListener(null);
    batteryLlView = null;
    loadLlView.setOnClickListener(null);
    loadLlView = null;
  }
}
