package com.valberen.dietplan.common.db.dao;

import com.activeandroid.Model;
import com.google.gson.Gson;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans: the user's own, and the favorite online plans, whose demo holds the JSON that
 * PlanGridAdapter reads (P_TITLE, P_IMAGE, url).
 */
public class FavoriteDao {

    private static final String FAVORITE = "demo IS NOT NULL AND demo <> ''";

    /**
     * The user's own plans, last added or edited first.
     */
    public static List<Plan> getAll() {
        return Model.query(Plan.class, "demo IS NULL OR demo = ''", null, "date_added DESC, Id DESC", null);
    }

    /**
     * Stores the plan's edited fields.
     */
    public static void update(Plan plan) {
        plan.save();
    }

    /**
     * The favorite online plans, newest first.
     */
    public static List<Plan> getFavorites() {
        return Model.query(Plan.class, FAVORITE, null, "Id DESC", null);
    }

    /**
     * Returns null when no favorite has this title.
     */
    public static Plan find(String title) {
        List<Plan> plans = Model.query(Plan.class, FAVORITE + " AND title = ?", new String[]{title}, null, "1");
        return plans.isEmpty() ? null : plans.get(0);
    }

    public static void save(String title, String imageUrl, String url) {
        Map<String, String> demo = new HashMap<>();
        demo.put("P_TITLE", title);
        demo.put("P_IMAGE", imageUrl);
        demo.put("url", url);

        Plan plan = new Plan();
        plan.setTitle(title);
        plan.setDateAdded(AppUtils.getCurrentDateKey());
        plan.setDemo(new Gson().toJson(demo));
        plan.save();
    }
}
