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
    public final Object payload;
    public final int kind;

    public TaskRouter(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Kind picks the payload type: 1 splash screen, 3 debug settings, any other the Xposed
     * settings fragment.
     */
    @Override
    public void onComplete(PendingTask task) {
        switch (this.kind) {
            case 1:
                {
                    SplashScreenActivity activity = (SplashScreenActivity) this.payload;
                    String tag = activity.TAG;
                    if (task.isSuccessful()) {
                        Object result = task.getResult();
                        // A successful result must be a non-null Boolean, or unboxing throws;
                        // false applies a colour filter to the done icon.
                        if (!(Boolean) result) {
                            SplashScreenBinding binding = activity.binding;
                            Drawable drawable = ContextResources.Drawables.getDrawable(activity, com.renvovik.watweaker.R.drawable.ic_done);
                            if (drawable != null) {
                                drawable.setColorFilter(new PorterDuffColorFilter(-7829368, PorterDuff.Mode.SRC_ATOP));
                            }
                            binding.statusIcon.setImageDrawable(drawable);
                        }
                        // Each remote-config value is logged and copied both into AppFlags and
                        // into the activity (instance or static field), so either reader sees the
                        // same value.
                        boolean isNotSupported = h1_2.p(activity.getFirebaseRemoteConfig(), "app_not_supported_enabled").asBoolean();
                        Logger.debug(tag, "isNotSupported -> " + isNotSupported);
                        activity.isNotSupported = isNotSupported;
                        boolean isBlocked = h1_2.p(activity.getFirebaseRemoteConfig(), "app_blocked_by_wa_enabled").asBoolean();
                        Logger.debug(tag, "isBlocked -> " + isBlocked);
                        activity.isBlocked = isBlocked;
                        boolean isPrideEventEnabled = h1_2.p(activity.getFirebaseRemoteConfig(), "pride_event_enabled").asBoolean();
                        Logger.debug(tag, "isPrideEventEnabled -> " + isPrideEventEnabled);
                        AppFlags.isPrideEventEnabled = isPrideEventEnabled;
                        SplashScreenActivity.isPrideEventEnabled = isPrideEventEnabled;
                        boolean isChristmasEventEnabled = h1_2.p(activity.getFirebaseRemoteConfig(), "christmas_event_enabled").asBoolean();
                        Logger.debug(tag, "isChristmasEventEnabled -> " + isChristmasEventEnabled);
                        AppFlags.isChristmasEventEnabled = isChristmasEventEnabled;
                        SplashScreenActivity.isChristmasEventEnabled = isChristmasEventEnabled;
                        boolean isNewYearEventEnabled = h1_2.p(activity.getFirebaseRemoteConfig(), "new_year_event_enabled").asBoolean();
                        Logger.debug(tag, "isNewYearEventEnabled -> " + isNewYearEventEnabled);
                        AppFlags.isNewYearEventEnabled = isNewYearEventEnabled;
                        SplashScreenActivity.isNewYearEventEnabled = isNewYearEventEnabled;
                        boolean useAlternativeUpdateUrl = h1_2.p(activity.getFirebaseRemoteConfig(), "alternative_update_url_enabled").asBoolean();
                        Logger.debug(tag, "useAlternativeUpdateUrl -> " + useAlternativeUpdateUrl);
                        AppFlags.useAlternativeUpdateUrl = useAlternativeUpdateUrl;
                        activity.useAlternativeUpdateUrl = useAlternativeUpdateUrl;
                        String latestVersionUrl = h1_2.p(activity.getFirebaseRemoteConfig(), "overridden_updates_url").asString();
                        Logger.debug(tag, "latestVersionUrl -> ".concat(latestVersionUrl));
                        AppFlags.latestVersionUrl = latestVersionUrl;
                        activity.latestVersionUrl = latestVersionUrl;
                        String minimumVersionText = h1_2.p(activity.getFirebaseRemoteConfig(), "minimum_supported_version").asString();
                        // parseInt throws NumberFormatException for a non-integer value; nothing
                        // here catches it, so the remaining flags and checks are skipped.
                        int minimumSupportedVersion = Integer.parseInt(minimumVersionText);
                        Logger.debug(tag, "minimumSupportedVersion -> " + minimumSupportedVersion);
                        AppFlags.minimumSupportedVersion = minimumSupportedVersion;
                        activity.minimumSupportedVersion = minimumSupportedVersion;
                        boolean isRewardedVideoEnabled = h1_2.p(activity.getFirebaseRemoteConfig(), "rewarded_video_enabled").asBoolean();
                        Logger.debug(tag, "isRewardedVideoEnabled -> " + isRewardedVideoEnabled);
                        AppFlags.isRewardedVideoEnabled = isRewardedVideoEnabled;
                        SplashScreenActivity.isRewardedVideoEnabled = isRewardedVideoEnabled;
                        String timeLimitText = h1_2.p(activity.getFirebaseRemoteConfig(), "rewarded_video_time_limit").asString();
                        // Same parse rule as the minimum version.
                        int rewardedVideoTimeLimit = Integer.parseInt(timeLimitText);
                        Logger.debug(tag, "rewardedVideoTimeLimit -> " + rewardedVideoTimeLimit);
                        AppFlags.rewardedVideoTimeLimit = rewardedVideoTimeLimit;
                        SplashScreenActivity.rewardedVideoTimeLimit = rewardedVideoTimeLimit;
                        String useCustomAppTitle = h1_2.p(activity.getFirebaseRemoteConfig(), "useCustomAppTitle").asString();
                        Logger.debug(tag, "useCustomAppTitle -> ".concat(useCustomAppTitle));
                        AppFlags.useCustomAppTitle = useCustomAppTitle;
                        SplashScreenActivity.useCustomAppTitle = useCustomAppTitle;
                        String useToolbarSubtitle = h1_2.p(activity.getFirebaseRemoteConfig(), "useToolbarSubtitle").asString();
                        Logger.debug(tag, "useToolbarSubtitle -> ".concat(useToolbarSubtitle));
                        AppFlags.useToolbarSubtitle = useToolbarSubtitle;
                        SplashScreenActivity.useToolbarSubtitle = useToolbarSubtitle;
                        boolean restrictThiefDomains = h1_2.p(activity.getFirebaseRemoteConfig(), "restrict_thief_domains").asBoolean();
                        Logger.debug(tag, "restrictThiefDomains -> " + restrictThiefDomains);
                        AppFlags.restrictThiefDomains = restrictThiefDomains;
                        // Compared against the remote minimum below.
                        int versionCode = Integer.parseInt(Strings.limit(8, "160107068"));
                        // Checks run in order: not supported, blocked, too old. The first that
                        // applies shows its warning and returns, so the completion block at the
                        // end (stop loading, permission request) never runs in those cases.
                        if (activity.isNotSupported) {
                            activity.showWarning("supported");
                            // Mode is 1 when the Xposed version is at least 93 or the SDK is 23 or
                            // lower, else 0. Both this branch and the blocked branch clear the
                            // same preferences; the update branch leaves them.
                            activity.getSharedPreferences("watweaker_xposed",
                                    Utilities.INSTANCE.getXposedVersion() >= 93 || Build.VERSION.SDK_INT <= 23 ? 1 : 0).edit()
                                    .clear().apply();
                            return;
                        }
                        if (activity.isBlocked) {
                            activity.showWarning("blocked");
                            activity.getSharedPreferences("watweaker_xposed",
                                    Utilities.INSTANCE.getXposedVersion() >= 93 || Build.VERSION.SDK_INT <= 23 ? 1 : 0).edit()
                                    .clear().apply();
                            return;
                        }
                        if (versionCode < activity.minimumSupportedVersion) {
                            activity.showWarning("update");
                            return;
                        }
                    } else {
                        // Failure shows the red icon, then falls through to the completion block.
                        SplashScreenBinding binding = activity.binding;
                        Drawable drawable = ContextResources.Drawables.getDrawable(activity, com.renvovik.watweaker.R.drawable.ic_close_red);
                        binding.statusIcon.setImageDrawable(drawable);
                    }
                    // A cancelled task also gets the red icon.
                    if (task.isCanceled()) {
                        SplashScreenBinding binding = activity.binding;
                        Drawable drawable = ContextResources.Drawables.getDrawable(activity, com.renvovik.watweaker.R.drawable.ic_close_red);
                        binding.statusIcon.setImageDrawable(drawable);
                    }
                    // Reached after a failure or cancellation, and after a success that passed all
                    // three checks.
                    if (task.isComplete()) {
                        activity.binding.loadingView.stopAnimation();
                        // 0 is View.VISIBLE; typeface style 0 is the normal style.
                        activity.binding.statusIcon.setVisibility(0);
                        activity.binding.statusText.setTypeface(null, 0);
                        // The storage permission is requested last, and only when no warning
                        // returned early.
                        activity.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    }
                    return;
                }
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
            default:
                {
                    Fragment fragment = (XposedSettingsFragment) this.payload;
                    // Only success or failure is reported; the task result is not read.
                    if (!task.isSuccessful()) {
                        ToastUtils.error(fragment.t0(), fragment.N(com.renvovik.watweaker.R.string.something_wrong), 0).show();
                    } else {
                        ToastUtils.success(fragment.t0(), fragment.N(com.renvovik.watweaker.R.string.done), 0).show();
                    }
                    return;
                }
        }
    }

    @Override
    public void d(TabLayout.g_2 tab, int i) {
        // Position i must exist in the payload list, otherwise get throws
        // IndexOutOfBoundsException.
        ArrayList list = (ArrayList) this.payload;
        tab.a((CharSequence) list.get(i));
    }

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
