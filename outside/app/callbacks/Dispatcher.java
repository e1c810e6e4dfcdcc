package app.callbacks;

import android.database.Cursor;
import android.util.JsonReader;

import androidx.compose.ui.platform.e2_2;

import com.renvovik.watweaker.utils.Utilities;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

import commands.CommandShell;
import decoding.ReportDecoder;
import eventstore.EventStore;
import functions.Action;
import functions.Function;
import json.JsonParsing;
import observableops.ListSource;
import reports.Report;
import serialization.DataEncoder;
import transport.PayloadTransformer;

public final class Dispatcher implements CustomizationsIconHolder, CommandShell.ResultCallback, EventStore.StoreFunction, JsonParsing.ObjectReader, PayloadTransformer, ReportDecoder.Section.Reader, Action, Function {

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 2:
                // Advances the cursor; true only while a row remains.
                return Boolean.valueOf(((Cursor) object).moveToNext());
            case 5:
                Report report = (Report) object;
                DataEncoder encoder = JsonParsing.ENCODER;
                StringWriter stringWriter = new StringWriter();
                // An IOException from the encoder is swallowed, and whatever was written before it
                // is still returned as UTF-8 bytes.
                try {
                    encoder.encode(report, stringWriter);
                } catch (IOException unused) {
                }
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            default:
                List list = (List) object;
                // A null list is rejected here, before any wrapping.
                if (list == null) {
                    throw new NullPointerException("source is null");
                }
                return new ListSource<>(list);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            // Kind 3 reads a record; every other kind reads a generic element.
            case 3:
                return JsonParsing.parseRecord(jsonReader);
            default:
                return JsonParsing.parseElement(jsonReader);
        }
    }

    /**
     * Inverse of MultiTaskCallback.evaluate and also sign-symmetric. Below 0.04045 it scales
     * linearly: 0.0258 × 0.0774 ≈ 0.002, which maps back to 0.0258.
     */
    @Override
    public final double evaluate(double j) {
        double pow;
        double d3 = j < 0.0d ? -j : j;
        if (d3 >= 0.04045d) {
            pow = Math.pow((d3 * 0.9478672985781991d) + 0.05213270142180095d, 2.4d);
        } else {
            pow = d3 * 0.07739938080495357d;
        }
        return Math.copySign(pow, j);
    }

    @Override
    public final void run() {
        e2_2.e0("Rate limiter client write success");
    }
}
