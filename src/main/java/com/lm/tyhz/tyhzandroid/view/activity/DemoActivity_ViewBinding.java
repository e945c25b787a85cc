/*
 * Binds DemoActivity's back icon, title and right icon, and sends back-icon clicks to its
 * onViewClicked. Only the back icon gets a listener, and it is the only view this class keeps for
 * unbind. unbind sets the three fields to null and removes that listener, and a second call
 * throws.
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

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  private View actionBarLeftIvView;

  @UiThread
  public DemoActivity_ViewBinding(DemoActivity target) {
    // Uses the decor view as the root, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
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
    // The title and right icon are looked up and cast with no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.actionBarRightIv = Utils.findRequiredViewAsType(source, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarLeftIv = null;
    target.titleTv = null;
    target.actionBarRightIv = null;

    // Removing the listener drops its reference to the activity through target.
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
  }
}
