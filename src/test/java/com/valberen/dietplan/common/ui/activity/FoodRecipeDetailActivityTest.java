/*
 * Opens the detail screen for recipes and foods and reads each part back as text: titles, tips,
 * the ingredient, direction and nutrition lists, and the horizontal rows of times and tags.
 * Adapter items are each followed by "|", so one string checks both content and order. One test
 * also points the recipe source at a temporary JSON file and swaps Picasso's singleton for one
 * that records image URIs, then restores both.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Behind the premium gate: a recipe from the database stand-in's data, or a local food. */
public class FoodRecipeDetailActivityTest extends AppTest {

    /**
     * Puts only the extras that are non-null, so a missing P_ID or mode can be tested; after setup
     * the looper runs so the load has finished.
     */
    static FoodRecipeDetailActivity open(String id, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodRecipeDetailActivity.class);
        if (id != null) intent.putExtra("P_ID", id);
        if (mode != null) intent.putExtra("P_FOOD_RECIPE", mode);
        FoodRecipeDetailActivity activity = Robolectric.buildActivity(FoodRecipeDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(FoodRecipeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Prints each item followed by '|', and a String[] item is joined with single spaces first.
     */
    private static String items(Adapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            out.append(item instanceof String[] ? String.join(" ", (String[]) item) : item).append('|');
        }
        return out.toString();
    }

    private static String list(FoodRecipeDetailActivity activity, int id) {
        return items(((AdapterView<?>) activity.findViewById(id)).getAdapter());
    }

    private static String row(FoodRecipeDetailActivity activity, int id) {
        return items(((HorizontalListView) activity.findViewById(id)).getAdapter());
    }

    @Test
    public void recipeModeShowsTheRecipeFromTheDatabase() {
        FoodRecipeDetailActivity activity = open("148877", "recipe");
        assertEquals("Greek Yogurt Parfait", text(activity, R.id.title_up));
        assertEquals("Layers of yogurt, berries and oats for a quick breakfast.", text(activity, R.id.title));
        assertEquals("Use plain yogurt and sweeten with the fruit.", text(activity, R.id.ingredient_tip));
        assertEquals("Assemble just before eating so the oats stay crisp.", text(activity, R.id.cook_tip));
        assertEquals("1 cup plain Greek yogurt|1/2 cup mixed berries|1/4 cup rolled oats|1 tsp honey|",
                list(activity, R.id.ingredient_list));
        assertEquals("Spoon half the yogurt into a glass.|Add half the berries and oats.|Repeat the layers and drizzle with honey.|",
                list(activity, R.id.direction_list));
        assertEquals("Prepare 5|Points  4|", row(activity, R.id.item_list));
        assertEquals("Breakfast|Vegetarian|", row(activity, R.id.meta_list));
        assertEquals("Calories 290 kCal|Protein 22 g|Fat 6 g|Carbohydrates 38 g|Fiber 5 g|Net carbs 33 g|Sugar 20 g|"
                + "Sodium 85 mg|Cholesterol 15 mg|", list(activity, R.id.nutrition_list));
        // The progress bar is hidden once the recipe has loaded.
        assertFalse(activity.findViewById(R.id.progressBar).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recipeWithoutImageShowsItsTitleAndOnlyGivenNutrients() throws Exception {
        FoodRecipeDetailActivity activity = open("148878", "recipe");
        // With no cover image, the title above the cover is shown and the cover itself is hidden.
        assertTrue(activity.findViewById(R.id.title_up).isShown());
        assertFalse(activity.findViewById(R.id.cover).isShown());
        assertEquals("Lemon Herb Chicken", text(activity, R.id.title_up));
        assertEquals("Prepare 10|Cook 12|", row(activity, R.id.item_list));
        // Only the nutrients the recipe gives are listed; fiber, net carbs and sugar are absent
        // for this one.
        assertEquals("Calories 320 kCal|Protein 40 g|Fat 15 g|Carbohydrates 3 g|Sodium 410 mg|Cholesterol 110 mg|",
                list(activity, R.id.nutrition_list));

        // Only a trailing ".0" goes: ".0" inside 4.05 or 1.08 stays. The nutrition image is under
        // the package suffix, as the recipe's node is.
        File file = File.createTempFile("recipe", ".json");
        file.deleteOnExit();
        // Carbs is 30 in the JSON and is expected to print as 30.
        String recipe = "{\"title\": \"Light Soup\", \"macros\": {\"calories\": 210.5, \"protein\": 4.05, \"fat\": 1.08, \"carbs\": 30}, \"nutrition_img\": \"soup.png\"}";
        try (FileWriter out = new FileWriter(file)) {
            // The recipe JSON is Base64 encoded into the data field of node 900, under the same
            // package-suffix key that the image path uses.
            out.write("{\"B00MV7PV40\": {\"900\": {\"data\": \"" + Base64.getEncoder().encodeToString(recipe.getBytes("UTF-8")) + "\"}}}");
        }
        // This system property points the recipe database at the file, so open("900", ...) reads
        // this recipe.
        System.setProperty("firebase_database_file", file.getAbsolutePath());
        final List<Uri> images = new ArrayList<>();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // Picasso's static singleton is replaced by reflection with one whose request transformer
        // records each request's URI and passes the request on unchanged.
        picasso.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).requestTransformer(request -> {
            images.add(request.uri);
            return request;
        }).build());
        try {
            assertEquals("Calories 210.5 kCal|Protein 4.05 g|Fat 1.08 g|Carbohydrates 30 g|",
                    list(open("900", "recipe"), R.id.nutrition_list));
            // The nutrition image URI ends with the package suffix and then the nutrition_img
            // name.
            assertEquals("[http://recipes.example/recipe/B00MV7PV40/soup.png]", images.toString());
        } finally {
            // The property and the singleton are reset even when an assertion fails, since
            // otherwise they would carry into later tests.
            System.clearProperty("firebase_database_file");
            picasso.set(null, null);
        }
    }

    @Test
    public void foodModeShowsTheLocalFood() {
        FoodRecipeDetailActivity activity = open("1001", "food");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // In food mode the food's name is the toolbar title, and the nutrition list begins with
        // the serving size.
        assertEquals("Apple", toolbar.getTitle().toString());
        assertEquals("Fresh fruit", text(activity, R.id.desc));
        assertEquals("Servings 1 medium|Calories 95 kCal|Protein 0.5 g|Fat 0.3 g|Carbohydrates 25 g|",
                list(activity, R.id.nutrition_list));
    }

    @Test
    public void missingExtraOrOtherModeFinishes() {
        assertTrue(open(null, "recipe").isFinishing());
        // A mode other than recipe or food, such as plan, also finishes the screen.
        assertTrue(open("148877", "plan").isFinishing());
    }
}
