/*
 * Adapts one stored object to several callback interfaces; each method casts source to the type it
 * needs, so only the method that matches the wrapped object's type runs without a
 * ClassCastException. then loads two settings caches and joins them, execute collects a report,
 * test decides whether cached fetched campaigns are still usable, and evaluate applies a piecewise
 * curve.
 */
package app.callbacks;

import java.io.File;
import java.util.concurrent.TimeUnit;

import campaigns.FetchResponse;
import eventstore.ReportSource;
import functions.Predicate;
import guard.ExecutionGuard;
import messaging.CampaignCacheClient;
import messaging.TaskPairContinuation;
import remote.RemoteSettings;
import settingsdata.SettingsContainer;
import tasks.PendingTask;
import tasks.SuccessContinuation;
import tasks.TaskHelpers;

public final class CampaignEligibilityCheck implements CustomizationsIconHolder, ExecutionGuard.GuardedTask, Predicate, SuccessContinuation {
    public final Object source;

    public CampaignEligibilityCheck(Object obj) {
        this.source = obj;
    }

    @Override
    public PendingTask then(Object object) {
        RemoteSettings settings = (RemoteSettings) this.source;
        Void r2 = (Void) object;
        PendingTask<SettingsContainer> active = settings.activeCache.load();
        PendingTask<SettingsContainer> fetched = settings.fetchedCache.load();
        // Both loads start before they are combined, so they can run together; the pair
        // continuation runs on the settings executor only after both succeed.
        return TaskHelpers.combine(active, fetched).chainOnSuccess(settings.executor, new TaskPairContinuation(settings, active, fetched));
    }

    @Override
    public Object execute() {
        return ((ReportSource) this.source).collect();
    }

    @Override
    public boolean test(Object object) {
        CampaignCacheClient cacheClient = (CampaignCacheClient) this.source;
        FetchResponse response = (FetchResponse) object;
        long expiration = response.getExpiration();
        long now = cacheClient.clock.now();
        File file = new File(cacheClient.application.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
        // With no expiration set, the cache file's age decides: a missing file passes, and a file
        // last modified at time T passes until T plus 24 hours.
        if (expiration == 0) {
            return !file.exists() || now < TimeUnit.DAYS.toMillis(1L) + file.lastModified();
        }
        if (now < expiration) {
            return true;
        }
        return false;
    }

    @Override
    public double evaluate(double j) {
        CurveParameters parameters = (CurveParameters) this.source;
        // Inputs at or above e*d take the power branch; smaller inputs are only divided by d.
        if (j >= parameters.e * parameters.d) {
            return (Math.pow(j, 1.0d / parameters.a) - parameters.c) / parameters.b;
        }
        return j / parameters.d;
    }
}
