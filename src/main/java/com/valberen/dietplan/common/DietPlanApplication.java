/*
 * Starts the app by registering the five stored model classes with ActiveAndroid. Then, only while
 * the shared preference flag "foods_loaded" is false, it parses the raw foods JSON with Gson and
 * saves every Food inside one database transaction. The flag is written only after loadFoods
 * returns, so a load that throws is tried again on the next start.
 */
package com.valberen.dietplan.common;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.Goal;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Opens the database and, on first start, copies the shipped foods (res/raw/foods.json) into it.
 */
public class DietPlanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any model is saved or queried, including the saves in loadFoods below.
        ActiveAndroid.initialize(this, Food.class, CountItem.class, Plan.class, PlanItem.class, Goal.class);

        if (!AppUtils.loadBoolean(this, "foods_loaded", false)) {
            loadFoods();
            AppUtils.saveBoolean(this, "foods_loaded", true);
        }
    }

    private void loadFoods() {
        InputStream in = getResources().openRawResource(R.raw.foods);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // The saves commit together; endTransaction rolls all of them back unless
        // setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            // The caught IOException can come from the charset lookup in InputStreamReader; Gson
            // reports read and parse errors as unchecked exceptions, which still pass through the
            // finally block.
            Food[] foods = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), Food[].class);
            for (Food food : foods) {
                food.save();
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the shipped foods", e);
        } finally {
            db.endTransaction();
            // The stream is closed after the transaction ends, whether or not parsing succeeded; a
            // close error is only printed.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
