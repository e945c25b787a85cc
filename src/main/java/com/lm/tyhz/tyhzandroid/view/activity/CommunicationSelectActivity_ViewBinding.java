/*
 * Binds CommunicationSelectActivity's three view fields and sends clicks on the back icon and the
 * two choice labels to its onViewClicked. ble_tv and gprs_tv get a listener but no field, so the
 * activity only learns of their clicks. Their views are kept here only so that unbind can remove
 * those listeners. A second unbind throws.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class CommunicationSelectActivity_ViewBinding implements Unbinder {
  private CommunicationSelectActivity target;

  private View actionBarLeftIvView;
  private View bleTvView;
  private View gprsTvView;

  @UiThread
  public CommunicationSelectActivity_ViewBinding(CommunicationSelectActivity target) {
    // Looks views up under the window's decor view, which works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunicationSelectActivity_ViewBinding(final CommunicationSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right icon only gets a field and no listener, so unbind just sets that field to null.
    target.actionBarRightIv = Utils.findRequiredViewAsType(source, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // No castView call here, because there is no field to type. The error message therefore names
    // only the method.
    view = Utils.findRequiredView(source, R.id.ble_tv, "method 'onViewClicked'");
    bleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gprs_tv, "method 'onViewClicked'");
    gprsTvView = view;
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
    CommunicationSelectActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on the listener views
    // after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarLeftIv = null;
    target.actionBarRightIv = null;
    target.titleTv = null;

    // Each listener holds the activity through target, so it is removed before the view reference
    // is dropped.
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
    bleTvView.setOnClickListener(null);
    bleTvView = null;
    gprsTvView.setOnClickListener(null);
    gprsTvView = null;
  }
}
