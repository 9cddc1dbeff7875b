package com.valberen.dietplan.common.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A meal plan. The user's own plans have a number of days and PlanItems; a favorite online plan
 * (FavoriteDao) instead keeps its title, image and url as JSON in demo.
 */
@Table(name = "Plans")
public class Plan extends Model {

    @Column(name = "title")
    private String title;
    @Column(name = "date_added")
    private long dateAdded;
    @Column(name = "days")
    private int days;
    @Column(name = "demo")
    private String demo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDemo() {
        return demo;
    }

    public void setDemo(String demo) {
        this.demo = demo;
    }
}
