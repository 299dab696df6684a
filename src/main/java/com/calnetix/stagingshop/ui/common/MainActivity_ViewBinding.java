/*
 * Binds a MainActivity to its layout: the constructor fills seven view fields, throwing if a view
 * is missing or of another type, and forwards clicks on the two tab layouts to onViewClicked
 * through debouncing listeners. unbind clears the fields, detaches those listeners and throws on a
 * second call.
 */
package com.calnetix.stagingshop.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The two tab layouts, held so unbind can remove their click listeners.
   */
  private View viewShop;

  private View viewMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainIvShop = Utils.findRequiredViewAsType(source, R.id.main_iv_shop, "field 'mainIvShop'", ImageView.class);
    target.mainTvShop = Utils.findRequiredViewAsType(source, R.id.main_tv_shop, "field 'mainTvShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout_shop, "field 'mainLayoutShop' and method 'onViewClicked'");
    target.mainLayoutShop = Utils.castView(view, R.id.main_layout_shop, "field 'mainLayoutShop'", LinearLayout.class);
    viewShop = view;
    // Both tabs share onViewClicked, which tells them apart by view id; the debouncing listener
    // lets one of a fast pair of taps through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainIvMine = Utils.findRequiredViewAsType(source, R.id.main_iv_mine, "field 'mainIvMine'", ImageView.class);
    target.mainTvMine = Utils.findRequiredViewAsType(source, R.id.main_tv_mine, "field 'mainTvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_layout_mine, "field 'mainLayoutMine' and method 'onViewClicked'");
    target.mainLayoutMine = Utils.castView(view, R.id.main_layout_mine, "field 'mainLayoutMine'", LinearLayout.class);
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainFragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'mainFragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target first makes a later unbind fail fast instead of clearing fields and listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainIvShop = null;
    target.mainTvShop = null;
    target.mainLayoutShop = null;
    target.mainIvMine = null;
    target.mainTvMine = null;
    target.mainLayoutMine = null;
    target.mainFragment = null;

    viewShop.setOnClickListener(null);
    viewShop = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
