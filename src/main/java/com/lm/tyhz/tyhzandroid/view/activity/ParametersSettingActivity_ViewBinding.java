/*
 * Connects ParametersSettingActivity's annotated fields to views found under a root view, and
 * routes back-icon clicks to onViewClicked through a debouncing listener. unbind undoes both: it
 * nulls the fields and removes the click listener.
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

public class ParametersSettingActivity_ViewBinding implements Unbinder {
  private ParametersSettingActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View actionBarLeftIvView;

  @UiThread
  public ParametersSettingActivity_ViewBinding(ParametersSettingActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParametersSettingActivity_ViewBinding(final ParametersSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftIvView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the back icon calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.actionBarRightIv = Utils.findRequiredViewAsType(source, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_parameters, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_parameters, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParametersSettingActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarLeftIv = null;
    target.titleTv = null;
    target.actionBarRightIv = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listener drops the view's reference to the activity through this binding.
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
  }
}
