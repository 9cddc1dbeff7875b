// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.Query): the
// children of one location of the local JSON tree, ordered by key (as text) or by the numeric
// ".priority" and then key, filtered by key with equalTo and cut by limitToFirst. Each
// child is reported to onChildAdded on the main looper, as the server's answer would arrive,
// unless removeEventListener comes first.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Query {

    /** The main-looper handler of each listener whose children are not reported yet. */
    private static final Map<ChildEventListener, Handler> PENDING = new HashMap<>();

    final JSONObject root;
    final String path;
    private boolean byPriority;
    private String equalTo;
    private int limit = Integer.MAX_VALUE;

    Query(JSONObject root, String path) {
        this.root = root;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(root, path);
        query.byPriority = byPriority;
        query.equalTo = equalTo;
        query.limit = limit;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.byPriority = false;
        return query;
    }

    public Query orderByPriority() {
        Query query = copy();
        query.byPriority = true;
        return query;
    }

    /** Keeps the child whose key is this value. */
    public Query equalTo(String value) {
        Query query = copy();
        query.equalTo = value;
        return query;
    }

    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final List<DataSnapshot> children = children();
        Handler handler = new Handler(Looper.getMainLooper());
        PENDING.put(listener, handler);
        handler.post(new Runnable() {
            @Override
            public void run() {
                PENDING.remove(listener);
                String previous = null;
                for (DataSnapshot child : children) {
                    listener.onChildAdded(child, previous);
                    previous = child.key;
                }
            }
        });
        return listener;
    }

    /** The local tree never changes, so only the children not yet reported are left to drop. */
    public void removeEventListener(ChildEventListener listener) {
        Handler handler = PENDING.remove(listener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private List<DataSnapshot> children() {
        List<DataSnapshot> children = new ArrayList<>();
        Object node = new DataSnapshot(null, root).child(path).value;
        if (node instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                // ".priority" and ".value" are a node's metadata, not children.
                if (!key.startsWith(".") && (equalTo == null || equalTo.equals(key))) {
                    children.add(new DataSnapshot(key, ((JSONObject) node).opt(key)));
                }
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                int order = byPriority ? Double.compare(a.priority(), b.priority()) : 0;
                return order != 0 ? order : a.key.compareTo(b.key);
            }
        });
        return children.subList(0, Math.min(limit, children.size()));
    }
}
