package com.valberen.dietplan.common.db.dao;

import com.activeandroid.Model;
import com.valberen.dietplan.common.db.entity.CountItem;

import java.util.List;

/**
 * Reads food diary entries by date key (yyyyMMdd), in the order they were logged.
 */
public class CountItemQuery {

    public static List<CountItem> findItems(long date, long period) {
        return Model.query(CountItem.class, "date = ? AND period = ?",
                new String[]{String.valueOf(date), String.valueOf(period)}, "Id", null);
    }

    public static List<CountItem> getByDate(long date) {
        return Model.query(CountItem.class, "date = ?", new String[]{String.valueOf(date)}, "Id", null);
    }
}
