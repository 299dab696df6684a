/*
 * Connects AddressListActivity's views and clicks to a given root view. The constructor finds four
 * required views by id, stores them in the activity's fields, and routes clicks on the back layout
 * and the add text to onViewClicked. It keeps its own references to those two clickable views so
 * unbind can remove their listeners. unbind clears everything and works once; a second call throws
 * IllegalStateException.
 */
package com.calnetix.stagingshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View toolbarLayoutBackView;
  private View toolbarTvOtherView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent from the layout; the view is kept so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_back, "field 'toolbarLayoutBack' and method 'onViewClicked'");
    target.toolbarLayoutBack = Utils.castView(view, R.id.toolbar_layout_back, "field 'toolbarLayoutBack'", LinearLayout.class);
    toolbarLayoutBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap cannot trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarTvName = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_name, "field 'toolbarTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_tv_other, "field 'toolbarTvOther' and method 'onViewClicked'");
    target.toolbarTvOther = Utils.castView(view, R.id.toolbar_tv_other, "field 'toolbarTvOther'", TextView.class);
    toolbarTvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addresslistList = Utils.findRequiredViewAsType(source, R.id.addresslist_list, "field 'addresslistList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a repeated call fails on the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayoutBack = null;
    target.toolbarTvName = null;
    target.toolbarTvOther = null;
    target.addresslistList = null;

    toolbarLayoutBackView.setOnClickListener(null);
    toolbarLayoutBackView = null;
    toolbarTvOtherView.setOnClickListener(null);
    toolbarTvOtherView = null;
  }
}
