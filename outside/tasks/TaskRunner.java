package tasks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvovik.watweaker.R;
import com.google.firebase.messaging.FirebaseMessaging;

import app.bridator.ui.CustomizationTabFragment;
import app.bridator.ui.XposedSettingsFragment;

import callbacks.Callback;

import java.io.IOException;

import completion.TaskCompletionSource;


import dispatch.Dispatcher;

import work.Task;

import commands.Command;

import shell.ShellHelper;

import toast.ToastUtils;

/**
 * Runs one of several small jobs chosen by taskType. Target and payload are cast per case, so a
 * pair that doesn't match its taskType throws ClassCastException when run.
 */
public final class TaskRunner implements Runnable {
            } case 3: {
                Runnable runnable = (Runnable) target;
                Dispatcher.ErrorCallback callback = (Dispatcher.ErrorCallback) payload;
                // Exceptions from the wrapped runnable go to the callback instead of leaving
                // run(). The callback must also be an ErrorListener, or the cast fails inside the
                // catch.
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((Dispatcher.ErrorListener) callback).onError(e);
                }
                break;
            } case 4: {
                Callback.Listener callback = (Callback.Listener) target;
                String c = (String) payload;
                callback.onResult(c);
                break;
            } case 5: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskCompletionSource source = (TaskCompletionSource) payload;
                com.google.firebase.messaging.a_2 instanceHolder$com_google_firebase_firebase_messaging = FirebaseMessaging.o;
                // getClass() only forces a NullPointerException on a null target before the try
                // block.
                messaging.getClass();
                // A failure from messaging.a() completes the source with that exception, so
                // waiters on it are still released.
                try {
                    source.setResult(messaging.a());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            } case 6: {
                Task task = (Task) target;
                TaskCompletionSource source = (TaskCompletionSource) payload;
                task.getClass();
                // As in case 5, a failure while reading the task result completes the source
                // exceptionally instead of escaping.
                try {
                    source.setResult(task.getResult());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            } default: {
                Command command = (Command) target;
                ShellHelper.CommandCallback callback = (ShellHelper.CommandCallback) payload;
                command.getClass();
                callback.onResult(command);
                break;
            }
}
