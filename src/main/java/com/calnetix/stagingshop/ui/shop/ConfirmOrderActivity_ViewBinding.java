/*
 * Connects ConfirmOrderActivity's @BindView fields and @OnClick method to the views under a given
 * root. The constructor looks up each view by id, casts it to the field's type and assigns it, and
 * for the four clickable views it also installs a listener that forwards to onViewClicked. Those
 * clickable views are kept in their own fields so unbind can remove the listeners. unbind then
 * clears every bound field on the activity and may be called only once.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the start of unbind relies on this.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the three view fields
   * below.
   */
  private View toolbarLayoutBackView;

  private View layoutAddressView;

  private View layoutAddressNullView;

  private View btNextView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, which is why clickable views use
    // findRequiredView plus castView instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    toolbarLayoutBackView = view;
    // ButterKnife's debouncing listener ignores clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    target.confirmorderTvPersonName = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_person_name, "field 'confirmorderTvPersonName'", TextView.class);
    target.confirmorderTvAddress = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_address, "field 'confirmorderTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmorder_layout_address, "field 'confirmorderLayoutAddress' and method 'onViewClicked'");
    target.confirmorderLayoutAddress = Utils.castView(view, R.id.confirmorder_layout_address, "field 'confirmorderLayoutAddress'", RelativeLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmorder_layout_address_null, "field 'confirmorderLayoutAddressNull' and method 'onViewClicked'");
    target.confirmorderLayoutAddressNull = Utils.castView(view, R.id.confirmorder_layout_address_null, "field 'confirmorderLayoutAddressNull'", LinearLayout.class);
    layoutAddressNullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.confirmorderIvContext = Utils.findRequiredViewAsType(source, R.id.confirmorder_iv_context, "field 'confirmorderIvContext'", ImageView.class);
    target.confirmorderTvProductName = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_product_name, "field 'confirmorderTvProductName'", TextView.class);
    target.confirmorderTvColor = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_color, "field 'confirmorderTvColor'", TextView.class);
    target.confirmorderTvPrice = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_price, "field 'confirmorderTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmorder_bt_next, "field 'confirmorderBtNext' and method 'onViewClicked'");
    target.confirmorderBtNext = Utils.castView(view, R.id.confirmorder_bt_next, "field 'confirmorderBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.confirmorderTvPersonPhone = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_person_phone, "field 'confirmorderTvPersonPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them inside the
    // activity fails.
    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.confirmorderTvPersonName = null;
    target.confirmorderTvAddress = null;
    target.confirmorderLayoutAddress = null;
    target.confirmorderLayoutAddressNull = null;
    target.confirmorderIvContext = null;
    target.confirmorderTvProductName = null;
    target.confirmorderTvColor = null;
    target.confirmorderTvPrice = null;
    target.confirmorderBtNext = null;
    target.confirmorderTvPersonPhone = null;

    // The listeners reference the activity, so they are removed along with the stored views.
    toolbarLayoutBackView.setOnClickListener(null);
    toolbarLayoutBackView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutAddressNullView.setOnClickListener(null);
    layoutAddressNullView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
