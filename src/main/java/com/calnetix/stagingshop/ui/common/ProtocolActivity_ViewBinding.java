/*
 * Looks up each view by id in the given root view and checks its type with the ButterKnife Utils
 * helpers; the message strings name the field in the error raised when a view is missing or of the
 * wrong type. unbind must run only once: it clears the fields and the click listener, and a second
 * call throws IllegalStateException.
 */
package com.calnetix.stagingshop.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

/**
 * Binds ProtocolActivity's title bar and text, and sends back clicks to onViewClicked.
 */
public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View toolbarLayoutBackView;

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    // The view is kept so unbind can still remove its listener after the field on the target has
    // been cleared.
    toolbarLayoutBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    target.protocolTvText = Utils.findRequiredViewAsType(source, R.id.protocol_tv_text, "field 'protocolTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above fails on any later call.
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.protocolTvText = null;

    toolbarLayoutBackView.setOnClickListener(null);
    toolbarLayoutBackView = null;
  }
}
