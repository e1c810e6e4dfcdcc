package app.bridator.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.datastore.preferences.protobuf.h1_2;

import app.chatmanager.DebugActionClickListener;
import app.listeners.DialogLinkClickListener;
import dialogs.AlertDialogBuilder;
import prompts.InputDialog;

import com.renvovik.watweaker.R;

/**
 * One listener serves two dialogs, chosen by kind. For 0, target is a View and listener an
 * InformationFragment. For any other value, target is an InputFragment and listener an
 * InputDialog. A mismatched pair throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
            default: {
                InputFragment inputFragment = (InputFragment) target;
                InputDialog inputDialog = (InputDialog) listener;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputDialog, "$this_show");
                // Passes the dialog's current text, which may be empty, to submitInput.
                InputFragment.submitInput(inputFragment, h1_2.v(inputDialog).getText().toString());
                return;
            }
}
