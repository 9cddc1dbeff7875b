package com.valberen.dietplan.common.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * References into the app's Realtime Database, from its root or from a slash-separated path.
 */
public class FirebaseRootProvider {

    public static DatabaseReference getReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static DatabaseReference getReference(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }
}
