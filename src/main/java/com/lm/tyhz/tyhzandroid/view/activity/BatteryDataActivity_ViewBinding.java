/*
 * Binds BatteryDataActivity's annotated view fields and its click handler for ButterKnife, and
 * clears them again in unbind. The one-argument constructor searches from the window's decor view.
 * The other constructor looks up each id under source, casts the view to the field's type and
 * stores it on the target. The left action-bar view is also kept here so that unbind can remove
 * the listener set on it.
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

public class BatteryDataActivity_ViewBinding implements Unbinder {
  private BatteryDataActivity target;

  private View actionBarLeftView;

  @UiThread
  public BatteryDataActivity_ViewBinding(BatteryDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryDataActivity_ViewBinding(final BatteryDataActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not found under source, findRequiredView throws with this description, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so rapid
    // taps do not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.actionBarRightIv = Utils.findRequiredViewAsType(source, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    target.dataRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_recycler_view, "field 'dataRecyclerView'", RecyclerView.class);
    target.dataLowTitleTv = Utils.findRequiredViewAsType(source, R.id.data_low_title_tv, "field 'dataLowTitleTv'", TextView.class);
    target.dataHighTitleTv = Utils.findRequiredViewAsType(source, R.id.data_high_title_tv, "field 'dataHighTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryDataActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarLeftIv = null;
    target.titleTv = null;
    target.actionBarRightIv = null;
    target.dataRecyclerView = null;
    target.dataLowTitleTv = null;
    target.dataHighTitleTv = null;

    // Clearing the listener drops the activity reference that the anonymous listener captured.
    actionBarLeftView.setOnClickListener(null);
    actionBarLeftView = null;
  }
}
