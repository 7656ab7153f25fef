// Stand-in for the Firebase Realtime Database client and its server, which can't be had here. The
// server's data is the JSON file that the system property firebase.database.file names (by default
// stubs/sample-database.json). With persistence on, the last tree read is kept in the app's files
// and read instead when the file can't be.
package com.google.firebase.database;

import android.app.ActivityThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private boolean persistenceEnabled;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * This is accepted at any time, whereas Firebase throws if persistence is set after the
     * database has been used.
     */
    public void setPersistenceEnabled(boolean enabled) {
        this.persistenceEnabled = enabled;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The whole tree, or null when neither the database nor, with persistence on, its copy can be read. */
    DataSnapshot read() {
        Path copy = new File(ActivityThread.currentApplication().getFilesDir(), "firebase-database.json").toPath();
        Path file = Paths.get(System.getProperty("firebase.database.file", "stubs/sample-database.json"));
        DataSnapshot tree = parse(file);
        if (!this.persistenceEnabled) {
            return tree;
        }
        if (tree == null) {
            return parse(copy);
        }
        try {
            Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // The copy stays as it was.
        }
        return tree;
    }

    private static DataSnapshot parse(Path file) {
        try {
            return new DataSnapshot(new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
