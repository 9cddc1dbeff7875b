package com.valberen.dietplan.common.db.dao;

import android.database.Cursor;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the foods that DietPlanApplication loads on first start. Lists come in pages of
 * PAGE_SIZE foods, by name; the first value of a page's Pair tells whether another page follows.
 */
public class FoodRepository {

    private static final int PAGE_SIZE = 20;

    /**
     * Foods whose name contains query, in category ("All" or empty for every category). Pages
     * count from 0.
     */
    public static Pair<Boolean, List<Food>> loadFoods(String query, String category, int page) {
        List<String> args = new ArrayList<>();
        String selection = "name LIKE ?";
        args.add("%" + (query == null ? "" : query.trim()) + "%");
        if (!TextUtils.isEmpty(category) && !"All".equals(category)) {
            selection += " AND cate = ?";
            args.add(category);
        }
        return loadPage(selection, args.toArray(new String[args.size()]), page);
    }

    /**
     * The foods tagged "favorite". Pages count from 1.
     */
    public static Pair<Boolean, List<Food>> fetchPage(int page) {
        return loadPage("tag = ?", new String[]{"favorite"}, page - 1);
    }

    private static Pair<Boolean, List<Food>> loadPage(String selection, String[] args, int page) {
        // One food more than a page is read to learn whether another page follows.
        List<Food> foods = Model.query(Food.class, selection, args, "name COLLATE NOCASE, Id",
                page * PAGE_SIZE + "," + (PAGE_SIZE + 1));
        boolean hasMore = foods.size() > PAGE_SIZE;
        if (hasMore) {
            foods.remove(PAGE_SIZE);
        }
        return new Pair<>(hasMore, foods);
    }

    /**
     * The foods' categories, each once, by name.
     */
    public static List<String> getCategories() {
        List<String> categories = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "SELECT DISTINCT cate FROM Foods WHERE cate <> '' ORDER BY cate COLLATE NOCASE", null);
        try {
            while (cursor.moveToNext()) {
                categories.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return categories;
    }

    /**
     * Returns null when no food has this number.
     */
    public static Food findByFoodNo(String foodNo) {
        List<Food> foods = Model.query(Food.class, "food_no = ?", new String[]{foodNo}, null, "1");
        return foods.isEmpty() ? null : foods.get(0);
    }
}
