/*
 * Connects a SettingLoadFragment to the views of its inflated layout, then later disconnects it.
 * The constructor looks up every required view id under the given root and stores each match in a
 * field of the fragment. For the clickable views it also attaches a click listener, and each of
 * those listeners forwards to the fragment's single onViewClick(View) handler. It keeps its own
 * references to those clickable views so that unbind() can detach the listeners afterwards.
 * unbind() clears the fragment's view fields and the listeners, and it can run only once per
 * binding.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind() when
 * its views go away.
 */
public class SettingLoadFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() sets it to null, and that null is how a
   * second unbind() call is detected and rejected.
   */
  private SettingLoadFragment target;

  /**
   * Each of these private View fields mirrors one view that got a click listener, so unbind() can
   * remove that listener. The fragment field may already be null by then, or may not exist at all
   * for some buttons.
   */
  private View tvSettingLoadModeView;

  private View time1TvView;

  private View time2TvView;

  private View on1TvView;

  private View off1TvView;

  private View on2TvView;

  private View off2TvView;

  private View d2dGkdyTvView;

  private View d2dGkysTvView;

  private View gdldscScTvView;

  private View gdldscGkdyTvView;

  private View gdldscGkysTvView;

  private View totGkdyTvView;

  private View totGkysTvView;

  /**
   * Like sendBtnView and syncRlView, this view has no matching field on the fragment. It is bound
   * only to route its clicks, so this reference is the only handle unbind() has to it.
   */
  private View readBtnView;

  private View sendBtnView;

  private View syncRlView;

  /**
   * Must run on the UI thread after the layout under source has been inflated. Each lookup
   * searches source's view hierarchy by id, and any id that cannot be found or cast aborts
   * construction with an exception naming the quoted field or method.
   */
  @UiThread
  public SettingLoadFragment_ViewBinding(final SettingLoadFragment target, View source) {
    this.target = target;

    // One temporary local is reused for every clickable view. It is first stored in the fragment's
    // typed field and also in this binding's own View field, and only then does it get its
    // listener.
    View view;
    // Looked up as a plain View first, because the same view serves both as the tvSettingLoadMode
    // field and as a click source. The description string names both uses, so a lookup failure
    // says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_setting_load_mode, "field 'tvSettingLoadMode' and method 'onViewClick'");
    // The cast is checked against TextView. If the layout puts a different widget type under this
    // id, binding fails here instead of later in fragment code.
    target.tvSettingLoadMode = Utils.castView(view, R.id.tv_setting_load_mode, "field 'tvSettingLoadMode'", TextView.class);
    tvSettingLoadModeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled. It then calls doClick, which hands the clicked view to onViewClick.
    // That method has to branch on the view's id, because all the clickable views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only views are fetched and cast in one step and get no listener. The binding keeps
    // no reference of its own to them; it only clears the fragment's field in unbind().
    target.loadValueTv = Utils.findRequiredViewAsType(source, R.id.load_value_tv, "field 'loadValueTv'", TextView.class);
    // These LinearLayouts are stored only as fields. Because they get no listener here, any
    // showing or hiding of them per mode is up to the fragment.
    target.modeDcLl = Utils.findRequiredViewAsType(source, R.id.mode_dc_ll, "field 'modeDcLl'", LinearLayout.class);
    target.modeManualLl = Utils.findRequiredViewAsType(source, R.id.mode_manual_ll, "field 'modeManualLl'", LinearLayout.class);
    target.modeLightOnLl = Utils.findRequiredViewAsType(source, R.id.mode_light_on_ll, "field 'modeLightOnLl'", LinearLayout.class);
    target.modeTotLl = Utils.findRequiredViewAsType(source, R.id.mode_tot_ll, "field 'modeTotLl'", LinearLayout.class);
    target.modeZdLl = Utils.findRequiredViewAsType(source, R.id.mode_zd_ll, "field 'modeZdLl'", LinearLayout.class);
    // Same pattern as tvSettingLoadMode: a typed field on the fragment, a private copy for
    // unbinding, and a click routed to onViewClick.
    view = Utils.findRequiredView(source, R.id.time_1_tv, "field 'time1Tv' and method 'onViewClick'");
    target.time1Tv = Utils.castView(view, R.id.time_1_tv, "field 'time1Tv'", TextView.class);
    time1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_2_tv, "field 'time2Tv' and method 'onViewClick'");
    target.time2Tv = Utils.castView(view, R.id.time_2_tv, "field 'time2Tv'", TextView.class);
    time2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Switches are bound as fields only. No toggle listener is attached here, so state changes
    // must be read or observed by the fragment itself.
    target.sdmrSwitch = Utils.findRequiredViewAsType(source, R.id.sdmr_switch, "field 'sdmrSwitch'", Switch.class);
    target.sdfzSwitch = Utils.findRequiredViewAsType(source, R.id.sdfz_switch, "field 'sdfzSwitch'", Switch.class);
    target.sdmrReadTv = Utils.findRequiredViewAsType(source, R.id.sdmr_read_tv, "field 'sdmrReadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.on_1_tv, "field 'on1Tv' and method 'onViewClick'");
    target.on1Tv = Utils.castView(view, R.id.on_1_tv, "field 'on1Tv'", TextView.class);
    on1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off_1_tv, "field 'off1Tv' and method 'onViewClick'");
    target.off1Tv = Utils.castView(view, R.id.off_1_tv, "field 'off1Tv'", TextView.class);
    off1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_2_tv, "field 'on2Tv' and method 'onViewClick'");
    target.on2Tv = Utils.castView(view, R.id.on_2_tv, "field 'on2Tv'", TextView.class);
    on2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off_2_tv, "field 'off2Tv' and method 'onViewClick'");
    target.off2Tv = Utils.castView(view, R.id.off_2_tv, "field 'off2Tv'", TextView.class);
    off2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The four read-back TextViews beside the on/off entries are display-only bindings, paired by
    // name with the clickable on/off views bound just above.
    target.on1ReadTv = Utils.findRequiredViewAsType(source, R.id.on_1_read_tv, "field 'on1ReadTv'", TextView.class);
    target.off1ReadTv = Utils.findRequiredViewAsType(source, R.id.off_1_read_tv, "field 'off1ReadTv'", TextView.class);
    target.on2ReadTv = Utils.findRequiredViewAsType(source, R.id.on_2_read_tv, "field 'on2ReadTv'", TextView.class);
    target.off2ReadTv = Utils.findRequiredViewAsType(source, R.id.off_2_read_tv, "field 'off2ReadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.d2d_gkdy_tv, "field 'd2dGkdyTv' and method 'onViewClick'");
    target.d2dGkdyTv = Utils.castView(view, R.id.d2d_gkdy_tv, "field 'd2dGkdyTv'", TextView.class);
    d2dGkdyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d2d_gkys_tv, "field 'd2dGkysTv' and method 'onViewClick'");
    target.d2dGkysTv = Utils.castView(view, R.id.d2d_gkys_tv, "field 'd2dGkysTv'", TextView.class);
    d2dGkysTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdldsc_sc_tv, "field 'gdldscScTv' and method 'onViewClick'");
    target.gdldscScTv = Utils.castView(view, R.id.gdldsc_sc_tv, "field 'gdldscScTv'", TextView.class);
    gdldscScTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdldsc_gkdy_tv, "field 'gdldscGkdyTv' and method 'onViewClick'");
    target.gdldscGkdyTv = Utils.castView(view, R.id.gdldsc_gkdy_tv, "field 'gdldscGkdyTv'", TextView.class);
    gdldscGkdyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdldsc_gkys_tv, "field 'gdldscGkysTv' and method 'onViewClick'");
    target.gdldscGkysTv = Utils.castView(view, R.id.gdldsc_gkys_tv, "field 'gdldscGkysTv'", TextView.class);
    gdldscGkysTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.gdldscScReadTv = Utils.findRequiredViewAsType(source, R.id.gdldsc_sc_read_tv, "field 'gdldscScReadTv'", TextView.class);
    target.gdldscGkdyReadTv = Utils.findRequiredViewAsType(source, R.id.gdldsc_gkdy_read_tv, "field 'gdldscGkdyReadTv'", TextView.class);
    target.gdldscGkysReadTv = Utils.findRequiredViewAsType(source, R.id.gdldsc_gkys_read_tv, "field 'gdldscGkysReadTv'", TextView.class);
    target.d2dGkdyReadTv = Utils.findRequiredViewAsType(source, R.id.d2d_gkdy_read_tv, "field 'd2dGkdyReadTv'", TextView.class);
    target.d2dGkysReadTv = Utils.findRequiredViewAsType(source, R.id.d2d_gkys_read_tv, "field 'd2dGkysReadTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tot_gkdy_tv, "field 'totGkdyTv' and method 'onViewClick'");
    target.totGkdyTv = Utils.castView(view, R.id.tot_gkdy_tv, "field 'totGkdyTv'", TextView.class);
    totGkdyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tot_gkys_tv, "field 'totGkysTv' and method 'onViewClick'");
    target.totGkysTv = Utils.castView(view, R.id.tot_gkys_tv, "field 'totGkysTv'", TextView.class);
    totGkysTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.totGkdyReadTv = Utils.findRequiredViewAsType(source, R.id.tot_gkdy_read_tv, "field 'totGkdyReadTv'", TextView.class);
    target.totGkysReadTv = Utils.findRequiredViewAsType(source, R.id.tot_gkys_read_tv, "field 'totGkysReadTv'", TextView.class);
    // CheckBoxes are bound without listeners, just like the switches above.
    target.time2Cb = Utils.findRequiredViewAsType(source, R.id.time_2_cb, "field 'time2Cb'", CheckBox.class);
    target.sdmrTv = Utils.findRequiredViewAsType(source, R.id.sdmr_tv, "field 'sdmrTv'", TextView.class);
    target.sdfzTv = Utils.findRequiredViewAsType(source, R.id.sdfz_tv, "field 'sdfzTv'", TextView.class);
    target.time2ReadCb = Utils.findRequiredViewAsType(source, R.id.time_2_read_cb, "field 'time2ReadCb'", CheckBox.class);
    target.totTime1ReadTv = Utils.findRequiredViewAsType(source, R.id.tot_time1_read_tv, "field 'totTime1ReadTv'", TextView.class);
    target.totTime2ReadTv = Utils.findRequiredViewAsType(source, R.id.tot_time2_read_tv, "field 'totTime2ReadTv'", TextView.class);
    target.sdfzStatusTv = Utils.findRequiredViewAsType(source, R.id.sdfz_status_tv, "field 'sdfzStatusTv'", TextView.class);
    // For this button the description mentions only the method, because the fragment has no field
    // for it. The view exists here solely to deliver clicks to onViewClick.
    view = Utils.findRequiredView(source, R.id.read_btn, "method 'onViewClick'");
    readBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onViewClick'");
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The view id refers to a layout container rather than a button. Even so, any View accepts a
    // click listener, so it is wired exactly like the buttons.
    view = Utils.findRequiredView(source, R.id.sync_rl, "method 'onViewClick'");
    syncRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is nulled, because the clearing that follows still
    // needs the fragment.
    SettingLoadFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released once.
    // Calling unbind() again after the fragment recreates its views needs a new binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else. If a later step throws, the binding is still marked as
    // released.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from keeping references to a view
    // hierarchy it no longer shows. Any fragment code that runs after this must be ready for these
    // fields to be null.
    target.tvSettingLoadMode = null;
    target.loadValueTv = null;
    target.modeDcLl = null;
    target.modeManualLl = null;
    target.modeLightOnLl = null;
    target.modeTotLl = null;
    target.modeZdLl = null;
    target.time1Tv = null;
    target.time2Tv = null;
    target.sdmrSwitch = null;
    target.sdfzSwitch = null;
    target.sdmrReadTv = null;
    target.on1Tv = null;
    target.off1Tv = null;
    target.on2Tv = null;
    target.off2Tv = null;
    target.on1ReadTv = null;
    target.off1ReadTv = null;
    target.on2ReadTv = null;
    target.off2ReadTv = null;
    target.d2dGkdyTv = null;
    target.d2dGkysTv = null;
    target.gdldscScTv = null;
    target.gdldscGkdyTv = null;
    target.gdldscGkysTv = null;
    target.gdldscScReadTv = null;
    target.gdldscGkdyReadTv = null;
    target.gdldscGkysReadTv = null;
    target.d2dGkdyReadTv = null;
    target.d2dGkysReadTv = null;
    target.totGkdyTv = null;
    target.totGkysTv = null;
    target.totGkdyReadTv = null;
    target.totGkysReadTv = null;
    target.time2Cb = null;
    target.sdmrTv = null;
    target.sdfzTv = null;
    target.time2ReadCb = null;
    target.totTime1ReadTv = null;
    target.totTime2ReadTv = null;
    target.sdfzStatusTv = null;

    // Each listener captured the fragment, so removing it means the views no longer point back at
    // the fragment through the listener. After that the binding drops its own reference.
    tvSettingLoadModeView.setOnClickListener(null);
    tvSettingLoadModeView = null;
    time1TvView.setOnClickListener(null);
    time1TvView = null;
    time2TvView.setOnClickListener(null);
    time2TvView = null;
    on1TvView.setOnClickListener(null);
    on1TvView = null;
    off1TvView.setOnClickListener(null);
    off1TvView = null;
    on2TvView.setOnClickListener(null);
    on2TvView = null;
    off2TvView.setOnClickListener(null);
    off2TvView = null;
    d2dGkdyTvView.setOnClickListener(null);
    d2dGkdyTvView = null;
    d2dGkysTvView.setOnClickListener(null);
    d2dGkysTvView = null;
    gdldscScTvView.setOnClickListener(null);
    gdldscScTvView = null;
    gdldscGkdyTvView.setOnClickListener(null);
    gdldscGkdyTvView = null;
    gdldscGkysTvView.setOnClickListener(null);
    gdldscGkysTvView = null;
    totGkdyTvView.setOnClickListener(null);
    totGkdyTvView = null;
    totGkysTvView.setOnClickListener(null);
    totGkysTvView = null;
    // These three views are cleared only here, since the fragment never had fields for them.
    readBtnView.setOnClickListener(null);
    readBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    // The last listener to be removed. After this the binding holds no references to views or to
    // the fragment.
    syncRlView.setOnClickListener(null);
    syncRlView = null;
  }
}
