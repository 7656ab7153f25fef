// Stand-in for the Firebase Realtime Database client's DataSnapshot (see FirebaseDatabase): a node
// of the JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in the order of their keys. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            ((JSONObject) value).keys().forEachRemaining(keys::add);
        }
        // Keys sort as plain strings, whereas Firebase puts integer-like keys first, in numeric
        // order.
        Collections.sort(keys);
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(child(key));
        }
        return children;
    }

    /** The child under a key, or under a path of keys split by '/'; its value is null when absent. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        // This gives org.json values rather than the Maps, Lists and boxed values that Firebase
        // returns.
        return value;
    }
}
