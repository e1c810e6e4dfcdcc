/*
 * Bundles callbacks selected by kind. apply reads a single count from a cursor or returns a
 * campaign's content, and accept logs a write failure or a cache hit. test inverts a Boolean, read
 * parses a JSON element, and evaluate applies a sign-preserving piecewise curve.
 */
package app.callbacks;

import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import androidx.compose.ui.platform.e2_2;

import java.io.IOException;

import campaigns.CampaignEntry;
import eventstore.EventStore;
import functions.Consumer;
import functions.Function;
import functions.Predicate;
import json.JsonParsing;
import transport.PayloadEncoding;

public final class MultiTaskCallback implements CustomizationsIconHolder, EventStore.StoreFunction, JsonParsing.ObjectReader, Function, Predicate, Consumer {
    public final int kind;

    public MultiTaskCallback(int i) {
        this.kind = i;
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonParsing.parseElement(jsonReader);
    }

    @Override
    public double evaluate(double j) {
        double s9;
        double d7;
        // The curve is computed on the magnitude, and copySign restores the sign, so evaluate(-x)
        // equals -evaluate(x).
        double d3 = j < 0.0d ? -j : j;
        if (d3 >= 0.0031308049535603718d) {
            s9 = Math.pow(d3, 0.4166666666666667d) - 0.05213270142180095d;
            d7 = 0.9478672985781991d;
        } else {
            // Below the threshold the mapping is linear: an input of 0.002 gives 0.002 /
            // 0.07739938, about 0.0258.
            s9 = d3;
            d7 = 0.07739938080495357d;
        }
        return Math.copySign(s9 / d7, j);
    }

    @Override
    public void accept(Object object) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) object;
                Log.e("FIAM.Headless", "Rate limiter client write failure");
                return;
            default:
                e2_2.e0("Fetched from cache");
                return;
        }
    }

    @Override
    public Object apply(Object object) {
        switch (this.kind) {
            case 2:
                Cursor cursor = (Cursor) object;
                PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
                // Only column 0 of the first row is read; an empty result gives 0.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            default:
                return ((CampaignEntry) object).getContent();
        }
    }

    @Override
    public boolean test(Object object) {
        // Unboxing a null Boolean here would throw NullPointerException.
        return !((Boolean) object).booleanValue();
    }
}
