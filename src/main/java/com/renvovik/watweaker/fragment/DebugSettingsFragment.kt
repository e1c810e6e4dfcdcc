/*
 * Builds a debug preference screen from an XML resource and routes clicks on its keyed entries to
 * a single onPreferenceClick handler. The reset, crash and test entries open non-cancelable
 * confirmation dialogs whose buttons are separate listener objects. The Xposed fix runs a
 * BackgroundTask off the main thread and reports through ResultCallback. The Firebase installation
 * id is fetched asynchronously into its preference summary, while the messaging token's completion
 * goes to a TaskRouter. ResultCallback, DelayedToast and ToastTask reach the UI only through the
 * fragment's current activity, and they skip their toast once it is gone.
 */
package com.renvovik.watweaker.fragment

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.renvovik.watweaker.R
import app.callbacks.TaskRouter
import app.chatmanager.DebugActionClickListener
import app.chatmanager.DismissActionListener
import app.chatmanager.DismissByIdListener
import app.chatmanager.OthersDismissListener
import app.chatmanager.FormattingCommandClickListener
import app.listeners.DialogClickListener
import app.toast.ToastUtils
import tasks.BackgroundTask
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Timer
import java.util.TimerTask

/**
 * Debug Settings Fragment
 * We can setup here some test settings related to WA app, like reset, crash and a test option.
 */
class DebugSettingsFragment : PreferenceFragmentCompat(),
    Preference.OnPreferenceClickListener {
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run first: findPreference below returns null for any key not defined in this XML,
        // and the ?. calls then silently skip it.
        setPreferencesFromResource(R.xml.watweaker_debug_settings, rootKey)

        // Firebase id preferences
        val installationIdPreference: Preference? = findPreference("firebase_installation_id")
        // Both Firebase entries share this fragment as their click listener, but onPreferenceClick
        // has no branch for their keys, so a click on them only returns false.
        installationIdPreference?.setOnPreferenceClickListener(this)
        val fcmTokenPreference: Preference? = findPreference("fcm_token")
        fcmTokenPreference?.setOnPreferenceClickListener(this)

        // Set other listeners
        val resetPreference: Preference? = findPreference("force_reset")
        resetPreference?.setOnPreferenceClickListener(this)
        val crashPreference: Preference? = findPreference("force_crash")
        crashPreference?.setOnPreferenceClickListener(this)
        val fixXposedPreference: Preference? = findPreference("fix_xposed_tweaks")
        fixXposedPreference?.setOnPreferenceClickListener(this)

        // Add test button
        val extraButton: Preference? = findPreference("extra_button")
        extraButton?.setOnPreferenceClickListener(this)

        // Firebase installation id
        // A failure (no network, no Firebase project) shows "Unknown" instead of the id.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener { task ->
            findPreference<Preference>("firebase_installation_id")?.summary =
                if (task.isSuccessful) task.result else "Unknown"
        }

        // Firebase Messaging Token
        // TaskRouter is typed for its Void tasks; kind 3 reads the token as a CharSequence.
        @Suppress("UNCHECKED_CAST")
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(TaskRouter(3, this) as OnCompleteListener<String>)
    }

    /**
     * Returns false for every key, including handled ones, so the click is reported as not
     * consumed. An unknown key falls through the when without action.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val context: Context = getPreferenceManager().getContext()
        // Each dialog is non-cancelable, so a back press or outside tap cannot close it and only
        // its button listeners act. The reset, crash and test actions themselves are done by those
        // listener objects, not here.
        when (preference.getKey()) {
            "force_reset" -> {
                // Show first confirmation dialog: are you sure?
                MaterialAlertDialogBuilder(context)
                    .setTitle("${preference.getTitle()}")
                    .setMessage("Are you sure?")
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok, DialogClickListener(
                            1, context
                        )
                    )
                    .setNegativeButton(
                        android.R.string.cancel,
                        DismissByIdListener(0)
                    )
                    .show()
            }

            "force_crash" -> {
                //Show first confirmation dialog: are you sure?
                MaterialAlertDialogBuilder(context)
                    .setTitle("${preference.getTitle()}")
                    .setMessage("Are you sure?")
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok,
                        DebugActionClickListener(0, this)
                    )
                    .setNegativeButton(
                        android.R.string.cancel,
                        DismissActionListener(1)
                    )
                    .show()
            }

            "fix_xposed_tweaks" -> {
                // The callback keeps the fragment rather than an activity, so it looks up
                // whichever activity is attached when the result arrives.
                val callback: ResultCallback =
                    ResultCallback(context, this)
                // AsyncTask.execute runs the runnable on AsyncTask's shared serial executor, off
                // the main thread, so the click handler returns at once.
                AsyncTask.execute(BackgroundTask(context, 2, callback))
            }

            "extra_button" -> {
                //Show confirm test setting dialog.
                MaterialAlertDialogBuilder(context)
                    .setTitle("${preference.getTitle()}")
                    .setMessage("You have selected the test option, are you sure?")
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.yes_upper,
                        FormattingCommandClickListener(context, this)
                    )
                    .setNegativeButton(
                        android.R.string.cancel,
                        OthersDismissListener(0)
                    )
                    .show()
            }
        }
        return false
    }

    /**
     * Result Callback
     *
     * Receives the result of the Xposed tweaks fix and handles it on the UI thread.
     */
    class ResultCallback(
        val context: Context,
        val fragment: DebugSettingsFragment
    ) :
        (Boolean) -> Unit {
        /**
         * Invokes task
         * @param result Received result.
         */
        override fun invoke(result: Boolean) {
            // Handle the result on the UI thread
            val activity: Activity? = fragment.getActivity()
            // The result may arrive after the fragment has left its activity; getActivity() is
            // then null and the result is dropped without a toast.
            if (activity != null) {
                // runOnUiThread runs the block at once when already on the main thread and
                // otherwise posts it, so the toast is safe to call from any caller thread.
                activity.runOnUiThread {
                    if (result) {
                        ToastUtils.success(context, context.getString(R.string.done), 0).show()
                    } else {
                        ToastUtils.error(context, context.getString(R.string.something_wrong), 0).show()
                    }
                }
            }
        }
    }

    /**
     * Delayed Toast
     *
     * Runs a task on the UI thread, then schedules [ToastTask] 3.5 seconds later.
     */
    class DelayedToast(
        val context: Context,
        val fragment: DebugSettingsFragment
    ) :
        TimerTask() {
        /**
         * When scheduled on a Timer, this runs on that timer's background thread, which is why the
         * toast goes through runOnUiThread.
         */
        override fun run() {
            val activity: Activity? = fragment.getActivity()
            // A null activity skips only this first toast; the follow-up task is still scheduled
            // and repeats the check itself.
            if (activity != null) {
                activity.runOnUiThread { ToastUtils.info(context, "Running the formatting command...", 0).show() }
            }

            // Run the second task after 3.5 sec
            Timer().schedule(ToastTask(context, fragment), 3500L)
        }

        /**
         * Second step of the sequence, run 3500 ms after DelayedToast on a new Timer's thread. It
         * checks the activity again because the fragment may have been detached during the delay.
         */
        class ToastTask(
            val context: Context,
            val fragment: DebugSettingsFragment
        ) :
            TimerTask() {
            override fun run() {
                val activity: Activity? = fragment.getActivity()
                if (activity != null) {
                    activity.runOnUiThread { ToastUtils.success(context, "Formatting command done", 0).show() }
                }
            }
        }
    }
}
