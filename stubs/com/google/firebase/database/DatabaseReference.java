// Stand-in for the Firebase Realtime Database client's DatabaseReference (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Nothing to do here: every listener reads the database anew, and persistence keeps its copy. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Reads the database now and hands this node to the listener on the main thread, after this call returns. */
    public void addValueEventListener(final ValueEventListener listener) {
        DataSnapshot tree = database.read();
        if (tree == null) {
            return;
        }
        final DataSnapshot snapshot = tree.child(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
