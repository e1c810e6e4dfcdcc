/*
 * Dialog button handler that works on the rewarded video ad owned by an InformationFragment. It
 * writes the viewing time into the given preferences and uses the view only for a context for the
 * toast.
 */
package app.bridator.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import com.renvovik.watweaker.R;

import java.util.Date;

import app.toast.ToastUtils;

/**
 * When the ad is loaded, shows it and records the time. Otherwise requests a new ad and shows
 * an error toast.
 */
public final class RewardVideoClickListener implements DialogInterface.OnClickListener {
    public final InformationFragment fragment;
    public final SharedPreferences sharedPreferences;
    public final View view;

    public RewardVideoClickListener(InformationFragment informationFragment, SharedPreferences sharedPreferences, View view) {
        this.fragment = informationFragment;
        this.sharedPreferences = sharedPreferences;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InformationFragment informationFragment = this.fragment;
        SharedPreferences preferences = this.sharedPreferences;
        RewardedVideoAd rewardedAd = informationFragment.rewardedVideoAd;
        // rewardedVideoAd is a late-initialized property, so a click before it is assigned throws
        // UninitializedPropertyAccessException rather than NullPointerException.
        if (rewardedAd == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
            throw null;
        }
        if (rewardedAd.isLoaded()) {
            // The field is read and checked again before show() is called.
            RewardedVideoAd loadedAd = informationFragment.rewardedVideoAd;
            if (loadedAd == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rewardedVideoAd");
                throw null;
            }
            loadedAd.show();
            // Stores epoch milliseconds right after show() is called, so the value marks when the
            // ad was started, not when a reward was earned; apply() writes it asynchronously.
            preferences.edit().putLong("timestamp_since_last_video", new Date().getTime()).apply();
        } else {
            // A new load is requested before the error toast, so a later click can find a loaded
            // ad.
            informationFragment.loadRewardedVideoAd();
            Context context = this.view.getContext();
            Typeface typeface = ToastUtils.typeface;
            ToastUtils.error(context, context.getString(R.string.something_wrong), 0).show();
        }
    }
}
