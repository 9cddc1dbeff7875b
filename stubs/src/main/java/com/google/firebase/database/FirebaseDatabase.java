// Stand-in for the Firebase Realtime Database client (com.google.firebase.database.FirebaseDatabase):
// no server; the database is a read-only JSON tree read from a file. The string resource
// "firebase_database_file" names it (an asset path, or an absolute file path); a Java system
// property of the same name, when set, names it instead (so tests can point elsewhere).
package com.google.firebase.database;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FirebaseDatabase {

    private static final String SETTING = "firebase_database_file";

    private final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    /**
     * Reads the tree each time it is called, so a changed setting takes effect on the next call.
     */
    public static FirebaseDatabase getInstance() {
        Context context = application();
        String name = System.getProperty(SETTING);
        if (name == null) {
            name = context.getString(context.getResources().getIdentifier(SETTING, "string", context.getPackageName()));
        }
        try (InputStream in = name.startsWith("/") ? new FileInputStream(name) : context.getAssets().open(name)) {
            return new FirebaseDatabase(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the database tree " + name, e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, path);
    }

    /** The running application, which the callers never hand over (the real client finds it itself). */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
