package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.compose.ui.platform.e2_2;
import androidx.datastore.preferences.protobuf.h1_2;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.fragment.DebugSettingsFragment;
import com.renvovik.watweaker.utils.Utilities;
import com.google.android.gms.internal.ads.pt0;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.bridator.ui.XposedSettingsFragment;
import app.ui.binding.SplashScreenBinding;
import components.ComponentSource;
import components.InstanceFactory;
import components.QualifiedKey;
import content.CampaignMessage;
import core.AppInstance;
import eventstore.EventStore;
import functions.Function;
import functions.Predicate;
import fusion.ObservableConvertible;
import fusion.ScalarSupplier;
import guard.ExecutionGuard;
import helpers.FunctionHelpers;
import lazyload.LazyValue;
import lazyload.ValueProvider;
import logging.Logger;
import mathutil.Ranges;
import maybeops.FilteredMaybe;
import maybeops.MaybeMap;
import maybeops.MaybeToObservable;
import messaging.ImpressionStorage;
import messaging.MessageStreamManager;
import messaging.ProviderHolder;
import metrics.DroppedEvent;
import observableops.AnyMatchOperator;
import observableops.EmptySource;
import observableops.FilterOperator;
import observableops.FlatMapOperator;
import observableops.ScalarFlatMap;
import platform.AgentPublisher;
import predicates.ResultPredicate;
import reactive.FlowStream;
import reactive.MaybeStream;
import reactive.ObservableStream;
import reporting.ReportConsumer;
import reporting.ReportController;
import resources.ContextResources;
import shared.AppFlags;
import shared.SelectorPredicate;
import singleops.ConstantSingle;
import singleops.SingleCallback;
import singleops.SingleFallback;
import singleops.SingleWrapper;
import tasks.CompletionListener;
import tasks.PendingTask;
import text.Strings;
import toast.ToastUtils;
import triggers.TriggerCallback;
import triggers.TriggerCondition;
import upload.Uploader;
import util.Ordinals;

