package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

/**
 * A user action posted on EventBus: 101 asks for the premium purchase, 102 asks the food lists
 * to reload.
 */
public class ActionEvent {

    private final int type;

    public ActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static void post(int type) {
        EventBus.getDefault().post(new ActionEvent(type));
    }
}
