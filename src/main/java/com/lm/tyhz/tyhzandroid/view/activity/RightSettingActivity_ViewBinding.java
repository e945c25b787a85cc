/*
 * Binds the settings screen's views to fields of RightSettingActivity through ButterKnife and
 * sends the taps of its eight clickable views to the activity's single onViewClicked method. The
 * constructor looks up each view by id under a root view, casts it, stores it on the activity and
 * keeps a private reference to every clicked view. Later, unbind uses those references to detach
 * the listeners, and it nulls the activity's fields. Construction must happen on the UI thread
 * after the layout is set, and unbind may run only once.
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

public class RightSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here marks the binding as cleared, which makes
   * a second unbind throw.
   */
  private RightSettingActivity target;

  /**
   * Private copies of each clicked view. unbind needs them to remove the listeners, because it
   * nulls the activity's own fields first. titleTv and versionTv have no listener and so no copy.
   */
  private View actionBarLeftIvView;
  private View actionBarRightIvView;
  private View layoutUserInfoView;
  private View layoutCommunicationView;
  private View layoutChangePwdView;
  private View layoutChangeBleNameView;
  private View layoutOtherSetView;
  private View layoutVersionUpdateView;

  @UiThread
  public RightSettingActivity_ViewBinding(RightSettingActivity target) {
    // Uses the window's decor view as the search root, so any id in the whole window can be found.
    // If this runs before the content view is set, the lookups fail and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightSettingActivity_ViewBinding(final RightSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent.
    // A layout missing any of these views therefore fails here, not later with a null field.
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftIvView = view;
    // Two fast taps reach onViewClicked only once, because a tap is dropped while an earlier tap's
    // re-enable is still waiting on the main looper. The listener captures the constructor's
    // target parameter, not the field, so only unbind removing the listener frees the activity.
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
    // The remaining rows repeat the same find, cast, store and listen steps. All of them call the
    // same onViewClicked, whose only argument is the tapped view.
    view = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo' and method 'onViewClicked'");
    target.layoutUserInfo = Utils.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'", LinearLayout.class);
    layoutUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_communication, "field 'layoutCommunication' and method 'onViewClicked'");
    target.layoutCommunication = Utils.castView(view, R.id.layout_communication, "field 'layoutCommunication'", LinearLayout.class);
    layoutCommunicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pwd, "field 'layoutChangePwd' and method 'onViewClicked'");
    target.layoutChangePwd = Utils.castView(view, R.id.layout_change_pwd, "field 'layoutChangePwd'", LinearLayout.class);
    layoutChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_ble_name, "field 'layoutChangeBleName' and method 'onViewClicked'");
    target.layoutChangeBleName = Utils.castView(view, R.id.layout_change_ble_name, "field 'layoutChangeBleName'", LinearLayout.class);
    layoutChangeBleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other_setting, "field 'layoutOtherSet' and method 'onViewClicked'");
    target.layoutOtherSet = Utils.castView(view, R.id.layout_other_setting, "field 'layoutOtherSet'", LinearLayout.class);
    layoutOtherSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version_update, "field 'layoutVersionUpdate' and method 'onViewClicked'");
    target.layoutVersionUpdate = Utils.castView(view, R.id.layout_version_update, "field 'layoutVersionUpdate'", LinearLayout.class);
    layoutVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightSettingActivity target = this.target;
    // A second call finds the field already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the bound view hierarchy.
    target.actionBarLeftIv = null;
    target.titleTv = null;
    target.actionBarRightIv = null;
    target.layoutUserInfo = null;
    target.layoutCommunication = null;
    target.layoutChangePwd = null;
    target.layoutChangeBleName = null;
    target.layoutOtherSet = null;
    target.layoutVersionUpdate = null;
    target.versionTv = null;

    // Removing each listener drops the anonymous class that holds the activity. The private copies
    // are needed here because the activity's fields are already null.
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
    actionBarRightIvView.setOnClickListener(null);
    actionBarRightIvView = null;
    layoutUserInfoView.setOnClickListener(null);
    layoutUserInfoView = null;
    layoutCommunicationView.setOnClickListener(null);
    layoutCommunicationView = null;
    layoutChangePwdView.setOnClickListener(null);
    layoutChangePwdView = null;
    layoutChangeBleNameView.setOnClickListener(null);
    layoutChangeBleNameView = null;
    layoutOtherSetView.setOnClickListener(null);
    layoutOtherSetView = null;
    layoutVersionUpdateView.setOnClickListener(null);
    layoutVersionUpdateView = null;
  }
}
