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
}
