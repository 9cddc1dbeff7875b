/*
 * Finds the plans screen's list, placeholder, empty-message and add-button views inside the given
 * root view and stores three of them in the fragment's fields. It also sends taps on the
 * placeholder and the add button to the fragment's click methods. The constructor must run on the
 * UI thread after the layout is inflated. unbind undoes every assignment and may be called only
 * once, because a second call finds the target already cleared and throws.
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

public class PlansFragment_ViewBinding implements Unbinder {
  private PlansFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment has no field for the add
   * button.
   */
  private View addButtonView;

  private View placeHolderView;

  @UiThread
  public PlansFragment_ViewBinding(final PlansFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    placeHolderView = view;
    // The debouncing listener drops further clicks until its re-enable post runs, so a fast double
    // tap calls clickPlaceHolder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickAdd'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlansFragment target = this.target;
    // Clearing target right after this check makes any later call fail here, so a double unbind
    // shows up as an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
