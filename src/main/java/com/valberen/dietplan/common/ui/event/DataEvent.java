/*
 * Carries an event type and an optional data map on EventBus's default bus; post builds the event,
 * sets its data and posts it in one step.
 */
package com.valberen.dietplan.common.ui.event;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * An event with optional data posted on EventBus. Without data, getData returns null.
 */
public class DataEvent {

    private final int type;
    /**
     * Not final and not set by the constructor; post passes its map as given.
     */
    private Map<String, Object> data;

    public DataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public static void post(int type) {
        post(type, null);
    }

    public static void post(int type, Map<String, Object> data) {
        DataEvent event = new DataEvent(type);
        event.setData(data);
        EventBus.getDefault().post(event);
    }
}
