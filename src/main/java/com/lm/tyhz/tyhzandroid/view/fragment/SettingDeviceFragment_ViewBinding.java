/*
 * Binds the device settings fragment's views. Six text views become fields of
 * SettingDeviceFragment. Four views, the light write text view, sync_rl, read_btn and send_btn,
 * send their taps to its onViewClicked. unbind, called once, nulls the fields and removes the four
 * listeners.
 */
package com.lm.tyhz.tyhzandroid.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class SettingDeviceFragment_ViewBinding implements Unbinder {
  private SettingDeviceFragment target;

  /**
   * Only the clicked views are kept here, for unbind. deviceLightWriteTvView repeats a fragment
   * field because unbind nulls that field before it removes the listener.
   */
  private View deviceLightWriteTvView;
  private View syncRlView;
  private View readBtnView;
  private View sendBtnView;

  @UiThread
  public SettingDeviceFragment_ViewBinding(final SettingDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.deviceIdReadTv = Utils.findRequiredViewAsType(source, R.id.device_id_read_tv, "field 'deviceIdReadTv'", TextView.class);
    target.deviceTimeReadTv = Utils.findRequiredViewAsType(source, R.id.device_time_read_tv, "field 'deviceTimeReadTv'", TextView.class);
    target.deviceLightReadTv = Utils.findRequiredViewAsType(source, R.id.device_light_read_tv, "field 'deviceLightReadTv'", TextView.class);
    target.deviceIdWriteTv = Utils.findRequiredViewAsType(source, R.id.device_id_write_tv, "field 'deviceIdWriteTv'", TextView.class);
    target.deviceTimeWriteTv = Utils.findRequiredViewAsType(source, R.id.device_time_write_tv, "field 'deviceTimeWriteTv'", TextView.class);
    // Of the three write text views, only this one takes taps. It is found once, then cast and
    // stored, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.device_light_write_tv, "field 'deviceLightWriteTv' and method 'onViewClicked'");
    target.deviceLightWriteTv = Utils.castView(view, R.id.device_light_write_tv, "field 'deviceLightWriteTv'", TextView.class);
    deviceLightWriteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids are also used in the battery fragment's binding. Each lookup is limited to the
    // root passed in, so the two don't conflict.
    view = Utils.findRequiredView(source, R.id.sync_rl, "method 'onViewClicked'");
    syncRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    SettingDeviceFragment target = this.target;
    // Throws on a second call, so each binding gets exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceIdReadTv = null;
    target.deviceTimeReadTv = null;
    target.deviceLightReadTv = null;
    target.deviceIdWriteTv = null;
    target.deviceTimeWriteTv = null;
    target.deviceLightWriteTv = null;

    // Each listener holds the fragment, so unbind removes it here rather than leaving it on the
    // view.
    deviceLightWriteTvView.setOnClickListener(null);
    deviceLightWriteTvView = null;
    syncRlView.setOnClickListener(null);
    syncRlView = null;
    readBtnView.setOnClickListener(null);
    readBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
