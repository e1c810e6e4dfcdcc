/*
 * One object stands in for several unrelated callback interfaces, and its final mode, set once by
 * the constructor, is read only by apply and create to choose a branch. Every other method behaves
 * the same whatever the mode. Inputs arrive as cursors, events, JSON readers, contexts or
 * Booleans, and come back as a flag, a byte array, a ThreadReport, a string, a completed task or a
 * negated value. The instance holds no state besides mode.
 */
package app.services;

import android.content.Context;
import android.database.Cursor;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.DependencyContainer;
import components.InstanceFactory;

import encoding.ReportEncoder;

import events.EncodableEvent;

import functions.Condition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import model.ReportList;
import model.ThreadReport;

import parsers.IndexedParser;

import reports.ReportJsonTransform;

import serialization.StreamEncoder;

import serializers.EventSerializer;

import storage.EventStore;

import tasks.PendingTask;
import tasks.ResultContinuation;
import tasks.TaskResults;

import transport.PayloadEncoding;
import transport.PayloadTransformer;
import transport.TransportCallback;

import versions.VersionComponent;

// Shared implementation of several callbacks; mode selects the branch where they differ.
public final class MultiModeHandler implements Callbacks.FailureCallback, TransportCallback, EventStore.Function,
        VersionComponent.Extractor, ReportJsonTransform.ObjectParser, Condition, PayloadTransformer,
        ResultContinuation, InstanceFactory {
    /**
     * In apply, 2 selects the cursor check and any other value selects event encoding; in create,
     * 0 selects the executor and any other value takes the default branch.
     */
    public final int mode;

    public MultiModeHandler(int i) {
        this.mode = i;
    }

    @Override
    public Object apply(Object obj) {
        // Mode 2 expects a Cursor and any other mode expects an EncodableEvent; passing the other
        // type fails with ClassCastException at the cast.
        switch (mode) {
            case 2: {
                Cursor cursor = (Cursor) obj;
                PayloadEncoding encoding = EventStore.ENCODING;
                // True when the cursor has at least one row; an empty cursor gives false.
                return cursor.getCount() > 0;
            }
            default: {
                EncodableEvent event = (EncodableEvent) obj;
                StreamEncoder encoder = EventSerializer.ENCODER;
                // Bytes are collected in memory so the encoded event can be returned as one array.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, stream);
                } catch (IOException ignored) {
                    // encoding errors are ignored; whatever was written is returned
                }
                return stream.toByteArray();
            }
        }
    }

    @Override
    public void onFailure(Exception exc) {
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJsonTransform.ENCODER;
        ReportList frames = null;
        // Expects the reader to be at the start of a JSON object. Keys may come in any order, and
        // unknown keys are skipped so the reader stays in step for endObject.
        jsonReader.beginObject();
        Integer importance = null;
        String name = null;
        while (true) {
            if (!jsonReader.hasNext()) {
                break;
            }
            String key = jsonReader.nextName();
            switch (key) {
                case "importance":
                    importance = Integer.valueOf(jsonReader.nextInt());
                    break;
                case "frames":
                    // Frames are read through ReportJsonTransform.parseArray, with an
                    // IndexedParser built from 3 handling the elements.
                    frames = ReportJsonTransform.parseArray(jsonReader, new IndexedParser(3));
                    break;
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Missing properties are gathered in a fixed order (name, importance, frames), each with a
        // leading space. For example, an object holding only frames yields "Missing required
        // properties: name importance".
        String missing = name == null ? " name" : "";
        if (importance == null) {
            missing = missing.concat(" importance");
        }
        if (frames == null) {
            missing = androidx.activity.result.d_2.e(missing, " frames");
        }
        if (missing.isEmpty()) {
            // Reaching here means all three properties were seen, so unboxing importance cannot
            // hit null.
            return new ThreadReport(name, importance.intValue(), frames);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    @Override
    public String extract(Context context) {
        // getInstallerPackageName returns null when no installer is recorded; that case yields an
        // empty string and skips FirebaseCommonRegistrar.a.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public PendingTask then(Object obj) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 result = (com.google.firebase.remoteconfig.internal.b_2.a_2) obj;
        // The incoming value is only cast, and the chain continues with a task already completed
        // with null.
        return TaskResults.completed(null);
    }

    @Override
    public Object create(DependencyContainer container) {
        switch (mode) {
            case 0:
                // Mode 0 ignores the container and returns the executor held by
                // ExecutorsRegistrar.c; other modes hand the container to
                // FirebaseInstallationsRegistrar.a.
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            default:
                return FirebaseInstallationsRegistrar.a(container);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Returns true only for FALSE; a null argument throws NullPointerException on unboxing.
        Boolean value = (Boolean) obj;
        return !value.booleanValue();
    }
}
