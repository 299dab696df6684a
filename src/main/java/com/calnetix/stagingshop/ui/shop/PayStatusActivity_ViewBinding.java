/*
 * Links PayStatusActivity's fields to views found in a source view and routes clicks to it. The
 * constructor looks up each id, casts the view to the field's type and assigns it; for the two
 * clickable views it also keeps the view and sets a debouncing listener that calls onViewClicked.
 * unbind reverses this by clearing the fields and detaching both listeners, and it can run only
 * once.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class PayStatusActivity_ViewBinding implements Unbinder {
  private PayStatusActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the target's own field is cleared
   * first.
   */
  private View toolbarLayoutBackView;

  private View paystatusBtNextView;

  @UiThread
  public PayStatusActivity_ViewBinding(final PayStatusActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a failed lookup or cast
    // reports which binding needs this view.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    toolbarLayoutBackView = view;
    // Both clickable views share one handler, onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    target.paystatusLayoutSucceed = Utils.findRequiredViewAsType(source, R.id.paystatus_layout_succeed, "field 'paystatusLayoutSucceed'", LinearLayout.class);
    target.paystatusLayoutFailed = Utils.findRequiredViewAsType(source, R.id.paystatus_layout_failed, "field 'paystatusLayoutFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.paystatus_bt_next, "field 'paystatusBtNext' and method 'onViewClicked'");
    target.paystatusBtNext = Utils.castView(view, R.id.paystatus_bt_next, "field 'paystatusBtNext'", TextView.class);
    paystatusBtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.paystatusLayoutFailedText = Utils.findRequiredViewAsType(source, R.id.paystatus_layout_failed_text, "field 'paystatusLayoutFailedText'", LinearLayout.class);
    target.paystatusTvSucceed = Utils.findRequiredViewAsType(source, R.id.paystatus_tv_succeed, "field 'paystatusTvSucceed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayStatusActivity target = this.target;
    // A second call throws, because target is cleared before any other field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.paystatusLayoutSucceed = null;
    target.paystatusLayoutFailed = null;
    target.paystatusBtNext = null;
    target.paystatusLayoutFailedText = null;
    target.paystatusTvSucceed = null;

    // Detaching the listeners stops them from holding a reference to the activity after unbinding.
    toolbarLayoutBackView.setOnClickListener(null);
    toolbarLayoutBackView = null;
    paystatusBtNextView.setOnClickListener(null);
    paystatusBtNextView = null;
  }
}
