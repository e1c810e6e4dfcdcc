/*
 * Bundles small callbacks chosen by kind. accept logs a message whose wording depends on kind.
 * apply either turns database rows into destination records or maps a failure to a completed
 * source. The remaining methods read JSON entries, report the minimum SDK version, pass numbers
 * through unchanged or log the installation ID at startup.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.ui.platform.e2_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import campaigns.FetchResponse;
import completables.CompletedSource;
import destinations.Destination;
import destinations.DestinationRecord;
import eventstore.EventStore;
import functions.Consumer;
import functions.Function;
import json.JsonParsing;
import platform.LibraryVersion;
import priorities.PriorityMapping;
import tasks.SuccessListener;
import transport.PayloadEncoding;

public final class MessageCursorHandler implements CustomizationsIconHolder, EventStore.StoreFunction, LibraryVersion.Extractor, JsonParsing.ObjectReader, SuccessListener, Function, Consumer {
    public final int kind;

    public MessageCursorHandler(int i) {
        this.kind = i;
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices and a null
        // ApplicationInfo both give an empty string rather than a number.
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonParsing.parseEntry(jsonReader);
    }

    @Override
    public double evaluate(double j) {
        return j;
    }

    @Override
    public void accept(Object object) {
        // Kind 0 expects a Throwable, kind 1 a Boolean and any other kind a FetchResponse; a
        // mismatched argument throws ClassCastException.
        switch (kind) {
            case 0:
                e2_2.g0("Impressions store read fail: " + ((Throwable) object).getMessage());
                return;
            case 1:
                e2_2.f0("App foreground rate limited ? : " + (Boolean) object);
                return;
            default:
                FetchResponse response = (FetchResponse) object;
                e2_2.f0(String.format(Locale.US, "Successfully fetched %d messages from backend", Integer.valueOf(response.getMessages().size())));
                return;
        }
    }

    @Override
    public Object apply(Object object) {
        switch (kind) {
            case 1:
                Cursor cursor = (Cursor) object;
                PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                ArrayList arrayList = new ArrayList();
                // Reads from the cursor's current position to its end, building one record per
                // row: the name comes from column 1, the priority code from column 2 and Base64
                // extras from column 3.
                while (cursor.moveToNext()) {
                    DestinationRecord.Builder builder = Destination.builder();
                    builder.setName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Flag 0 is Base64.DEFAULT; a null column leaves extras null instead of being
                    // decoded.
                    builder.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            default:
                Throwable th = (Throwable) object;
                // Every kind other than 1 ignores the failure and returns the shared completed
                // source.
                return CompletedSource.INSTANCE;
        }
    }

    @Override
    public void onSuccess(Object object) {
        e2_2.f0("Starting InAppMessaging runtime with Installation ID " + ((String) object));
    }
}
