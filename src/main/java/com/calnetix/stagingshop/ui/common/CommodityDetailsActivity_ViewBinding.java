/*
 * Connects the activity's annotated fields and its click method to views found under a given root.
 * Each field is looked up by id and cast, and the lookup fails if the view is missing or of the
 * wrong type. Four views get listeners that forward clicks to onViewClicked. unbind clears every
 * field and listener and can run only once: a second call throws IllegalStateException.
 */
package com.calnetix.stagingshop.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {
  private CommodityDetailsActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target's
   * fields have been set to null.
   */
  private View viewIvProduct;

  private View viewLayoutBack;

  private View viewLayoutCall;

  private View viewBtNext;

  @UiThread
  public CommodityDetailsActivity_ViewBinding(final CommodityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if source holds no view with this id; castView then checks that it is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.commoditydelails_iv_product, "field 'commoditydelailsIvProduct' and method 'onViewClicked'");
    target.commoditydelailsIvProduct = Utils.castView(view, R.id.commoditydelails_iv_product, "field 'commoditydelailsIvProduct'", ImageView.class);
    viewIvProduct = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just forwarded,
    // and then calls doClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commoditydelails_layout_back, "field 'commoditydelailsLayoutBack' and method 'onViewClicked'");
    target.commoditydelailsLayoutBack = Utils.castView(view, R.id.commoditydelails_layout_back, "field 'commoditydelailsLayoutBack'", RelativeLayout.class);
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click binding are found and cast in a single call.
    target.commoditydelailsTvName = Utils.findRequiredViewAsType(source, R.id.commoditydelails_tv_name, "field 'commoditydelailsTvName'", TextView.class);
    target.commoditydelailsTvPrice = Utils.findRequiredViewAsType(source, R.id.commoditydelails_tv_price, "field 'commoditydelailsTvPrice'", TextView.class);
    target.commoditydelailsTvExpress = Utils.findRequiredViewAsType(source, R.id.commoditydelails_tv_express, "field 'commoditydelailsTvExpress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commoditydelails_layout_call, "field 'commoditydelailsLayoutCall' and method 'onViewClicked'");
    target.commoditydelailsLayoutCall = Utils.castView(view, R.id.commoditydelails_layout_call, "field 'commoditydelailsLayoutCall'", LinearLayout.class);
    viewLayoutCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commoditydelails_bt_next, "field 'commoditydelailsBtNext' and method 'onViewClicked'");
    target.commoditydelailsBtNext = Utils.castView(view, R.id.commoditydelails_bt_next, "field 'commoditydelailsBtNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.commoditydelailsTvColor = Utils.findRequiredViewAsType(source, R.id.commoditydelails_tv_color, "field 'commoditydelailsTvColor'", TextView.class);
    target.commoditydelailsLvList = Utils.findRequiredViewAsType(source, R.id.commoditydelails_lv_list, "field 'commoditydelailsLvList'", ListView.class);
    target.commoditydelailsScroll = Utils.findRequiredViewAsType(source, R.id.commoditydelails_scroll, "field 'commoditydelailsScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailsActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commoditydelailsIvProduct = null;
    target.commoditydelailsLayoutBack = null;
    target.commoditydelailsTvName = null;
    target.commoditydelailsTvPrice = null;
    target.commoditydelailsTvExpress = null;
    target.commoditydelailsLayoutCall = null;
    target.commoditydelailsBtNext = null;
    target.commoditydelailsTvColor = null;
    target.commoditydelailsLvList = null;
    target.commoditydelailsScroll = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    viewIvProduct.setOnClickListener(null);
    viewIvProduct = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutCall.setOnClickListener(null);
    viewLayoutCall = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
