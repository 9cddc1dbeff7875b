/*
 * Shows one recipe read from a Firebase realtime database node and lets the user toggle a local
 * favorite mark on it. onCreateView binds and styles the views, shows the progress bar and calls
 * loadRecipe. loadRecipe queries the child keyed by recipeId; when that child arrives, its Base64
 * "data" field is decoded to JSON and parsed into recipeData, which showRecipe and showSummary use
 * to fill the cover, texts, info strips and the ingredient, direction and nutrition lists.
 * setRecipeId must be called before the view is created, and setImageName before the data arrives.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.firebase.ChildEventAdapter;
import com.valberen.dietplan.common.firebase.FirebaseRootProvider;
import com.valberen.dietplan.common.ui.adapter.InfoAdapter;
import com.valberen.dietplan.common.ui.adapter.NutritionListAdapter;
import com.valberen.dietplan.common.ui.adapter.StringAdapter;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecipeDetailFragment extends Fragment {

  /**
   * Database root from FirebaseRootProvider; it is set in onCreateView just before loadRecipe uses
   * it.
   */
  private DatabaseReference databaseRef;
  /**
   * The query and its listener are kept together so onDestroyView can remove exactly the listener
   * that loadRecipe added.
   */
  private Query recipeQuery;
  private ChildEventListener recipeListener;

  /**
   * Parsed recipe JSON. Gson turns nested objects into maps, arrays into lists and numbers into
   * Doubles, so a whole number such as 250 reads back as "250.0".
   */
  private Map<String, Object> recipeData;

  @BindView(R.id.title_up)
  TextView titleUpText;
  @BindView(R.id.ingredient_title)
  TextView ingredientTitle;
  @BindView(R.id.instruction_title)
  TextView instructionTitle;
  @BindView(R.id.nutrition_title)
  TextView nutritionTitle;

  @BindView(R.id.cook_tip)
  TextView cookTipText;

  @BindView(R.id.ingredient_tip)
  TextView ingredientTipText;

  @BindView(R.id.cover)
  ImageView coverView;
  @BindView(R.id.nutrition_img)
  ImageView nutImg;
  @BindView(R.id.tags)
  TextView tagView;
  @BindView(R.id.title)
  TextView titleView;
  @BindView(R.id.ingredient_list)
  ExpandableHeightListView intListView;
  @BindView(R.id.item_list)
  HorizontalListView itemListView;
  @BindView(R.id.meta_list)
  HorizontalListView metaListView;
  @BindView(R.id.direction_list)
  ExpandableHeightListView dirListView;
  @BindView(R.id.nutrition_list)
  ExpandableHeightListView nutListView;
  @BindView(R.id.toolbar_layout)
  CollapsingToolbarLayout collapsingToolbarLayout;

  @BindView(R.id.ingredient_layout)
  View ingredientLayout;
  @BindView(R.id.direction_layout)
  View directionLayout;
  @BindView(R.id.nutrition_layout)
  View nutritionLayout;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;

  @BindView(R.id.nestedScrollView)
  NestedScrollView nestedScrollView;

  @BindView(R.id.btnFavorite)
  FloatingActionButton btnFavorite;

  /**
   * Used unless setRecipeId runs before onCreateView. It is both the database key that is queried
   * and the FoodRepository key for the favorite state.
   */
  private String recipeId = "148877";
  /**
   * Optional cover file name. When it is non-empty it wins over the recipe's own "image" field.
   */
  private String imageName;

  public RecipeDetailFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.recipe_online_detail, container, false);
    // Binding must come before setupToolbar and loadRecipe, because both use the bound fields.
    ButterKnife.bind(this, view);
    setupToolbar();
    databaseRef = FirebaseRootProvider.getReference();
    progressBar.setVisibility(View.VISIBLE);
    loadRecipe();
    return view;
  }

  public void loadRecipe() {
    // The favorite icon comes from the local food row; if there is no row, the icon stays as the
    // layout defines it.
    Food food = FoodRepository.findByFoodNo(recipeId);
    if (food != null) {
      btnFavorite.setImageResource("favorite".equalsIgnoreCase(food.getTag()) ? R.drawable.ic_star_yellow_600_24dp : R.drawable.ic_star_border_white_24dp);
    }
    // The node name is the package suffix, upper-cased: "com.valberen.dietplan.pro.b00mv7pv40"
    // becomes "B00MV7PV40".
    String root = getActivity().getApplicationContext().getPackageName().replace("com.valberen.dietplan.pro.", "").toUpperCase();
    // orderByKey with equalTo matches only the child whose key equals recipeId, and keys are
    // unique under a parent, so at most one child is delivered.
    recipeQuery = databaseRef.child(root).orderByKey().equalTo(recipeId);
    // addChildEventListener returns the listener it was given, and that listener is stored for
    // removal in onDestroyView.
    recipeListener = recipeQuery.addChildEventListener(new ChildEventAdapter(){
      @Override public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        try {
          // The spinner is hidden before decoding, so a failure in the steps below still clears
          // it; the exception is only printed, and the content stays unfilled.
          progressBar.setVisibility(View.GONE);
          // Decode string using Base64 class.
          // You need to convert the string to byte array.
          byte[] decodedByte = Base64.decode(dataSnapshot.child("data").getValue().toString().getBytes("UTF-8"), Base64.DEFAULT);
          String recipeJson = new String(decodedByte,"UTF-8");

          Gson gson = new GsonBuilder().create();
          // Parsing into a raw Map keeps the schema loose; showRecipe reads each key and casts it
          // as needed.
          recipeData = gson.fromJson(recipeJson, Map.class);

          showRecipe();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @SuppressWarnings("all")
  private void showRecipe() {
    // Returns early when there is nothing to show, leaving every view in its layout state.
    if (recipeData==null|| recipeData.isEmpty()) {
      return;
    }

    // The cover shows when imageName is set, or when the recipe's "image" is present and
    // non-empty. For example, imageName null and image "a.jpg" gives true; imageName null and
    // image "" gives false.
    boolean isImageOk = !(TextUtils.isEmpty(imageName)&&(recipeData.get("image")==null|| TextUtils.isEmpty(recipeData.get("image").toString())));
    coverView.setVisibility(isImageOk ? View.VISIBLE:View.GONE);
    String description = recipeData.get("description")!=null?recipeData.get("description").toString():"";
    titleView.setVisibility(TextUtils.isEmpty(description) ? View.GONE:View.VISIBLE);
    titleView.setText(description);

    String ig_tip = recipeData.get("ingredient_tip")!=null?recipeData.get("ingredient_tip").toString():"";
    ingredientTipText.setVisibility(TextUtils.isEmpty(ig_tip) ? View.GONE:View.VISIBLE);
    ingredientTipText.setText(ig_tip);

    String cook_tip = recipeData.get("tip")!=null?recipeData.get("tip").toString():"";
    cookTipText.setVisibility(TextUtils.isEmpty(cook_tip) ? View.GONE:View.VISIBLE);
    cookTipText.setText(cook_tip);

    // The upper title text appears only when there is no cover image.
    titleUpText.setVisibility(isImageOk?View.GONE:View.VISIBLE);

    if(isImageOk) {
      String root = getActivity().getApplicationContext().getPackageName().replace("com.valberen.dietplan.pro.", "").toUpperCase();
      String imageUrl = "";
      // The URL is the base address, then the package-derived node name, then the file name;
      // imageName is checked first, so it overrides the recipe's image.
      if(!TextUtils.isEmpty(imageName)) {
        imageUrl = "http://recipes.example/recipe/"+root+"/"+imageName;
      } else
      if(recipeData.get("image")!=null) {
        imageUrl = "http://recipes.example/recipe/"+root+"/"+recipeData.get("image").toString();
      }

      // Picasso loads asynchronously and shows the placeholder drawable until the image arrives.
      Picasso.with(getContext()).load(imageUrl).placeholder(R.mipmap.placeholder).into(coverView);
    }

    titleUpText.setText(recipeData.get("title").toString());

    showSummary();

    // Raw cast from Gson's list; toArray into a String array needs every element to be a JSON
    // string.
    List<String> ingredients = (List) recipeData.get("ingredients");
    if (ingredients!=null && !ingredients.isEmpty()) {
      StringAdapter intListAdapter =
          new StringAdapter(getContext(), ingredients.toArray(new String[ingredients.size()]));
      intListView.setAdapter(intListAdapter);
      intListView.setExpanded(true);
      intListAdapter.notifyDataSetChanged();
    }
    // The ingredient section is made visible whether or not the list had entries.
    ingredientLayout.setVisibility(View.VISIBLE);

    List<String> directions = (List) recipeData.get("instructions");
    if(directions!=null && !directions.isEmpty()) {
      StringAdapter dirListAdapter =
              new StringAdapter(getContext(), directions.toArray(new String[directions.size()]));
      dirListView.setAdapter(dirListAdapter);
      dirListView.setExpanded(true);
      dirListAdapter.notifyDataSetChanged();
    }
    directionLayout.setVisibility(View.VISIBLE);

    // Each addNutrient call adds a row only for a key with a non-empty value, so rows keep this
    // fixed order with missing nutrients skipped.
    Map<String, Object> macros = (Map) recipeData.get("macros");
    boolean isMacroOk = (macros!=null&&!macros.isEmpty());
    if(isMacroOk) {
      List<String[]> nutritions = new ArrayList<>();
      addNutrient(nutritions, macros, "calories", getString(R.string.label_calorie), "kCal");
      addNutrient(nutritions, macros, "protein", getString(R.string.label_protein), "g");
      addNutrient(nutritions, macros, "fat", getString(R.string.label_food_fat), "g");
      addNutrient(nutritions, macros, "carbs", getString(R.string.label_carbohydrates), "g");
      addNutrient(nutritions, macros, "fiber", getString(R.string.label_fiber), "g");
      addNutrient(nutritions, macros, "carbs_net", getString(R.string.label_carbs_net), "g");
      addNutrient(nutritions, macros, "Sugar", getString(R.string.label_sugar), "g");
      addNutrient(nutritions, macros, "sodium", getString(R.string.label_sodium), "mg");
      addNutrient(nutritions, macros, "cholesterol", getString(R.string.label_cholesterol), "mg");
      NutritionListAdapter nutritionListAdapter = new NutritionListAdapter(getContext(), nutritions);
      nutListView.setAdapter(nutritionListAdapter);
      nutListView.setExpanded(true);
      nutritionListAdapter.notifyDataSetChanged();
    }
    // The nutrition title and layout are hidden together when macros is missing or empty.
    nutritionTitle.setVisibility(isMacroOk?View.VISIBLE:View.GONE);
    nutritionLayout.setVisibility(isMacroOk?View.VISIBLE:View.GONE);

    // Starts hidden and is shown only when the recipe names a nutrition image.
    nutImg.setVisibility(View.GONE);
    if(recipeData.get("nutrition_img")!=null) {
      String nutritionImg = recipeData.get("nutrition_img").toString();
      String imageUrl = "http://recipes.example/recipe/"+getActivity().getApplicationContext().getPackageName().replace("com.valberen.dietplan.pro.", "").toUpperCase() +"/"+nutritionImg;
      Picasso.with(getContext()).load(imageUrl).placeholder(R.mipmap.placeholder).into(nutImg);
      nutImg.setVisibility(View.VISIBLE);
    }
    // The 100 ms delay lets the newly filled, expanded lists lay out first, so the screen opens
    // scrolled to the top.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        nestedScrollView.scrollTo(0,0);
      }
    }, 100);
}

  /**
   * Builds the two horizontal info strips. Any exception is printed and stops the strips that
   * remain from being filled.
   */
  private void showSummary() {
    try{
      List<String> infos = new ArrayList<>();
      // Prep time has its colons and the word "Time" removed. A value of "0" or an empty value
      // adds no entry; "15 mins" becomes "Prepare 15 mins".
      String prepare = recipeData.get("time_prepare")!=null?recipeData.get("time_prepare").toString().trim().replace(":", "").replace("Time",""):"";
      if(!TextUtils.isEmpty(prepare) && !prepare.equals("0")) {
        infos.add("Prepare "+prepare.toLowerCase().replace("prep time","").trim());
      }

      // Trace: "Cook Time: 20 min" → "Cook Time 20 min" once colons are removed → "cook time 20
      // min" in lower case → "20 min" after stripping and trimming → "Cook 20 min".
      String cooking = recipeData.get("time_cook")!=null?
              recipeData.get("time_cook").toString().trim().replaceFirst("^Time:", "").replace(":", ""):"";
      if(!TextUtils.isEmpty(cooking) && !cooking.equals("0")) {
        infos.add("Cook "+cooking.toLowerCase().replace("cook time","").trim());
      }

      String point = recipeData.get("point")!=null?recipeData.get("point").toString().trim():"";
      if(!TextUtils.isEmpty(point)) {
        infos.add("Points  "+point.toLowerCase().trim());
      }

      String mode = recipeData.get("release_mode")!=null?recipeData.get("release_mode").toString().trim():"";
      if(!TextUtils.isEmpty(mode)) {
        infos.add("Release Mode  "+ mode.toLowerCase().trim());
      }
      String time = recipeData.get("time_release")!=null?recipeData.get("time_release").toString().trim():"";
      if(!TextUtils.isEmpty(time)) {
        infos.add("Release Time  "+ time.toLowerCase().trim());
      }
      InfoAdapter itemAdapter = new  InfoAdapter(getActivity());
      itemListView.setAdapter(itemAdapter);
      itemListView.setDivider(null);
      itemAdapter.setItems(infos);
      itemAdapter.notifyDataSetChanged();
      itemListView.setVisibility(itemAdapter.getCount() > 0 ? View.VISIBLE: View.GONE);

      // The meta list is passed to the adapter as it is, and the adapter's count decides whether
      // the strip is shown.
      List<String> metas = (List)recipeData.get("meta");
      InfoAdapter metaAdapter = new  InfoAdapter(getActivity());
      metaListView.setAdapter(metaAdapter);
      metaListView.setDivider(null);
      metaAdapter.setItems(metas);
      metaAdapter.notifyDataSetChanged();
      metaListView.setVisibility(metaAdapter.getCount() > 0 ? View.VISIBLE: View.GONE);
    }catch (Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Adds a [label, value with unit] row for one macro key. Trace: Gson's 250.0 becomes "250.0",
   * the trailing ".0" is stripped to "250", and the row shows "250 kCal"; "12.5" keeps its
   * decimals. A missing key or an empty value adds nothing.
   */
  private void addNutrient (List<String []> nutritions, Map<String, Object> macros, String key, String name, String unit) {
    String value=macros.get(key)!=null?macros.get(key).toString():"";
    if(!TextUtils.isEmpty(value)) {
      value = value.replace("Calories", "");
      value = value.replaceAll("\\.0$", "");
      nutritions.add(new String[]{name, value+" "+unit});
    }
  }

  /**
   * Toggles the local favorite tag, saves it, then updates the icon and shows a toast. It does
   * nothing when the recipe has no local food row.
   */
  @OnClick(R.id.btnFavorite)
  public void clickFavoriteBtn() {
    Food food = FoodRepository.findByFoodNo(recipeId);
    if (food!=null) {
      // The tag is compared case-insensitively, so "Favorite" counts as set and is cleared to an
      // empty string.
      food.setTag("favorite".equalsIgnoreCase(food.getTag())?"":"favorite");
      food.save();
      boolean isFavorite = "favorite".equalsIgnoreCase(food.getTag());
      btnFavorite.setImageResource(isFavorite ? R.drawable.ic_star_yellow_600_24dp : R.drawable.ic_star_border_white_24dp);
      Toast.makeText(getActivity(), isFavorite?R.string.msg_make_favorite: R.string.msg_remove_favorite,Toast.LENGTH_SHORT).show();
    }
  }

  @Override public void onResume() {
    super.onResume();
    // The navigation icon is set on each resume; tapping it finishes the host activity, as wired
    // in setupToolbar.
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Removing the listener first stops later database callbacks from touching views that are being
   * torn down.
   */
  @Override public void onDestroyView() {
    recipeQuery.removeEventListener(recipeListener);
    super.onDestroyView();
  }

  /**
   * Styles the section titles and texts and disables the collapsing title. Both scrims use the
   * primary color, and navigation taps close the host activity.
   */
  private void setupToolbar() {
    ViewStyler.styleTitle(ingredientTitle);
    ViewStyler.styleTitle(instructionTitle);
    ViewStyler.styleTitle(nutritionTitle);
    ViewStyler.styleTitle(titleUpText);

    ViewStyler.styleText(titleView);
    ViewStyler.styleText(ingredientTipText);
    ViewStyler.styleText(cookTipText);

    collapsingToolbarLayout.setTitleEnabled(false);

    int primaryColor = ContextCompat.getColor(getActivity(), R.color.primary);
    collapsingToolbarLayout.setContentScrimColor(primaryColor);
    collapsingToolbarLayout.setStatusBarScrimColor(primaryColor);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });
  }

  /**
   * Read only in showRecipe, so it must be set before the recipe data arrives.
   */
  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  /**
   * Read in loadRecipe and clickFavoriteBtn; set it before onCreateView so the query uses this id.
   */
  public void setRecipeId(String recipeId) {
    this.recipeId = recipeId;
  }
}
