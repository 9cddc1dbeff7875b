/*
 * Stores one food of a meal plan day through ActiveAndroid; PlanItemDao reads these rows by plan,
 * day and period. The constructor copies a Food's number, name, serving and per-serving protein,
 * carb and fat, and computes count as calories times servings. It leaves planId and day at 0, so
 * both must be set before saving, as doPlan does. setFoodServingNum does not update count.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One food of a plan day: a number of servings of a food at a meal period (MealType). The food's
 * name, serving and per-serving macros are copied in; count is the calories of all servings.
 */
@Table(name = "PlanItems")
public class PlanItem extends Model {

    /**
     * Id of the owning Plan; 0 until setPlanId is called.
     */
    @Column(name = "plan_id")
    private long planId;
    /**
     * Day within the plan, compared as a number by PlanItemDao.
     */
    @Column(name = "day")
    private long day;
    /**
     * A MealType value; PlanItemDao answers a query for MealType.ALL (0) with every period's items
     * rather than only the items stored with 0.
     */
    @Column(name = "time_period")
    private int timePeriod;
    @Column(name = "food_no")
    private String foodNo;
    @Column(name = "title")
    private String title;
    @Column(name = "food_servings")
    private String foodServings;
    @Column(name = "food_serving_num")
    private double foodServingNum;
    /**
     * Calories of all servings as a whole number, not per serving.
     */
    @Column(name = "count")
    private long count;
    @Column(name = "food_protein")
    private double foodProtein;
    @Column(name = "food_carb")
    private double foodCarb;
    @Column(name = "food_fat")
    private double foodFat;
    @Column(name = "sync")
    private long sync;

    public PlanItem() {
    }

    public PlanItem(double foodServingNum, Food food, int timePeriod, long sync) {
        this.foodServingNum = foodServingNum;
        this.foodNo = food.getNo();
        this.title = food.getName();
        this.foodServings = food.getServing();
        // Truncated toward zero: 120 calories times 2.5 servings gives 300, while 75 times 0.5
        // gives 37.5, stored as 37.
        this.count = Double.valueOf(food.getMainCalories() * foodServingNum).longValue();
        this.foodProtein = food.getProtein();
        this.foodCarb = food.getCarb();
        this.foodFat = food.getFat();
        this.timePeriod = timePeriod;
        this.sync = sync;
    }

    /**
     * Returns null when no item has this id.
     */
    public static PlanItem load(long id) {
        return load(PlanItem.class, id);
    }

    public static void delete(long id) {
        delete(PlanItem.class, id);
    }

    /**
     * Adds one serving of the food to the plan's day at the given meal period.
     */
    public static void doPlan(long planId, int day, int period, Food food) {
        // One serving with sync 0; the plan and the day are filled in before the single save that
        // inserts the row.
        PlanItem item = new PlanItem(1.0, food, period, 0L);
        item.setPlanId(planId);
        item.setDay(day);
        item.save();
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public String getTitle() {
        return title;
    }

    public String getFoodServings() {
        return foodServings;
    }

    public double getFoodServingNum() {
        return foodServingNum;
    }

    public void setFoodServingNum(double foodServingNum) {
        // Changing the servings leaves count as it was; pass the new total to setCount as well.
        this.foodServingNum = foodServingNum;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public double getFoodProtein() {
        return foodProtein;
    }

    public double getFoodCarb() {
        return foodCarb;
    }

    public double getFoodFat() {
        return foodFat;
    }
}
