/*
 * Binds MainActivity's title, tab strip and pager, and sends clicks on the title and the right
 * action icon to its onViewClicked. The right icon has a listener but no field, so the activity
 * hears its clicks without holding the view. unbind sets the three fields to null, removes both
 * listeners and throws if called twice.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View titleTvView;
  private View actionBarRightIvView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The title is both cast into a field and given a listener, so it acts as a label and as a
    // clickable control.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab strip and pager get no listener here, only fields.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // No cast, since the activity keeps no field for this icon. The view is kept here only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.action_bar_right_iv, "method 'onViewClicked'");
    actionBarRightIvView = view;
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
    MainActivity target = this.target;
    // A null target means unbind has already run, so the listener views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Both listeners hold the activity through target, so each is removed before the view
    // reference is dropped.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    actionBarRightIvView.setOnClickListener(null);
    actionBarRightIvView = null;
  }
}
