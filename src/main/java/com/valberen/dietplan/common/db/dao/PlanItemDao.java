package com.valberen.dietplan.common.db.dao;

import com.activeandroid.Model;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.MealType;

import java.util.List;

/**
 * Reads the items of a plan or a plan day, in the order they were added.
 */
public class PlanItemDao {

    /**
     * The items of one meal period; MealType.ALL (0) gives the items of every period.
     */
    public static List<PlanItem> findItems(long planId, long day, long period) {
        if (period == MealType.ALL) {
            return findByPlanAndDay(planId, day);
        }
        return Model.query(PlanItem.class, "plan_id = ? AND day = ? AND time_period = ?",
                new String[]{String.valueOf(planId), String.valueOf(day), String.valueOf(period)}, "Id", null);
    }

    /**
     * Every item of the plan, all days.
     */
    public static List<PlanItem> findByPlan(long planId) {
        return Model.query(PlanItem.class, "plan_id = ?", new String[]{String.valueOf(planId)}, "Id", null);
    }

    public static List<PlanItem> findByPlanAndDay(long planId, long day) {
        return Model.query(PlanItem.class, "plan_id = ? AND day = ?",
                new String[]{String.valueOf(planId), String.valueOf(day)}, "Id", null);
    }
}
