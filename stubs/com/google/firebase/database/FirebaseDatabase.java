// Stand-in for firebase-database's FirebaseDatabase (library not served here).
// Instead of a server it serves one JSON document read from the local file named by
// the system property "firebase.database.file"; a missing or unreadable file is an
// error handed to the listeners' onCancelled.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The listeners that have not been removed. */
    final Set<ValueEventListener> listening = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    /** Reads the whole document afresh, so edits to the file show on the next read. */
    JsonElement readDocument() throws Exception {
        String name = System.getProperty(FILE_PROPERTY);
        if (name == null || name.isEmpty()) {
            throw new IllegalStateException("no database file set (" + FILE_PROPERTY + ")");
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
