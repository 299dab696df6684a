/*
 * ButterKnife's binding for SelectYhkView. The constructor finds the title layout, the list and
 * the cancel button in source, casts them into the target's fields and sends cancel-button clicks
 * to target.onClick; unbind undoes all of it. ButterKnife.bind(this) in the view's constructor
 * leads to the one-argument form, in which the view is both target and source.
 */
package com.calnetix.stagingshop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

public class SelectYhkView_ViewBinding implements Unbinder {
  private SelectYhkView target;

  private View guanxiBtQuxiaoView;

  @UiThread
  public SelectYhkView_ViewBinding(SelectYhkView target) {
    this(target, target);
  }

  @UiThread
  public SelectYhkView_ViewBinding(final SelectYhkView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field and the method when the id is missing from
    // the inflated layout.
    view = Utils.findRequiredView(source, R.id.guanxi_bt_quxiao, "field 'guanxiBtQuxiao' and method 'onClick'");
    target.guanxiBtQuxiao = Utils.castView(view, R.id.guanxi_bt_quxiao, "field 'guanxiBtQuxiao'", Button.class);
    guanxiBtQuxiaoView = view;
    // DebouncingOnClickListener drops extra taps that follow too quickly after one it has just
    // passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.yhkLayoutTitle = Utils.findRequiredViewAsType(source, R.id.yhk_layout_title, "field 'yhkLayoutTitle'", RelativeLayout.class);
    target.yhkListview = Utils.findRequiredViewAsType(source, R.id.yhk_listview, "field 'yhkListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectYhkView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guanxiBtQuxiao = null;
    target.yhkLayoutTitle = null;
    target.yhkListview = null;

    // The button's listener is removed and the reference dropped, so the binding keeps no hold on
    // the view after unbind.
    guanxiBtQuxiaoView.setOnClickListener(null);
    guanxiBtQuxiaoView = null;
  }
}
