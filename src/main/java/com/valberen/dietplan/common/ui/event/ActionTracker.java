package com.valberen.dietplan.common.ui.event;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A plan screen event posted on EventBus with optional values: 101 reloads, 103 carries a plan
 * id and day, 201 / 202 delete / edit the plan in P_ID.
 */
public class ActionTracker {

    private final int type;
    private final Map<String, Object> data;

    public ActionTracker(int type, Map<String, Object> data) {
        this.type = type;
        this.data = data != null ? data : new HashMap<String, Object>();
    }

    public int getType() {
        return type;
    }

    /**
     * An absent value reads as 0.
     */
    public long getLong(String key) {
        Object value = data.get(key);
        return value != null ? ((Number) value).longValue() : 0L;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        return value != null ? ((Number) value).intValue() : 0;
    }

    public static void post(int type) {
        post(type, null);
    }

    public static void post(int type, Map<String, Object> data) {
        EventBus.getDefault().post(new ActionTracker(type, data));
    }
}
