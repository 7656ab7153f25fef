// Stand-in for the Firebase Realtime Database client's DatabaseReference (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Nothing to do here: every listener reads the database anew, and persistence keeps its copy. */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Reads the database now and hands this node to the listener on the main thread, after this call
     * returns, unless the listener has been removed by then.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        // The file is read once per listener. Unlike Firebase, later changes never reach the
        // listener, and onCancelled is never called.
        DataSnapshot tree = database.read();
        if (tree == null) {
            return listener;
        }
        final DataSnapshot snapshot = tree.child(path);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
