/*
 * Wires nine clickable views of the dashboard layout to click handlers on a DashboardActivity and
 * later detaches them. The constructor finds each view by resource id in the given source view,
 * keeps it in a field, and installs a debouncing listener that forwards the click to the matching
 * target method. The four item buttons and their four labels each call their own handler, and the
 * more button calls openBook. unbind may run only once, after the constructor: it drops the
 * target, then clears every stored listener and view reference.
 */
package com.valberen.dietplan.common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks; set to null by unbind, which is also how a second unbind
   * call is detected.
   */
  private DashboardActivity target;

  /**
   * The views are kept only so unbind can remove their listeners; nothing else reads them.
   */
  private View recipeButton;
  private View planButton;
  private View calendarButton;
  private View shopButton;

  /**
   * Labels are bound separately from the buttons, so tapping a label calls a different target
   * method than tapping its button.
   */
  private View recipeLabel;
  private View planLabel;
  private View calendarLabel;
  private View shopLabel;

  private View moreButton;

  /**
   * Must run on the main thread; a missing id makes findRequiredView throw, with the quoted text
   * naming the method that needed the view.
   */
  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recipe, "method 'clickRecipe'");
    recipeButton = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until the
    // current click has been handled and the main loop has run again, which keeps a double tap
    // from calling a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRecipe();
      }
    });
    view = Utils.findRequiredView(source, R.id.plan, "method 'clickPlan'");
    planButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar, "method 'clickCalendar'");
    calendarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop, "method 'clickShop'");
    shopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_recipe, "method 'clickRecipeLabel'");
    recipeLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRecipeLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_plan, "method 'clickPlanLabel'");
    planLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlanLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_calendar, "method 'clickCalendarLabel'");
    calendarLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCalendarLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_shop, "method 'clickShopLabel'");
    shopLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShopLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'openBook'");
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openBook();
      }
    });
  }

  /**
   * Subclasses that override this must call it so the listeners here are still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws instead of touching views that have been
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener first stops the views from holding the anonymous listeners, which
    // reference the activity, after unbinding.
    recipeButton.setOnClickListener(null);
    recipeButton = null;
    planButton.setOnClickListener(null);
    planButton = null;
    calendarButton.setOnClickListener(null);
    calendarButton = null;
    shopButton.setOnClickListener(null);
    shopButton = null;
    recipeLabel.setOnClickListener(null);
    recipeLabel = null;
    planLabel.setOnClickListener(null);
    planLabel = null;
    calendarLabel.setOnClickListener(null);
    calendarLabel = null;
    shopLabel.setOnClickListener(null);
    shopLabel = null;
    moreButton.setOnClickListener(null);
    moreButton = null;
  }
}
