/*
 * Builds a recipe edit screen with four sections: name, ingredients, directions and nutrition.
 * Each section has a title and a value TextView bound by ButterKnife. Each time the view is
 * created, setup binds the fields, styles all eight texts, paints the four titles in the primary
 * colour and makes this fragment the click listener of the four section layouts. A click is
 * reduced to the view id and passed to onItemClicked, which does nothing here, so an override
 * decides what a section tap does.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class RecipeEditFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.name_title)
    TextView nameTitleView;

    @BindView(R.id.ingredient_title)
    TextView ingredientTitleView;

    @BindView(R.id.direction_title)
    TextView directionTitleView;

    @BindView(R.id.nutrition_title)
    TextView nutritionTitleView;

    @BindView(R.id.name_label)
    TextView nameValueView;

    @BindView(R.id.ingredient_label)
    TextView ingredientValueView;

    @BindView(R.id.direction_label)
    TextView directionValueView;

    @BindView(R.id.nutrition_label)
    TextView nutritionValueView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recipe_edit, container, false);
        // Binding must come before initViews, because styleTexts and tintTitleBars dereference the
        // bound fields and would meet null without it.
        ButterKnife.bind(this, view);
        initViews(view);
        onViewsReady();
        return view;
    }

    private void initViews(View view) {
        styleTexts();
        tintTitleBars();
        // The section containers are looked up directly rather than bound. If the layout lacks one
        // of these ids, findViewById returns null and setOnClickListener throws.
        View nameView = view.findViewById(R.id.name_layout);
        nameView.setOnClickListener(this);
        View ingView = view.findViewById(R.id.ingredient_layout);
        ingView.setOnClickListener(this);
        View directionView = view.findViewById(R.id.direction_layout);
        directionView.setOnClickListener(this);
        View nutritionView = view.findViewById(R.id.nutrition_layout);
        nutritionView.setOnClickListener(this);
    }

    private void onViewsReady() {
    }

    private void tintTitleBars() {
        // One colour value is read once and applied to all four title bars.
        int primaryColor = getResources().getColor(R.color.primary);
        nameTitleView.setBackgroundColor(primaryColor);
        ingredientTitleView.setBackgroundColor(primaryColor);
        directionTitleView.setBackgroundColor(primaryColor);
        nutritionTitleView.setBackgroundColor(primaryColor);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void styleTexts() {
        ViewStyler.styleText(nameTitleView);
        ViewStyler.styleText(ingredientTitleView);
        ViewStyler.styleText(directionTitleView);
        ViewStyler.styleText(nutritionTitleView);

        ViewStyler.styleText(nameValueView);
        ViewStyler.styleText(ingredientValueView);
        ViewStyler.styleText(directionValueView);
        ViewStyler.styleText(nutritionValueView);
    }

    @Override
    public void onClick(View v) {
        // Only the four section layouts registered in initViews use this listener, so the id
        // passed on is name_layout, ingredient_layout, direction_layout or nutrition_layout.
        onItemClicked(v.getId());
    }

    /**
     * Public and non-final so that a subclass can override it and compare viewId against the four
     * section layout ids.
     */
    public void onItemClicked(int viewId){
        // No-op by default.
    }
}
