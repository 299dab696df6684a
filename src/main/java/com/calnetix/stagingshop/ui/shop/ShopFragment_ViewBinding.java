/*
 * Links ShopFragment's banner, list and scroll fields to views found by id in a source view,
 * casting each to its field type. unbind clears the three fields and can run only once.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.view.banner.BannerView;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    target.shopBanner = Utils.findRequiredViewAsType(source, R.id.shop_banner, "field 'shopBanner'", BannerView.class);
    target.shopList = Utils.findRequiredViewAsType(source, R.id.shop_list, "field 'shopList'", ListView.class);
    target.shopScroll = Utils.findRequiredViewAsType(source, R.id.shop_scroll, "field 'shopScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopBanner = null;
    target.shopList = null;
    target.shopScroll = null;
  }
}
