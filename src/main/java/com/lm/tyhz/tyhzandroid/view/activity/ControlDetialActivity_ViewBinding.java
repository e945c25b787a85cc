/*
 * Binds ControlDetialActivity's annotated fields to views found by id and sends clicks on the two
 * action-bar images to onViewClicked, as ButterKnife.bind does for this activity. Clicks go
 * through DebouncingOnClickListener, which suppresses rapid repeated clicks. unbind clears the
 * fields and click listeners once, and a second call throws.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ControlDetialActivity_ViewBinding implements Unbinder {
  private ControlDetialActivity target;

  private View actionBarLeftIvView;
  private View actionBarRightIvView;

  /**
   * Uses the decor view as the root, so lookups search the whole window. This must run after
   * setContentView.
   */
  @UiThread
  public ControlDetialActivity_ViewBinding(ControlDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlDetialActivity_ViewBinding(final ControlDetialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the description string naming the field
    // and method in the message.
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    // The views are kept so unbind can remove their click listeners.
    actionBarLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_right_iv, "field 'actionBarRightIv' and method 'onViewClicked'");
    target.actionBarRightIv = Utils.castView(view, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    actionBarRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_control, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_control, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlDetialActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception rather than touch
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarLeftIv = null;
    target.titleTv = null;
    target.actionBarRightIv = null;
    target.tabLayout = null;
    target.viewPager = null;

    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
    actionBarRightIvView.setOnClickListener(null);
    actionBarRightIvView = null;
  }
}
