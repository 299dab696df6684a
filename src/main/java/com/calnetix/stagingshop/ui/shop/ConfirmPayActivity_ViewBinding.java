/*
 * Binds ConfirmPayActivity's four annotated fields to views under a root and routes clicks on the
 * back area and the next button to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners and throws if it is called a second time.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class ConfirmPayActivity_ViewBinding implements Unbinder {
  private ConfirmPayActivity target;

  private View toolbarLayoutBackView;

  private View btNextView;

  @UiThread
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    toolbarLayoutBackView = view;
    // The debouncing listener ignores clicks in quick succession, so one tap starts at most one
    // next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmpay_bt_next, "field 'confirmpayBtNext' and method 'onViewClicked'");
    target.confirmpayBtNext = Utils.castView(view, R.id.confirmpay_bt_next, "field 'confirmpayBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.confirmpayTvMoney = Utils.findRequiredViewAsType(source, R.id.confirmpay_tv_money, "field 'confirmpayTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPayActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.confirmpayBtNext = null;
    target.confirmpayTvMoney = null;

    // The listeners reference the activity, so they are removed before the stored views are
    // dropped.
    toolbarLayoutBackView.setOnClickListener(null);
    toolbarLayoutBackView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
