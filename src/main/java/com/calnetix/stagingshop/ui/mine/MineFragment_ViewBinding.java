/*
 * Finds the phone text and the order list by id in the fragment's root view, checks their types,
 * and stores them in MineFragment's fields. unbind sets them to null and refuses a second call
 * with IllegalStateException.
 */
package com.calnetix.stagingshop.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnetix.stagingshop.R;

/**
 * Binds MineFragment's two view fields. There are no click handlers, so unbind only clears fields.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mineTvPhone = Utils.findRequiredViewAsType(source, R.id.mine_tv_phone, "field 'mineTvPhone'", TextView.class);
    target.mineList = Utils.findRequiredViewAsType(source, R.id.mine_list, "field 'mineList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mineTvPhone = null;
    target.mineList = null;
  }
}
