/*
 * Wires a LoginActivity to its layout: the constructor looks up eight views by id, stores them in
 * the activity's fields and gives five of them a click listener that forwards to onViewClicked.
 * The clickable views are also kept here, and unbind uses them to remove the listeners after it
 * clears the activity's fields; unbind may run only once.
 */
package com.calnetix.stagingshop.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.view.CountdownButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The five clickable views, held so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View viewGraphCode;

  private View viewProtocolIcon;

  private View viewSmsCode;

  private View viewNext;

  private View viewProtocolText;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    // A clickable view is found first and cast second, so the same View fills both the typed
    // activity field and the listener holder below.
    view = Utils.findRequiredView(source, R.id.login_iv_graph_code, "field 'loginIvGraphCode' and method 'onViewClicked'");
    target.loginIvGraphCode = Utils.castView(view, R.id.login_iv_graph_code, "field 'loginIvGraphCode'", ImageView.class);
    viewGraphCode = view;
    // DebouncingOnClickListener drops a click that arrives while another such click is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginEtGraphCode = Utils.findRequiredViewAsType(source, R.id.login_et_graph_code, "field 'loginEtGraphCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt_sms_code, "field 'loginBtSmsCode' and method 'onViewClicked'");
    target.loginBtSmsCode = Utils.castView(view, R.id.login_bt_sms_code, "field 'loginBtSmsCode'", CountdownButton.class);
    viewSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginEtSmsCode = Utils.findRequiredViewAsType(source, R.id.login_et_sms_code, "field 'loginEtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_iv_protocol, "field 'loginIvProtocol' and method 'onViewClicked'");
    target.loginIvProtocol = Utils.castView(view, R.id.login_iv_protocol, "field 'loginIvProtocol'", ImageView.class);
    viewProtocolIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_protocol, "field 'loginTvProtocol' and method 'onViewClicked'");
    target.loginTvProtocol = Utils.castView(view, R.id.login_tv_protocol, "field 'loginTvProtocol'", TextView.class);
    viewProtocolText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt_next, "field 'loginBtNext' and method 'onViewClicked'");
    target.loginBtNext = Utils.castView(view, R.id.login_bt_next, "field 'loginBtNext'", Button.class);
    viewNext = view;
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
    // Clearing target first makes a second unbind throw the already-cleared error instead of
    // touching fields that are already null.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEtPhone = null;
    target.loginIvGraphCode = null;
    target.loginEtGraphCode = null;
    target.loginBtSmsCode = null;
    target.loginEtSmsCode = null;
    target.loginIvProtocol = null;
    target.loginTvProtocol = null;
    target.loginBtNext = null;

    // Removing each listener drops the forwarding object that still refers to the activity.
    viewGraphCode.setOnClickListener(null);
    viewGraphCode = null;
    viewSmsCode.setOnClickListener(null);
    viewSmsCode = null;
    viewProtocolIcon.setOnClickListener(null);
    viewProtocolIcon = null;
    viewProtocolText.setOnClickListener(null);
    viewProtocolText = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
