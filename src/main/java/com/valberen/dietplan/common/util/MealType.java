package com.valberen.dietplan.common.util;

/**
 * Meal periods of diary entries and plan items. 1 to 5 are the periods that the period dialogs
 * offer and AppUtils.getMealLabel names.
 */
public class MealType {

    /**
     * Not a period: a plan query with ALL gives the items of every period.
     */
    public static final int ALL = 0;

    public static final int BREAKFAST = 1;
    public static final int SNACK_MORNING = 2;
    public static final int LUNCH = 3;
    public static final int SNACK_AFTERNOON = 4;
    public static final int DINNER = 5;
    public static final int SNACK = 6;
    public static final int DESSERT = 7;

    public static final int BREAKFAST_SNACK = SNACK_MORNING;
    public static final int LUNCH_SNACK = SNACK_AFTERNOON;

    /**
     * The range of the diary periods.
     */
    public static final int FIRST = BREAKFAST;
    public static final int LAST = DINNER;
}
