// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.ChildEventListener):
// the local tree never changes, so only the child-added callback exists.
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);
}
