// Stand-in for firebase-database's DatabaseReference (library not served here):
// a path into the local JSON document; listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String normalize(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        return out.toString();
    }

    public DatabaseReference child(String pathString) {
        String rest = normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? rest : path + "/" + rest);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement node;
            try {
                node = database.readDocument();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, String.valueOf(e.getMessage()), e));
                return;
            }
            if (!path.isEmpty()) {
                for (String part : path.split("/")) {
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
                }
            }
            listener.onDataChange(new DataSnapshot(getKey(), node));
        });
    }
}
