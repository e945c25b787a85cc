/*
 * Binds OtherSettingActivity's two setting rows, title, back icon and right icon. Clicks on the
 * two rows, the title, the back icon and the load-test label go to its onViewClicked. Five
 * listeners are attached, each with its view kept in its own field so that unbind can remove it.
 * The load-test label has no activity field, and the right icon has no listener. Lookups run under
 * the decor view unless another root is passed, and a missing or mistyped view fails binding at
 * once.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class OtherSettingActivity_ViewBinding implements Unbinder {
  private OtherSettingActivity target;

  private View layoutHfccView;
  private View layoutClearHistoryView;
  private View titleTvView;
  private View actionBarLeftIvView;
  private View loadTestTvView;

  @UiThread
  public OtherSettingActivity_ViewBinding(OtherSettingActivity target) {
    // The decor view is the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherSettingActivity_ViewBinding(final OtherSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_other_hfcc, "field 'layoutHfcc' and method 'onViewClicked'");
    // castView checks that the row is a LinearLayout and fails, naming the field, if it is not.
    target.layoutHfcc = Utils.castView(view, R.id.layout_other_hfcc, "field 'layoutHfcc'", LinearLayout.class);
    layoutHfccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other_clear_history, "field 'layoutClearHistory' and method 'onViewClicked'");
    target.layoutClearHistory = Utils.castView(view, R.id.layout_other_clear_history, "field 'layoutClearHistory'", LinearLayout.class);
    layoutClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is clickable as well as bound to a field, so it gets both a cast and a listener.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right icon only gets a field, so unbind just sets it to null and removes no listener for
    // it.
    target.actionBarRightIv = Utils.findRequiredViewAsType(source, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    // The load-test label is wired for clicks only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.load_test_tv, "method 'onViewClicked'");
    loadTestTvView = view;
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
    OtherSettingActivity target = this.target;
    // A second unbind throws here, before it can reach the listener views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHfcc = null;
    target.layoutClearHistory = null;
    target.titleTv = null;
    target.actionBarLeftIv = null;
    target.actionBarRightIv = null;

    // Each of the five listeners holds the activity through target, so all of them are removed to
    // release the activity.
    layoutHfccView.setOnClickListener(null);
    layoutHfccView = null;
    layoutClearHistoryView.setOnClickListener(null);
    layoutClearHistoryView = null;
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
    loadTestTvView.setOnClickListener(null);
    loadTestTvView = null;
  }
}
