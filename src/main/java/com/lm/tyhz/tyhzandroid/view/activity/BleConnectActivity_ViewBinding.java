/*
 * Connects BleConnectActivity's annotated fields to the views of its layout and sends clicks on
 * four of them to the activity's onViewClicked. The constructor looks up each view by id under the
 * source root and fails at once if a required view is missing or has the wrong type. It keeps the
 * clickable views so that unbind can remove their listeners. unbind clears the activity's fields
 * and those listeners, and it may run only once.
 */
package com.lm.tyhz.tyhzandroid.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lm.tyhz.tyhzandroid.R;

public class BleConnectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BleConnectActivity target;

  /**
   * The clickable views are kept separately from the activity's fields, so their listeners can
   * still be removed after those fields are set to null.
   */
  private View actionBarLeftIvView;
  private View actionBarRightIvView;
  private View disconnectBtnView;
  private View searchBtnView;

  @UiThread
  public BleConnectActivity_ViewBinding(BleConnectActivity target) {
    // Uses the window's decor view as the root, so the activity must set its content view before
    // binding, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleConnectActivity_ViewBinding(final BleConnectActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing. It names
    // both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.action_bar_left_iv, "field 'actionBarLeftIv' and method 'onViewClicked'");
    // castView checks the view's type and fails, naming the field, if the view is not an
    // ImageView.
    target.actionBarLeftIv = Utils.castView(view, R.id.action_bar_left_iv, "field 'actionBarLeftIv'", ImageView.class);
    actionBarLeftIvView = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_right_iv, "field 'actionBarRightIv' and method 'onViewClicked'");
    target.actionBarRightIv = Utils.castView(view, R.id.action_bar_right_iv, "field 'actionBarRightIv'", ImageView.class);
    actionBarRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are looked up and cast in one call, and get no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.connectedNameTv = Utils.findRequiredViewAsType(source, R.id.connected_name_tv, "field 'connectedNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disconnect_btn, "field 'disconnectBtn' and method 'onViewClicked'");
    target.disconnectBtn = Utils.castView(view, R.id.disconnect_btn, "field 'disconnectBtn'", Button.class);
    disconnectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleListTv = Utils.findRequiredViewAsType(source, R.id.title_list_tv, "field 'titleListTv'", TextView.class);
    target.bleListRv = Utils.findRequiredViewAsType(source, R.id.ble_list_rv, "field 'bleListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleConnectActivity target = this.target;
    // Throws on a second call, which would otherwise reach the listener views after they were set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this object stops pointing at the activity before
    // the remaining cleanup runs.
    this.target = null;

    target.actionBarLeftIv = null;
    target.actionBarRightIv = null;
    target.titleTv = null;
    target.connectedNameTv = null;
    target.disconnectBtn = null;
    target.searchBtn = null;
    target.titleListTv = null;
    target.bleListRv = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds through target.
    actionBarLeftIvView.setOnClickListener(null);
    actionBarLeftIvView = null;
    actionBarRightIvView.setOnClickListener(null);
    actionBarRightIvView = null;
    disconnectBtnView.setOnClickListener(null);
    disconnectBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
