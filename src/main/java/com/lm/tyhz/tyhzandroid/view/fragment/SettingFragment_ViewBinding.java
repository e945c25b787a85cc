/*
 * Binds the settings menu fragment. Three views get click listeners that call SettingFragment's
 * onViewClick, and no view is stored on the fragment. unbind, allowed once, removes the listeners
 * through the private copies.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View layoutSetDeviceView;
  private View layoutSetBatteryView;
  private View layoutSetLoadView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // These taps go to onViewClick, not onViewClicked as in the other settings bindings. Renaming
    // the fragment method breaks this call.
    view = Utils.findRequiredView(source, R.id.layout_set_device, "method 'onViewClick'");
    layoutSetDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_battery, "method 'onViewClick'");
    layoutSetBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_load, "method 'onViewClick'");
    layoutSetLoadView = view;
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
    // Even with no fields to null, the target is cleared so that a second call throws.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    layoutSetDeviceView.setOnClickListener(null);
    layoutSetDeviceView = null;
    layoutSetBatteryView.setOnClickListener(null);
    layoutSetBatteryView = null;
    layoutSetLoadView.setOnClickListener(null);
    layoutSetLoadView = null;
  }
}
