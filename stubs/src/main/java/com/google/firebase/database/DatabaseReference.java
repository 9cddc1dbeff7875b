// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.DatabaseReference):
// a location in the local JSON tree of FirebaseDatabase.
package com.google.firebase.database;

import org.json.JSONObject;

public class DatabaseReference extends Query {

    DatabaseReference(JSONObject root, String path) {
        super(root, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(root, path + "/" + pathString);
    }
}
