package com.valberen.dietplan.common.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;

/**
 * A ChildEventListener that ignores every event; callers override the ones they need.
 */
public class ChildEventAdapter implements ChildEventListener {

    @Override
    public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
    }
}