public final class TaskRouter implements CustomizationsIconHolder, CompletionListener, com.google.android.material.tabs.d_2.b_2, ExecutionGuard.GuardedTask, EventStore.StoreFunction, Function, Predicate, LazyValue.Handler, InstanceFactory {
            case 3:
                DebugSettingsFragment debugSettingsFragment = (DebugSettingsFragment) this.payload;
                // A successful result must be a CharSequence. A missing fcm_token preference is
                // ignored; failure writes "Unknown" instead.
                if (task.isSuccessful()) {
                    Preference g = debugSettingsFragment.g("fcm_token");
                    if (g != null) {
                        g.S((CharSequence) task.getResult());
                        return;
                    }
                    return;
                }
                Preference g2 = debugSettingsFragment.g("fcm_token");
                if (g2 != null) {
                    g2.S("Unknown");
                    return;
                }
                return;
    @Override
    public Object create(ComponentSource source) {
        // Kind 0 hands back the same payload object for every request; kind 1 builds a new
        // ReportController on each call.
        switch (this.kind) {
            case 0:
                return this.payload;
            case 1:
                QualifiedKey key = (QualifiedKey) this.payload;
                // The executor is looked up under the qualified key held as payload.
                return new ReportController(source.get(Context.class), source.get(AppInstance.class).getKey(), source.getAll(ReportConsumer.class), source.getProvider(AgentPublisher.class), (Executor) source.getQualified(key));
            default:
                return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) this.payload, source);
        }
    }

    @Override
    public void handle(ValueProvider provider) {
        ProviderHolder holder = (ProviderHolder) this.payload;
        // Overwrites any earlier value on each call.
        holder.value = provider.get();
    }

    @Override
    public Object apply(Object object) {
        switch (this.kind) {
            case 6:
                {
                    EventStore store = (EventStore) this.payload;
                    Cursor cursor = (Cursor) object;
                    // Each row is a (count, name) pair recorded as MESSAGE_TOO_OLD drops; the
                    // result is always null.
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String string = cursor.getString(1);
                        store.recordDroppedEvents(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, string);
                    }
                    return null;
                }
            default:
                {
                    MessageStreamManager manager = (MessageStreamManager) this.payload;
                    CampaignMessage message = (CampaignMessage) object;
                    MaybeStream result;
                    // Messages that bypass checks are emitted unchanged, without reading stored
                    // impressions.
                    if (message.bypassesChecks()) {
                        result = MaybeStream.of(message);
                    } else {
                        ImpressionStorage impressions = manager.impressions;
                        String campaignId;
                        // The campaign id comes from the primary payload when the payload type
                        // matches ordinal 1, otherwise from the secondary.
                        if (Ordinals.matches(message.getPayloadType(), 1)) {
                            campaignId = message.getPrimaryPayload().getCampaignId();
                        } else {
                            campaignId = message.getSecondaryPayload().getCampaignId();
                        }
                        MaybeStream stored = impressions.load();
                        MultiTaskCallback storedMapper = new MultiTaskCallback(4);
                        MaybeMap mapped = new MaybeMap<>(stored, storedMapper);
                        Dispatcher listFlattener = new Dispatcher(8);
                        ObservableStream observable;
                        // Used directly when the Maybe can convert itself; otherwise it is
                        // wrapped.
                        if ((Object) mapped instanceof ObservableConvertible) {
                            observable = ((ObservableConvertible) (Object) mapped).toObservable();
                        } else {
                            observable = new MaybeToObservable<>(mapped);
                        }
                        int bufferSize = FlowStream.BUFFER_SIZE;
                        androidx.activity.v_2.z(Integer.MAX_VALUE, "maxConcurrency");
                        androidx.activity.v_2.z(bufferSize, "bufferSize");
                        ObservableStream flattened;
                        // Scalar shortcut: the value is read now, while the chain is built. A null
                        // value leaves nothing to flatten, so an empty source replaces the
                        // flat-map.
                        if (observable instanceof ScalarSupplier) {
                            Object value = ((ScalarSupplier) observable).call();
                            if (value == null) {
                                flattened = EmptySource.INSTANCE;
                            } else {
                                flattened = new ScalarFlatMap<>(listFlattener, value);
                            }
                        } else {
                            flattened = new FlatMapOperator<>(observable, listFlattener, bufferSize);
                        }
                        SelectorPredicate selector = new SelectorPredicate(4);
                        FilterOperator filtered = new FilterOperator<>(flattened, selector);
                        // A null id throws here synchronously, before any stream is returned.
                        if (campaignId == null) {
                            throw new NullPointerException("element is null");
                        }
                        FunctionHelpers.EqualsCheck sameId = new FunctionHelpers.EqualsCheck<>(campaignId);
                        // True as soon as any filtered stored entry equals the campaign id.
                        AnyMatchOperator anyMatch = new AnyMatchOperator<>(filtered, sameId);
                        pt0 handler = new pt0();
                        SingleWrapper wrapped = new SingleWrapper<>(anyMatch, handler);
                        // A constant FALSE single serves as the fallback for the any-match result.
                        Boolean fallbackValue = Boolean.FALSE;
                        if (fallbackValue == null) {
                            throw new NullPointerException("value is null");
                        }
                        ConstantSingle fallbackSingle = new ConstantSingle<>(fallbackValue);
                        FunctionHelpers.ConstantCallable fallbackSupplier = new FunctionHelpers.ConstantCallable<>(fallbackSingle);
                        SingleFallback withFallback = new SingleFallback<>(wrapped, fallbackSupplier);
                        // The message goes to both the result callback and the final mapper; the
                        // returned Maybe emits only when the result passes ResultPredicate(5).
                        TriggerCallback onResult = new TriggerCallback(2, message);
                        SingleCallback observed = new SingleCallback<>(withFallback, onResult);
                        ResultPredicate resultPredicate = new ResultPredicate(5);
                        FilteredMaybe filteredMaybe = new FilteredMaybe<>(observed, resultPredicate);
                        IndexedCallback mapper = new IndexedCallback(7, message);
                        result = new MaybeMap<>(filteredMaybe, mapper);
                    }
                    return result;
                }
        }
    }

    @Override
    public double evaluate(double x) {
        // Input is clamped into [minimum, maximum] first; with 0 and 1, 1.3 becomes 1.0 and -0.2
        // becomes 0.0.
        TweaksFragment tweaksFragment = (TweaksFragment) this.payload;
        return tweaksFragment.transfer.evaluate(Ranges.clamp(x, tweaksFragment.minimum, tweaksFragment.maximum));
    }

    @Override
    public boolean test(Object object) {
        String event = (String) this.payload;
        CampaignMessage message = (CampaignMessage) object;
        // ON_FOREGROUND with a message that bypasses checks matches without looking at triggers.
        boolean equals = event.equals("ON_FOREGROUND");
        boolean matched = true;
        if (!equals || !message.bypassesChecks()) {
            for (TriggerCondition trigger : (com.google.protobuf.w_2.c_2<TriggerCondition>) message.getTriggers()) {
                // A trigger matches when its event type's string form or its event name equals the
                // payload. The first match logs and returns true; no match, including an empty
                // trigger list, gives false.
                if (!trigger.getEventType().toString().equals(event) && !trigger.getEvent().getName().equals(event)) {
                    continue;
                }
                e2_2.e0(String.format("The event %s is contained in the list of triggers", event));
                return matched;
            }
            matched = false;
        }
        return matched;
    }

    @Override
    public Object execute() {
        ((Uploader) this.payload).store.purge();
        // Only purges the uploader's store; there is no result value.
        return null;
    }
}
