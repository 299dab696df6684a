/*
 * Connects AddAddressActivity's views to its annotated fields and sends clicks on three of them to
 * onViewClicked. The constructor looks up each view by id in source, casts it and assigns the
 * matching field on target. For the back layout, the area row and the next button, it also
 * attaches a DebouncingOnClickListener and keeps the view in a field of its own. unbind uses those
 * fields to detach the listeners, and it clears every target field. unbind works once; a second
 * call throws IllegalStateException.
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

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private AddAddressActivity target;

  private View toolbarLayoutBackView;

  private View addaddressLayoutAreaView;

  private View addaddressBtNextView;

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    toolbarLayoutBackView = view;
    // The debouncing listener ignores quick repeat clicks, so one tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    target.addaddressEtName = Utils.findRequiredViewAsType(source, R.id.addaddress_et_name, "field 'addaddressEtName'", EditText.class);
    target.addaddressEtPhone = Utils.findRequiredViewAsType(source, R.id.addaddress_et_phone, "field 'addaddressEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addaddress_layout_area, "field 'addaddressLayoutArea' and method 'onViewClicked'");
    target.addaddressLayoutArea = Utils.castView(view, R.id.addaddress_layout_area, "field 'addaddressLayoutArea'", RelativeLayout.class);
    addaddressLayoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addaddressEtAddress = Utils.findRequiredViewAsType(source, R.id.addaddress_et_address, "field 'addaddressEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addaddress_bt_next, "field 'addaddressBtNext' and method 'onViewClicked'");
    target.addaddressBtNext = Utils.castView(view, R.id.addaddress_bt_next, "field 'addaddressBtNext'", Button.class);
    addaddressBtNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addaddressTvXuanzeArea = Utils.findRequiredViewAsType(source, R.id.addaddress_tv_xuanze_area, "field 'addaddressTvXuanzeArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Guards against a second unbind, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.addaddressEtName = null;
    target.addaddressEtPhone = null;
    target.addaddressLayoutArea = null;
    target.addaddressEtAddress = null;
    target.addaddressBtNext = null;
    target.addaddressTvXuanzeArea = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    toolbarLayoutBackView.setOnClickListener(null);
    toolbarLayoutBackView = null;
    addaddressLayoutAreaView.setOnClickListener(null);
    addaddressLayoutAreaView = null;
    addaddressBtNextView.setOnClickListener(null);
    addaddressBtNextView = null;
  }
}
