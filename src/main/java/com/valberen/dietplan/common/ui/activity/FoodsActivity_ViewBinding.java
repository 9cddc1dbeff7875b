/*
 * Binds FoodsActivity's toolbar and appBarLayout fields to views found under source, and unbind
 * clears those fields so the activity no longer holds the views.
 */
package com.valberen.dietplan.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodsActivity_ViewBinding implements Unbinder {
  private FoodsActivity target;

  @UiThread
  public FoodsActivity_ViewBinding(FoodsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.valberen.dietplan.pro.app.R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodsActivity target = this.target;
    // A second unbind throws because the first one nulled target; in the constructor,
    // findRequiredViewAsType likewise throws if either view is missing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
  }
}
