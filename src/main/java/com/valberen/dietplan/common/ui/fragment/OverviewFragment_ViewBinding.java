/*
 * Wires OverviewFragment's btn_more view so that a tap calls target.clickGuild(), and unbind()
 * removes that wiring again. The constructor needs a source that already contains btn_more,
 * because the required lookup fails when that view is missing.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class OverviewFragment_ViewBinding implements Unbinder {
  private OverviewFragment target;

  private View viewBtnMore;

  @UiThread
  public OverviewFragment_ViewBinding(final OverviewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'clickGuild'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGuild();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
  }
}
