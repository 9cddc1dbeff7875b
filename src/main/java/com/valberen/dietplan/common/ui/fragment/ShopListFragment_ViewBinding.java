/*
 * Wires the three view fields of ShopListFragment and its two click handlers to an inflated
 * layout, and undoes both on unbind. The placeholder is both a field and a click target. The add
 * button is only a click target, so its reference is kept in this binding, not in the fragment.
 * unbind clears fields and listeners once, and a second call throws.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  private View placeholderView;

  private View addButtonView;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    placeholderView = view;
    // DebouncingOnClickListener drops clicks that come before the previous click has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickNewItem'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    // Removing the listeners stops these views from reaching the fragment through the anonymous
    // listener classes after unbind.
    placeholderView.setOnClickListener(null);
    placeholderView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
