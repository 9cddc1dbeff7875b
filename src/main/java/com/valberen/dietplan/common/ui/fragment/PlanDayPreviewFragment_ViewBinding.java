/*
 * Connects PlanDayPreviewFragment to its layout. The constructor assigns the five label views, the
 * five content views and the title view by id, and makes a tap on the container call clickEdit().
 * unbind() reverses this by nulling those fields and removing the click listener, so the fragment
 * holds no bound views afterwards. Each lookup fails if the id is missing from source or the view
 * is not a TextView.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class PlanDayPreviewFragment_ViewBinding implements Unbinder {
  private PlanDayPreviewFragment target;

  private View viewContainer;

  @UiThread
  public PlanDayPreviewFragment_ViewBinding(final PlanDayPreviewFragment target, View source) {
    this.target = target;

    View view;
    target.labelBreakfast = Utils.findRequiredViewAsType(source, R.id.label_breakfast, "field 'labelBreakfast'", TextView.class);
    target.labelLunch = Utils.findRequiredViewAsType(source, R.id.label_lunch, "field 'labelLunch'", TextView.class);
    target.labelDinner = Utils.findRequiredViewAsType(source, R.id.label_dinner, "field 'labelDinner'", TextView.class);
    target.labelSnack = Utils.findRequiredViewAsType(source, R.id.label_snack, "field 'labelSnack'", TextView.class);
    target.labelAll = Utils.findRequiredViewAsType(source, R.id.label_all, "field 'labelAll'", TextView.class);
    target.contentBreakfast = Utils.findRequiredViewAsType(source, R.id.content_breakfast, "field 'contentBreakfast'", TextView.class);
    target.contentLunch = Utils.findRequiredViewAsType(source, R.id.content_lunch, "field 'contentLunch'", TextView.class);
    target.contentDinner = Utils.findRequiredViewAsType(source, R.id.content_dinner, "field 'contentDinner'", TextView.class);
    target.contentSnack = Utils.findRequiredViewAsType(source, R.id.content_snack, "field 'contentSnack'", TextView.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The container is kept in viewContainer only so that unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.container, "method 'clickEdit'");
    viewContainer = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, which guards against a quick double tap calling clickEdit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPreviewFragment target = this.target;
    // A second unbind() throws, since this.target is cleared on the first call; the local copy
    // keeps the fragment reachable for the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBreakfast = null;
    target.labelLunch = null;
    target.labelDinner = null;
    target.labelSnack = null;
    target.labelAll = null;
    target.contentBreakfast = null;
    target.contentLunch = null;
    target.contentDinner = null;
    target.contentSnack = null;
    target.contentAll = null;
    target.titleView = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
