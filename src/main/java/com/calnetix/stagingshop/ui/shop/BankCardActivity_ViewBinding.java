/*
 * Binds BankCardActivity's views to its fields and routes clicks to onViewClicked. The constructor
 * looks up each required view by id and casts it to the field's type, and for the five clickable
 * views attaches a DebouncingOnClickListener and keeps the view so unbind can detach it. unbind
 * clears every field and listener and works once only; a second call throws IllegalStateException.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.view.CountdownButton;

/**
 * Each clickable view is held in its own field because unbind nulls the activity's fields before
 * it removes the listeners.
 */
public class BankCardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private BankCardActivity target;

  private View viewToolbarLayoutBack;

  private View viewBankcardLayoutBank;

  private View viewBankcardTvProtocol;

  private View viewBankcardBtCode;

  private View viewBankcardBtNext;

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id; the message names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    viewToolbarLayoutBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    target.bankcardEtName = Utils.findRequiredViewAsType(source, R.id.bankcard_et_name, "field 'bankcardEtName'", EditText.class);
    target.bankcardEtIdcard = Utils.findRequiredViewAsType(source, R.id.bankcard_et_idcard, "field 'bankcardEtIdcard'", EditText.class);
    target.bankcardTvBank = Utils.findRequiredViewAsType(source, R.id.bankcard_tv_bank, "field 'bankcardTvBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bankcard_layout_bank, "field 'bankcardLayoutBank' and method 'onViewClicked'");
    target.bankcardLayoutBank = Utils.castView(view, R.id.bankcard_layout_bank, "field 'bankcardLayoutBank'", RelativeLayout.class);
    viewBankcardLayoutBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bankcardEtBankcard = Utils.findRequiredViewAsType(source, R.id.bankcard_et_bankcard, "field 'bankcardEtBankcard'", EditText.class);
    target.bankcardEtPhone = Utils.findRequiredViewAsType(source, R.id.bankcard_et_phone, "field 'bankcardEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bankcard_bt_code, "field 'bankcardBtCode' and method 'onViewClicked'");
    target.bankcardBtCode = Utils.castView(view, R.id.bankcard_bt_code, "field 'bankcardBtCode'", CountdownButton.class);
    viewBankcardBtCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bankcardEtCode = Utils.findRequiredViewAsType(source, R.id.bankcard_et_code, "field 'bankcardEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bankcard_bt_next, "field 'bankcardBtNext' and method 'onViewClicked'");
    target.bankcardBtNext = Utils.castView(view, R.id.bankcard_bt_next, "field 'bankcardBtNext'", Button.class);
    viewBankcardBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard_tv_protocol, "field 'bankcardTvProtocol' and method 'onViewClicked'");
    target.bankcardTvProtocol = Utils.castView(view, R.id.bankcard_tv_protocol, "field 'bankcardTvProtocol'", TextView.class);
    viewBankcardTvProtocol = view;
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
    BankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.bankcardEtName = null;
    target.bankcardEtIdcard = null;
    target.bankcardTvBank = null;
    target.bankcardLayoutBank = null;
    target.bankcardEtBankcard = null;
    target.bankcardEtPhone = null;
    target.bankcardBtCode = null;
    target.bankcardEtCode = null;
    target.bankcardBtNext = null;
    target.bankcardTvProtocol = null;

    // Each listener captures the activity, so detaching it drops the last reference this binding
    // holds to the activity.
    viewToolbarLayoutBack.setOnClickListener(null);
    viewToolbarLayoutBack = null;
    viewBankcardLayoutBank.setOnClickListener(null);
    viewBankcardLayoutBank = null;
    viewBankcardBtCode.setOnClickListener(null);
    viewBankcardBtCode = null;
    viewBankcardBtNext.setOnClickListener(null);
    viewBankcardBtNext = null;
    viewBankcardTvProtocol.setOnClickListener(null);
    viewBankcardTvProtocol = null;
  }
}
