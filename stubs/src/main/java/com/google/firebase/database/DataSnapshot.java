// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.DataSnapshot):
// one node of the local JSON tree with its key.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The node at a relative path ("a/b"); its value is null where the tree has none. */
    public DataSnapshot child(String path) {
        String key = this.key;
        Object node = value;
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                key = name;
                node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
            }
        }
        return new DataSnapshot(key, node);
    }

    /** The node's JSON value (text, number, boolean or object); null for a missing node. */
    public Object getValue() {
        return value == JSONObject.NULL ? null : value;
    }

    /** The numeric ".priority"; a node without one comes first. */
    double priority() {
        return value instanceof JSONObject
                ? ((JSONObject) value).optDouble(".priority", Double.NEGATIVE_INFINITY) : Double.NEGATIVE_INFINITY;
    }
}
