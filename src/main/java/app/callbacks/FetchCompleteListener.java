package app.callbacks;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.utils.Utilities;

import app.logging.LogUtils;
import app.ui.binding.ActivitySplashScreenBinding;
import settings.RemoteConfiguration;

/**
 * Completion of the splash's remote-config fetch: copies the flags, runs the not-supported / blocked /
 * update checks, then asks for the storage permission.
 */
public final class FetchCompleteListener implements OnCompleteListener<Boolean> {
    public final int kind;
    public final SplashScreenActivity activity;

    public FetchCompleteListener(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        {
            String tag = activity.TAG;
            if (task.isSuccessful()) {
                Object result = task.getResult();
                // A successful result must be a non-null Boolean, or unboxing throws;
                // false applies a colour filter to the done icon.
                if (!(Boolean) result) {
                    ActivitySplashScreenBinding binding = activity.binding;
                    Drawable drawable = ContextCompat.getDrawable(activity, com.renvovik.watweaker.R.drawable.ic_done);
                    if (drawable != null) {
                        drawable.setColorFilter(new PorterDuffColorFilter(-7829368, PorterDuff.Mode.SRC_ATOP));
                    }
                    binding.statusIcon.setImageDrawable(drawable);
                }
                // Each remote-config value is logged and copied both into AppFlags and
                // into the activity (instance or static field), so either reader sees the
                // same value.
                boolean isNotSupported = activity.getRemoteConfig().getValue("app_not_supported_enabled").asBoolean();
                LogUtils.logMessage(tag, "isNotSupported -> " + isNotSupported);
                activity.isNotSupported = isNotSupported;
                boolean isBlocked = activity.getRemoteConfig().getValue("app_blocked_by_wa_enabled").asBoolean();
                LogUtils.logMessage(tag, "isBlocked -> " + isBlocked);
                activity.isBlocked = isBlocked;
                boolean isPrideEventEnabled = activity.getRemoteConfig().getValue("pride_event_enabled").asBoolean();
                LogUtils.logMessage(tag, "isPrideEventEnabled -> " + isPrideEventEnabled);
                RemoteConfiguration.isPrideEventEnabled = isPrideEventEnabled;
                SplashScreenActivity.isPrideEventEnabled = isPrideEventEnabled;
                boolean isChristmasEventEnabled = activity.getRemoteConfig().getValue("christmas_event_enabled").asBoolean();
                LogUtils.logMessage(tag, "isChristmasEventEnabled -> " + isChristmasEventEnabled);
                RemoteConfiguration.isChristmasEventEnabled = isChristmasEventEnabled;
                SplashScreenActivity.isChristmasEventEnabled = isChristmasEventEnabled;
                boolean isNewYearEventEnabled = activity.getRemoteConfig().getValue("new_year_event_enabled").asBoolean();
                LogUtils.logMessage(tag, "isNewYearEventEnabled -> " + isNewYearEventEnabled);
                RemoteConfiguration.isNewYearEventEnabled = isNewYearEventEnabled;
                SplashScreenActivity.isNewYearEventEnabled = isNewYearEventEnabled;
                boolean useAlternativeUpdateUrl = activity.getRemoteConfig().getValue("alternative_update_url_enabled").asBoolean();
                LogUtils.logMessage(tag, "useAlternativeUpdateUrl -> " + useAlternativeUpdateUrl);
                RemoteConfiguration.useAlternativeUpdateUrl = useAlternativeUpdateUrl;
                activity.useAlternativeUpdateUrl = useAlternativeUpdateUrl;
                String latestVersionUrl = activity.getRemoteConfig().getValue("overridden_updates_url").asString();
                LogUtils.logMessage(tag, "latestVersionUrl -> ".concat(latestVersionUrl));
                RemoteConfiguration.latestVersionUrl = latestVersionUrl;
                activity.versionUrl = latestVersionUrl;
                String minimumVersionText = activity.getRemoteConfig().getValue("minimum_supported_version").asString();
                // parseInt throws NumberFormatException for a non-integer value; nothing
                // here catches it, so the remaining flags and checks are skipped.
                int minimumSupportedVersion = Integer.parseInt(minimumVersionText);
                LogUtils.logMessage(tag, "minimumSupportedVersion -> " + minimumSupportedVersion);
                RemoteConfiguration.minimumSupportedVersion = minimumSupportedVersion;
                                boolean isRewardedVideoEnabled = activity.getRemoteConfig().getValue("rewarded_video_enabled").asBoolean();
                LogUtils.logMessage(tag, "isRewardedVideoEnabled -> " + isRewardedVideoEnabled);
                RemoteConfiguration.isRewardedVideoEnabled = isRewardedVideoEnabled;
                SplashScreenActivity.isRewardedVideoEnabled = isRewardedVideoEnabled;
                String timeLimitText = activity.getRemoteConfig().getValue("rewarded_video_time_limit").asString();
                // Same parse rule as the minimum version.
                int rewardedVideoTimeLimit = Integer.parseInt(timeLimitText);
                LogUtils.logMessage(tag, "rewardedVideoTimeLimit -> " + rewardedVideoTimeLimit);
                RemoteConfiguration.rewardedVideoTimeLimit = rewardedVideoTimeLimit;
                SplashScreenActivity.rewardedVideoTimeLimit = rewardedVideoTimeLimit;
                String useCustomAppTitle = activity.getRemoteConfig().getValue("useCustomAppTitle").asString();
                LogUtils.logMessage(tag, "useCustomAppTitle -> ".concat(useCustomAppTitle));
                RemoteConfiguration.useCustomAppTitle = useCustomAppTitle;
                SplashScreenActivity.useCustomAppTitle = useCustomAppTitle;
                String useToolbarSubtitle = activity.getRemoteConfig().getValue("useToolbarSubtitle").asString();
                LogUtils.logMessage(tag, "useToolbarSubtitle -> ".concat(useToolbarSubtitle));
                RemoteConfiguration.useToolbarSubtitle = useToolbarSubtitle;
                SplashScreenActivity.useToolbarSubtitle = useToolbarSubtitle;
                boolean restrictThiefDomains = activity.getRemoteConfig().getValue("restrict_thief_domains").asBoolean();
                LogUtils.logMessage(tag, "restrictThiefDomains -> " + restrictThiefDomains);
                RemoteConfiguration.restrictThiefDomains = restrictThiefDomains;
                // Compared against the remote minimum below.
                int versionCode = Integer.parseInt("160107068".substring(0, 8));
                // Checks run in order: not supported, blocked, too old. The first that
                // applies shows its warning and returns, so the completion block at the
                // end (stop loading, permission request) never runs in those cases.
                if (activity.isNotSupported) {
                    activity.showRemoteConfigDialog("supported");
                    // Mode is 1 when the Xposed version is at least 93 or the SDK is 23 or
                    // lower, else 0. Both this branch and the blocked branch clear the
                    // same preferences; the update branch leaves them.
                    activity.getSharedPreferences("watweaker_xposed",
                            Utilities.getXposedVersion() >= 93 || Build.VERSION.SDK_INT <= 23 ? 1 : 0).edit()
                            .clear().apply();
                    return;
                }
                if (activity.isBlocked) {
                    activity.showRemoteConfigDialog("blocked");
                    activity.getSharedPreferences("watweaker_xposed",
                            Utilities.getXposedVersion() >= 93 || Build.VERSION.SDK_INT <= 23 ? 1 : 0).edit()
                            .clear().apply();
                    return;
                }
                if (versionCode < minimumSupportedVersion) {
                    activity.showRemoteConfigDialog("update");
                    return;
                }
            } else {
                // Failure shows the red icon, then falls through to the completion block.
                ActivitySplashScreenBinding binding = activity.binding;
                Drawable drawable = ContextCompat.getDrawable(activity, com.renvovik.watweaker.R.drawable.ic_close_red);
                binding.statusIcon.setImageDrawable(drawable);
            }
            // A cancelled task also gets the red icon.
            if (task.isCanceled()) {
                ActivitySplashScreenBinding binding = activity.binding;
                Drawable drawable = ContextCompat.getDrawable(activity, com.renvovik.watweaker.R.drawable.ic_close_red);
                binding.statusIcon.setImageDrawable(drawable);
            }
            // Reached after a failure or cancellation, and after a success that passed all
            // three checks.
            if (task.isComplete()) {
                activity.binding.fetchRemoteIndicator.hide();
                // 0 is View.VISIBLE; typeface style 0 is the normal style.
                activity.binding.statusIcon.setVisibility(0);
                activity.binding.fetchRemoteTextview.setTypeface(null, 0);
                // The storage permission is requested last, and only when no warning
                // returned early.
                activity.getRequestPermission().launch("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            return;
        }
    }
}
