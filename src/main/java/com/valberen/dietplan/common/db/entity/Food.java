package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One food of the shipped list (res/raw/foods.json). Calories and macros are per serving; a food
 * whose category is "recipe" (any case) opens as a recipe.
 */
@Table(name = "Foods")
public class Food extends Model {

    @Column(name = "food_no")
    private String no;
    @Column(name = "name")
    private String name;
    @Column(name = "food_group")
    private String foodGroup;
    @Column(name = "cate")
    private String cate;
    @Column(name = "serving")
    private String serving;
    @Column(name = "image")
    private String image;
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
     * "favorite" marks the foods that the favorite foods screen lists.
     */
    @Column(name = "tag")
    private String tag;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getFoodGroup() {
        return foodGroup;
    }

    public String getCate() {
        return cate;
    }

    public String getServing() {
        return serving;
    }

    public String getImage() {
        return image;
    }

    public long getMainCalories() {
        return calories;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
