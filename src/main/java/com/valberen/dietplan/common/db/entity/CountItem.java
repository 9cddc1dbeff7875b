/*
 * Stores one food diary row through ActiveAndroid. The second constructor snapshots a Food: it
 * copies its id, number, name, serving and per-serving protein, carb, fat and fiber, and
 * multiplies its calories by the servings. setNum does not recompute calories, so a caller that
 * changes the servings must also call setCalories. The static helpers load or delete a row by its
 * id.
 */
package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One food diary entry: a number of servings of a food, eaten on a date (yyyyMMdd key) at a meal
 * period (MealType). The food's name, serving and per-serving macros are copied in; calories are
 * for all servings.
 */
@Table(name = "CountItems")
public class CountItem extends Model {

    @Column(name = "food_id")
    private long foodId;
    @Column(name = "food_no")
    private String foodNo;
    @Column(name = "title")
    private String title;
    @Column(name = "serving")
    private String serving;
    /**
     * Number of servings; may be fractional.
     */
    @Column(name = "num")
    private double num;
    /**
     * Calories of all servings as a whole number, not per serving.
     */
    @Column(name = "calories")
    private long calories;
    @Column(name = "protein")
    private double protein;
    @Column(name = "carb")
    private double carb;
    @Column(name = "fat")
    private double fat;
    @Column(name = "fiber")
    private double fiber;
    /**
     * A MealType value, matched by CountItemQuery.findItems.
     */
    @Column(name = "period")
    private int period;
    /**
     * The yyyyMMdd key stored as a number, matched by CountItemQuery.
     */
    @Column(name = "date")
    private long date;
    @Column(name = "sync")
    private long sync;

    public CountItem() {
    }

    public CountItem(double num, Food food, long date, int period, long sync) {
        // The food must be a stored row, since its id is copied into the primitive foodId.
        this.foodId = food.getId();
        this.foodNo = food.getNo();
        this.title = food.getName();
        this.serving = food.getServing();
        this.num = num;
        // The product is truncated toward zero: 150 calories times 1.5 servings gives 225, while
        // 95 times 0.5 gives 47.5, stored as 47.
        this.calories = Double.valueOf(food.getMainCalories() * num).longValue();
        this.protein = food.getProtein();
        this.carb = food.getCarb();
        this.fat = food.getFat();
        this.fiber = food.getFiber();
        this.date = date;
        this.period = period;
        this.sync = sync;
    }

    /**
     * Returns null when no entry has this id.
     */
    public static CountItem findById(long id) {
        return load(CountItem.class, id);
    }

    public static void deleteById(long id) {
        delete(CountItem.class, id);
    }

    public long getFoodId() {
        return foodId;
    }

    public String getFoodNo() {
        return foodNo;
    }

    public String getTitle() {
        return title;
    }

    public String getServing() {
        return serving;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }

    public double getProtein() {
        return protein;
    }

    public double getCarb() {
        return carb;
    }

    public double getFat() {
        return fat;
    }

    public double getFiber() {
        return fiber;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
