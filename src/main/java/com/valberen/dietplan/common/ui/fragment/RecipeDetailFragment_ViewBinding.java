/*
 * Finds each view that the recipe detail fragment marks with @BindView inside the inflated root,
 * casts it to the field's type and assigns it to the fragment's package-visible field. The
 * favorite button also gets a debounced listener that calls clickFavoriteBtn. Every lookup is
 * required, so a missing id or a wrong view type fails during construction, before the fragment
 * touches any field. unbind sets the same fields to null and detaches the listener, and a second
 * call throws because the target has already been cleared.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;

public class RecipeDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this object fills; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private RecipeDetailFragment target;

  /**
   * The untyped favorite view, kept only so unbind can remove its click listener.
   */
  private View favoriteButtonView;

  /**
   * Must run on the UI thread with the fragment's inflated layout as source, before the fragment
   * reads any bound field.
   */
  @UiThread
  public RecipeDetailFragment_ViewBinding(final RecipeDetailFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.nutImg = Utils.findRequiredViewAsType(source, R.id.nutrition_img, "field 'nutImg'", ImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ingredientTitle = Utils.findRequiredViewAsType(source, R.id.ingredient_title, "field 'ingredientTitle'", TextView.class);
    target.instructionTitle = Utils.findRequiredViewAsType(source, R.id.instruction_title, "field 'instructionTitle'", TextView.class);
    target.nutritionTitle = Utils.findRequiredViewAsType(source, R.id.nutrition_title, "field 'nutritionTitle'", TextView.class);
    target.titleUpText = Utils.findRequiredViewAsType(source, R.id.title_up, "field 'titleUpText'", TextView.class);
    target.ingredientTipText = Utils.findRequiredViewAsType(source, R.id.ingredient_tip, "field 'ingredientTipText'", TextView.class);
    target.cookTipText = Utils.findRequiredViewAsType(source, R.id.cook_tip, "field 'cookTipText'", TextView.class);
    // Looked up once untyped, then cast for the field, so the same view serves as the typed field,
    // as the click target and as the stored view for unbinding.
    view = Utils.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite' and method 'clickFavoriteBtn'");
    target.btnFavorite = Utils.castView(view, R.id.btnFavorite, "field 'btnFavorite'", FloatingActionButton.class);
    favoriteButtonView = view;
    // Debounced, so a fast double tap toggles the favorite only once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFavoriteBtn();
      }
    });
    // The three section layouts are bound as plain View, so no type check applies to them.
    target.nutritionLayout = Utils.findRequiredView(source, R.id.nutrition_layout, "field 'nutritionLayout'");
    target.itemListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'itemListView'", HorizontalListView.class);
    target.metaListView = Utils.findRequiredViewAsType(source, R.id.meta_list, "field 'metaListView'", HorizontalListView.class);
    target.ingredientLayout = Utils.findRequiredView(source, R.id.ingredient_layout, "field 'ingredientLayout'");
    target.directionLayout = Utils.findRequiredView(source, R.id.direction_layout, "field 'directionLayout'");
    target.intListView = Utils.findRequiredViewAsType(source, R.id.ingredient_list, "field 'intListView'", ExpandableHeightListView.class);
    target.dirListView = Utils.findRequiredViewAsType(source, R.id.direction_list, "field 'dirListView'", ExpandableHeightListView.class);
    target.nutListView = Utils.findRequiredViewAsType(source, R.id.nutrition_list, "field 'nutListView'", ExpandableHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeDetailFragment target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null leaves the fragment with no references into the discarded view
    // hierarchy.
    target.progressBar = null;
    target.coverView = null;
    target.nutImg = null;
    target.tagView = null;
    target.titleView = null;
    target.collapsingToolbarLayout = null;
    target.nestedScrollView = null;
    target.toolbar = null;
    target.ingredientTitle = null;
    target.instructionTitle = null;
    target.nutritionTitle = null;
    target.titleUpText = null;
    target.ingredientTipText = null;
    target.cookTipText = null;
    target.btnFavorite = null;
    target.nutritionLayout = null;
    target.itemListView = null;
    target.metaListView = null;
    target.ingredientLayout = null;
    target.directionLayout = null;
    target.intListView = null;
    target.dirListView = null;
    target.nutListView = null;

    // Removing the listener drops the button's reference to the anonymous listener that captured
    // the fragment.
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
  }
}
