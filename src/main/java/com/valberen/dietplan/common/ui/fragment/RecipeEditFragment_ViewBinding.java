/*
 * Connects the eight TextView fields of RecipeEditFragment to views in an inflated layout, and
 * clears them again through the Unbinder interface that ButterKnife.bind hands back. The
 * constructor fills every field from the source view. unbind sets them all back to null, and only
 * once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class RecipeEditFragment_ViewBinding implements Unbinder {
  private RecipeEditFragment target;

  @UiThread
  public RecipeEditFragment_ViewBinding(RecipeEditFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given description when the id is missing or
    // the view is not a TextView. A layout without one of these ids therefore fails here rather
    // than later.
    target.nameTitleView = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitleView'", TextView.class);
    target.ingredientTitleView = Utils.findRequiredViewAsType(source, R.id.ingredient_title, "field 'ingredientTitleView'", TextView.class);
    target.directionTitleView = Utils.findRequiredViewAsType(source, R.id.direction_title, "field 'directionTitleView'", TextView.class);
    target.nutritionTitleView = Utils.findRequiredViewAsType(source, R.id.nutrition_title, "field 'nutritionTitleView'", TextView.class);
    target.nameValueView = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameValueView'", TextView.class);
    target.ingredientValueView = Utils.findRequiredViewAsType(source, R.id.ingredient_label, "field 'ingredientValueView'", TextView.class);
    target.directionValueView = Utils.findRequiredViewAsType(source, R.id.direction_label, "field 'directionValueView'", TextView.class);
    target.nutritionValueView = Utils.findRequiredViewAsType(source, R.id.nutrition_label, "field 'nutritionValueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeEditFragment target = this.target;
    // A non-null target marks a live binding. It is cleared before the fields, so a second unbind
    // call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views, so they are not held
    // after unbind.
    target.nameTitleView = null;
    target.ingredientTitleView = null;
    target.directionTitleView = null;
    target.nutritionTitleView = null;
    target.nameValueView = null;
    target.ingredientValueView = null;
    target.directionValueView = null;
    target.nutritionValueView = null;
  }
}
