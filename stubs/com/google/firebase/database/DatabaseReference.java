// Stand-in for firebase-database's DatabaseReference (library not served here):
// a path into the local JSON document; listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;

/**
 * Names a slash path into the document; listeners get one read, posted to the main thread.
 */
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

    /** The listener gets the document now and stays registered until removeEventListener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listening.add(listener);
        // Firebase calls this listener again on every change; here it gets only this one delivery.
        deliver(listener, true);
        return listener;
    }

    /** A removed listener gets no delivery that is still on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.listening.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, false);
    }

    private void deliver(ValueEventListener listener, boolean untilRemoved) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (untilRemoved && !database.listening.contains(listener)) return;
            JsonElement node;
            try {
                node = database.readDocument();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, String.valueOf(e.getMessage()), e));
                return;
            }
            if (!path.isEmpty()) {
                for (String part : path.split("/")) {
                    // Only objects are entered, so an array on the path yields null where Firebase
                    // would index it.
                    node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(part) : null;
                }
            }
            listener.onDataChange(new DataSnapshot(getKey(), node));
        });
    }
}
