/*
 * Wires PowerDataActivity's fields to views in its layout and sends taps on the left action-bar
 * icon to the activity's onViewClicked. The constructors look up each required view by id and
 * store it in the activity. They also keep the tapped view so unbind can detach its listener.
 * unbind may run only once; afterwards the activity's view fields are null.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class PowerDataActivity_ViewBinding implements Unbinder {
  private PowerDataActivity target;

  /**
   * Kept only so unbind can clear the click listener set on it.
   */
  private View actionBarLeftIvView;

  @UiThread
  public PowerDataActivity_ViewBinding(PowerDataActivity target) {
    // With no explicit root, every lookup searches the window's decor view, which holds the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerDataActivity_ViewBinding(final PowerDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftIvView = view;
    // DebouncingOnClickListener passes a tap on to doClick and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.actionBarRightIv = Utils.findRequiredViewAsType(source, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_recycler_view, "field 'dataRecyclerView'", RecyclerView.class);
    target.dataTitleTv = Utils.findRequiredViewAsType(source, R.id.data_title_tv, "field 'dataTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerDataActivity target = this.target;
    // A second unbind fails here at once rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarLeftIv = null;
    target.titleTv = null;
    target.actionBarRightIv = null;
    target.dataRecyclerView = null;
    target.dataTitleTv = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
  }
}
