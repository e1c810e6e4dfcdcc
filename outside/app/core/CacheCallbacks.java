package app.core;

import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.ui.platform.e2_2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.io.IOException;
import java.util.ArrayList;

import s9.t_2;

/**
 * One class serves several callback interfaces. kind picks what apply() does: 1 rethrows as
 * SynchronizationException, 2 joins blobs, and anything else calls C().
 */
public final class CacheCallbacks implements yg.b_2.f, t_2.a_2, yd.a_2.a_3, gj.c_2, gj.a_2 {

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 1:
                Throwable throwable = (Throwable) input;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", throwable);
            case 2:
                Cursor cursor = (Cursor) input;
                ArrayList<byte[]> chunks = new ArrayList<>();
                int totalLength = 0;

                // Each row's first column is one blob, and rows are joined in cursor order, so
                // rows of 3 and 5 bytes give 8 bytes. An empty cursor gives a zero-length array.
                while(cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    chunks.add(blob);
                    totalLength += blob.length;
                }

                byte[] joined = new byte[totalLength];
                int offset = 0;

                for(int index = 0; index < chunks.size(); ++index) {
                    byte[] chunk = chunks.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }

                return joined;
            default:
                lg.a_2 representation = (lg.a_2) input;
                return representation.C();
        }
    }

    @Override
    public Object c(JsonReader reader) throws IOException {
        reader.beginObject();

        String resource_name = null;
        byte[] resource_contents = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            switch (nextName) {
                case "filename":
                    resource_name = reader.nextString();
                    if (resource_name == null) {
                        throw new NullPointerException("Null filename");
                    }
                    break;
                case "contents":
                    // Base64.decode throws IllegalArgumentException on malformed input.
                    resource_contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                    if (resource_contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        // Every missing key is collected so that one message names them all, for example "Missing
        // required properties: filename contents".
        String missing = "";

        if (resource_name == null) {
            missing = missing.concat(" filename");
        }

        if (resource_contents == null) {
            missing = missing.concat(" contents");
        }

        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        } else {
            return new xd.g_2(resource_name, resource_contents);
        }
    }

    @Override
    public void run() {
        e2_2.e0("Wrote to cache");
    }
}
