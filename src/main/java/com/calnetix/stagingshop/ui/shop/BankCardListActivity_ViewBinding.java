/*
 * Wires BankCardListActivity to its inflated layout with Butter Knife: seven views are looked up
 * by id and assigned to the activity's fields. The four clickable ones are also kept here so that
 * unbind can take their listeners off. Every click handler calls the same onViewClicked, which has
 * to tell the views apart by the View it receives. The constructor must run after the layout is
 * inflated, and unbind may run only once per binding.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.view.CountdownButton;

/**
 * Binds the views of BankCardListActivity and sends back, code, pay and new-card clicks to
 * onViewClicked.
 */
public class BankCardListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as cleared, and that is what makes a
   * second unbind throw.
   */
  private BankCardListActivity target;

  /**
   * Each clickable view is kept apart from the activity's field so unbind can still remove its
   * listener after those fields are nulled.
   */
  private View viewToolbarLayoutBack;

  private View viewBankcardlistBtCode;

  private View viewBankcardlistBtPay;

  private View viewBankcardlistTvNewcard;

  @UiThread
  public BankCardListActivity_ViewBinding(final BankCardListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent from source, and the
    // exception carries this description, so a layout missing the view is caught at bind time
    // rather than at first use.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    viewToolbarLayoutBack = view;
    // Wrapped in a debouncing listener so rapid repeated taps are not each delivered to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are looked up and cast in a single call.
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    target.bankcardlistList = Utils.findRequiredViewAsType(source, R.id.bankcardlist_list, "field 'bankcardlistList'", ListView.class);
    target.bankcardlistEtCode = Utils.findRequiredViewAsType(source, R.id.bankcardlist_et_code, "field 'bankcardlistEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bankcardlist_bt_code, "field 'bankcardlistBtCode' and method 'onViewClicked'");
    // The cast checks the type. A layout that declares a plain Button under this id fails here
    // with the field named, rather than later in the activity.
    target.bankcardlistBtCode = Utils.castView(view, R.id.bankcardlist_bt_code, "field 'bankcardlistBtCode'", CountdownButton.class);
    viewBankcardlistBtCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcardlist_bt_pay, "field 'bankcardlistBtPay' and method 'onViewClicked'");
    target.bankcardlistBtPay = Utils.castView(view, R.id.bankcardlist_bt_pay, "field 'bankcardlistBtPay'", Button.class);
    viewBankcardlistBtPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcardlist_tv_newcard, "field 'bankcardlistTvNewcard' and method 'onViewClicked'");
    target.bankcardlistTvNewcard = Utils.castView(view, R.id.bankcardlist_tv_newcard, "field 'bankcardlistTvNewcard'", TextView.class);
    viewBankcardlistTvNewcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardListActivity target = this.target;
    // Guards against a second unbind; by then the target is gone and the view fields below are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the activity's fields, so any repeated call reaches the
    // guard above.
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.bankcardlistList = null;
    target.bankcardlistEtCode = null;
    target.bankcardlistBtCode = null;
    target.bankcardlistBtPay = null;
    target.bankcardlistTvNewcard = null;

    // Removing the listeners stops these views from keeping the anonymous listeners alive, since
    // those hold the activity.
    viewToolbarLayoutBack.setOnClickListener(null);
    viewToolbarLayoutBack = null;
    viewBankcardlistBtCode.setOnClickListener(null);
    viewBankcardlistBtCode = null;
    viewBankcardlistBtPay.setOnClickListener(null);
    viewBankcardlistBtPay = null;
    viewBankcardlistTvNewcard.setOnClickListener(null);
    viewBankcardlistTvNewcard = null;
  }
}
