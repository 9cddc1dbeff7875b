package com.valberen.dietplan.common.ui.event;

import java.util.Date;

/**
 * An event carrying a date, posted on EventBus.
 */
public class DateEvent {

    private final int type;
    private final Date date;

    public DateEvent(int type, Date date) {
        this.type = type;
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }
}
