/*
 * Goal is an ActiveAndroid entity stored in the "Goals" table that holds one body profile: sex,
 * age, activity, height, weight, body fat, a target date, a modified date and a sync value. Height
 * and weight are kept in a stored form. The plain getters and setters convert through
 * UnitConverter, while the getOrigin methods return the raw column values. getSexValue turns the
 * sex code into a label, and isCompleted checks that the values it needs are set.
 */
package com.valberen.dietplan.common.db.entity;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.valberen.dietplan.common.util.UnitConverter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

@Table(name = "Goals")
public class Goal extends Model {

    @Column(name = "sync")
    private long sync;

    /**
     * Defaults to 1, which getSexValue shows as the female label. 0 shows male, and any other code
     * shows "--".
     */
    @Column(name = "sex")
    private long sex = 1;
    @Column(name = "age")
    private long age;
    @Column(name = "activity")
    private long activity;

    @Column(name = "height")
    private double height;

    public long getSync() {
        return sync;
    }

    public void setSync(long sync) {
        this.sync = sync;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public long getDateTarget() {
        return dateTarget;
    }

    public void setDateTarget(long dateTarget) {
        this.dateTarget = dateTarget;
    }

    public long getDateModifed() {
        return dateModifed;
    }

    public void setDateModifed(long dateModifed) {
        this.dateModifed = dateModifed;
    }

    @Column(name = "body_fat")
    private double fat;

    /**
     * Returns the raw stored column, unlike getHeight, which converts it through UnitConverter.
     */
    public double getOriginHeight() {
        return height;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public double getHeight() {
        return UnitConverter.fromStoredHeight(height);

    }

    public void setHeight(double height) {
        this.height = UnitConverter.toStoredHeight(height);
    }

    /**
     * The field is public, so direct writes skip the toStoredWeight conversion that setWeight
     * applies.
     */
    @Column(name = "weight")
    public double weight;
    @Column(name = "dateModifed")
    private long dateModifed;
    @Column(name = "dateTarget")
    private long dateTarget;

    public long getSex() {
        return sex;
    }

    public void setSex(long sex) {
        this.sex = sex;
    }

    public double getWeight() {
        return UnitConverter.fromStoredWeight(weight);
    }

    public double getOriginWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = UnitConverter.toStoredWeight(weight);
    }


    public String getSexValue(Context context) {
        String result = "--";
        if (sex == 1) {
            result = context.getString(R.string.label_female);
        } else if (sex == 0) {
            result = context.getString(R.string.label_male);
        }
        return result;
    }

    /**
     * Checks the raw stored height and weight. Both sex codes 0 and 1 pass, so only a negative sex
     * fails; activity and fat are not checked.
     */
    public boolean isCompleted() {
        return sex >= 0 && height > 0 && weight > 0 && age > 0;
    }
}
