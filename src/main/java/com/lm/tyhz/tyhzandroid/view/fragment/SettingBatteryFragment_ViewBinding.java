/*
 * Binds the battery settings fragment's views. Twenty-two text views and two LinearLayouts become
 * fields of SettingBatteryFragment. Fifteen further views, among them read_btn and send_btn, only
 * receive click listeners, and every one of those listeners calls the fragment's onViewClicked.
 * Lookups run under the root view passed in, and the first missing id or wrong type throws. unbind
 * must be called once; afterwards the fields are null and the fifteen views have no listeners.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class SettingBatteryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as a sign of a repeated call.
   */
  private SettingBatteryFragment target;

  /**
   * These views are never stored on the fragment. These private references are the only way unbind
   * can reach them to remove their listeners.
   */
  private View batteryTypeLlView;
  private View dybhLlView;
  private View dyhfLlView;
  private View qcdyLlView;
  private View jhcdyLlView;
  private View fcdyLlView;
  private View syncRlView;
  private View eddydjLlView;
  private View highSetLlView;
  private View ldLdcdLlView;
  private View ldGchfLlView;
  private View ldGcbhLlView;
  private View ldDyhfLlView;
  private View readBtnView;
  private View sendBtnView;

  @UiThread
  public SettingBatteryFragment_ViewBinding(final SettingBatteryFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType finds and casts in one step. It throws IllegalStateException
    // with the quoted description if the id is missing or the view has another type. A throw
    // part-way through leaves the fields assigned before it set on the fragment, and no binding is
    // returned to clear them with unbind.
    target.batteryTypeTv = Utils.findRequiredViewAsType(source, R.id.battery_type_tv, "field 'batteryTypeTv'", TextView.class);
    target.batteryTypeReadTv = Utils.findRequiredViewAsType(source, R.id.battery_type_read_tv, "field 'batteryTypeReadTv'", TextView.class);
    target.dybhTv = Utils.findRequiredViewAsType(source, R.id.dybh_tv, "field 'dybhTv'", TextView.class);
    target.dybhReadTv = Utils.findRequiredViewAsType(source, R.id.dybh_read_tv, "field 'dybhReadTv'", TextView.class);
    target.dyhfTv = Utils.findRequiredViewAsType(source, R.id.dyhf_tv, "field 'dyhfTv'", TextView.class);
    target.dyhfReadTv = Utils.findRequiredViewAsType(source, R.id.dyhf_read_tv, "field 'dyhfReadTv'", TextView.class);
    target.qcdyTv = Utils.findRequiredViewAsType(source, R.id.qcdy_tv, "field 'qcdyTv'", TextView.class);
    target.qcdyReadTv = Utils.findRequiredViewAsType(source, R.id.qcdy_read_tv, "field 'qcdyReadTv'", TextView.class);
    target.jhcdyTv = Utils.findRequiredViewAsType(source, R.id.jhcdy_tv, "field 'jhcdyTv'", TextView.class);
    target.jhcdyReadTv = Utils.findRequiredViewAsType(source, R.id.jhcdy_read_tv, "field 'jhcdyReadTv'", TextView.class);
    target.fcdyTv = Utils.findRequiredViewAsType(source, R.id.fcdy_tv, "field 'fcdyTv'", TextView.class);
    target.fcdyReadTv = Utils.findRequiredViewAsType(source, R.id.fcdy_read_tv, "field 'fcdyReadTv'", TextView.class);
    target.eddydjTv = Utils.findRequiredViewAsType(source, R.id.eddydj_tv, "field 'eddydjTv'", TextView.class);
    target.eddydjReadTv = Utils.findRequiredViewAsType(source, R.id.eddydj_read_tv, "field 'eddydjReadTv'", TextView.class);
    target.ldDyhfTv = Utils.findRequiredViewAsType(source, R.id.ld_dyhf_tv, "field 'ldDyhfTv'", TextView.class);
    target.ldDyhfReadTv = Utils.findRequiredViewAsType(source, R.id.ld_dyhf_read_tv, "field 'ldDyhfReadTv'", TextView.class);
    target.ldGcbhTv = Utils.findRequiredViewAsType(source, R.id.ld_gcbh_tv, "field 'ldGcbhTv'", TextView.class);
    target.ldGcbhReadTv = Utils.findRequiredViewAsType(source, R.id.ld_gcbh_read_tv, "field 'ldGcbhReadTv'", TextView.class);
    target.ldGchfTv = Utils.findRequiredViewAsType(source, R.id.ld_gchf_tv, "field 'ldGchfTv'", TextView.class);
    target.ldGchfReadTv = Utils.findRequiredViewAsType(source, R.id.ld_gchf_read_tv, "field 'ldGchfReadTv'", TextView.class);
    target.ldLdcdTv = Utils.findRequiredViewAsType(source, R.id.ld_ldcd_tv, "field 'ldLdcdTv'", TextView.class);
    target.ldLdcdReadTv = Utils.findRequiredViewAsType(source, R.id.ld_ldcd_read_tv, "field 'ldLdcdReadTv'", TextView.class);
    // Both containers are bound as LinearLayout. If the layout changes either one to another view
    // type, the cast at this line fails.
    target.highSetContentLl = Utils.findRequiredViewAsType(source, R.id.high_set_content_ll, "field 'highSetContentLl'", LinearLayout.class);
    target.highSetContentLdLl = Utils.findRequiredViewAsType(source, R.id.high_set_content_ld_ll, "field 'highSetContentLdLl'", LinearLayout.class);
    // For click-only views the description names only the method, because no field receives the
    // view. The View is kept only in the private field, for unbind.
    view = Utils.findRequiredView(source, R.id.battery_type_ll, "method 'onViewClicked'");
    batteryTypeLlView = view;
    // All fifteen listeners forward to the same onViewClicked, so that one method receives every
    // tap with the tapped view as its only argument. The debounce flag is shared by all these
    // listeners: once a tap gets through, a second tap on any of them is dropped until the main
    // looper runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dybh_ll, "method 'onViewClicked'");
    dybhLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dyhf_ll, "method 'onViewClicked'");
    dyhfLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qcdy_ll, "method 'onViewClicked'");
    qcdyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jhcdy_ll, "method 'onViewClicked'");
    jhcdyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fcdy_ll, "method 'onViewClicked'");
    fcdyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sync_rl also appears in SettingDeviceFragment_ViewBinding. The two don't clash, because each
    // binding searches only its own root.
    view = Utils.findRequiredView(source, R.id.sync_rl, "method 'onViewClicked'");
    syncRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eddydj_ll, "method 'onViewClicked'");
    eddydjLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_set_ll, "method 'onViewClicked'");
    highSetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ld_ldcd_ll, "method 'onViewClicked'");
    ldLdcdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ld_gchf_ll, "method 'onViewClicked'");
    ldGchfLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ld_gcbh_ll, "method 'onViewClicked'");
    ldGcbhLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ld_dyhf_ll, "method 'onViewClicked'");
    ldDyhfLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // read_btn and send_btn follow the same pattern and go to the same method.
    view = Utils.findRequiredView(source, R.id.read_btn, "method 'onViewClicked'");
    readBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onViewClicked'");
    sendBtnView = view;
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
    SettingBatteryFragment target = this.target;
    // A second unbind throws here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 24 fields the constructor set, so the fragment no longer references this view
    // hierarchy.
    target.batteryTypeTv = null;
    target.batteryTypeReadTv = null;
    target.dybhTv = null;
    target.dybhReadTv = null;
    target.dyhfTv = null;
    target.dyhfReadTv = null;
    target.qcdyTv = null;
    target.qcdyReadTv = null;
    target.jhcdyTv = null;
    target.jhcdyReadTv = null;
    target.fcdyTv = null;
    target.fcdyReadTv = null;
    target.eddydjTv = null;
    target.eddydjReadTv = null;
    target.ldDyhfTv = null;
    target.ldDyhfReadTv = null;
    target.ldGcbhTv = null;
    target.ldGcbhReadTv = null;
    target.ldGchfTv = null;
    target.ldGchfReadTv = null;
    target.ldLdcdTv = null;
    target.ldLdcdReadTv = null;
    target.highSetContentLl = null;
    target.highSetContentLdLl = null;

    // Runs after the fields are nulled and so relies on the private copies. Each listener captured
    // the fragment, so a listener left attached would keep the fragment reachable from its view.
    batteryTypeLlView.setOnClickListener(null);
    batteryTypeLlView = null;
    dybhLlView.setOnClickListener(null);
    dybhLlView = null;
    dyhfLlView.setOnClickListener(null);
    dyhfLlView = null;
    qcdyLlView.setOnClickListener(null);
    qcdyLlView = null;
    jhcdyLlView.setOnClickListener(null);
    jhcdyLlView = null;
    fcdyLlView.setOnClickListener(null);
    fcdyLlView = null;
    syncRlView.setOnClickListener(null);
    syncRlView = null;
    eddydjLlView.setOnClickListener(null);
    eddydjLlView = null;
    highSetLlView.setOnClickListener(null);
    highSetLlView = null;
    ldLdcdLlView.setOnClickListener(null);
    ldLdcdLlView = null;
    ldGchfLlView.setOnClickListener(null);
    ldGchfLlView = null;
    ldGcbhLlView.setOnClickListener(null);
    ldGcbhLlView = null;
    ldDyhfLlView.setOnClickListener(null);
    ldDyhfLlView = null;
    readBtnView.setOnClickListener(null);
    readBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
