/*
 * Connects FoodListFragment to its inflated layout. The constructor, which ButterKnife.bind runs,
 * looks up the three fields by id and points the search and favourites buttons at onSearch and
 * clickFavorite. unbind undoes this once, nulling the fields and detaching both listeners.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodListFragment_ViewBinding implements Unbinder {
  private FoodListFragment target;

  /**
   * Held only so unbind can detach the listener; the search button has no field on the fragment.
   */
  private View searchButton;

  private View favoriteButton;

  @UiThread
  public FoodListFragment_ViewBinding(final FoodListFragment target, View source) {
    this.target = target;

    View view;
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    // btn_favorite serves both as the actionButton field and as the clickFavorite trigger, so one
    // lookup feeds both; the description string names them in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'actionButton' and method 'clickFavorite'");
    target.actionButton = Utils.castView(view, R.id.btn_favorite, "field 'actionButton'", ImageButton.class);
    favoriteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFavorite();
      }
    });
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'filterListView'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.actionButton = null;
    target.filterListView = null;

    favoriteButton.setOnClickListener(null);
    favoriteButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
