/*
 * Dialog button handler that deletes the WATweaker/Updates folder under the fragment's storage
 * path and reports the result with a success or error toast.
 */
package app.bridator.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;

import com.renvovik.watweaker.R;

import app.toast.ToastUtils;
import kotlin.io.FilesKt;

import java.io.File;

public final class ApkUpdateClickListener implements DialogInterface.OnClickListener {
    public final InformationFragment fragment;
    public final View view;

    public ApkUpdateClickListener(InformationFragment informationFragment, View view) {
        this.fragment = informationFragment;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        View rootView = this.view;
        InformationFragment informationFragment = this.fragment;
        // The storage path is read from the fragment when the button is clicked, not when the
        // listener is built.
        File file = new File(informationFragment.storagePath + "/WATweaker/Updates/");
        try {
            // deleteRecursively returns false when any part of the tree could not be removed, and
            // that case shows the error toast even if some files were deleted.
            if (FilesKt.deleteRecursively(file)) {
                Context context = rootView.getContext();
                Typeface typeface = ToastUtils.typeface;
                ToastUtils.success(context, context.getString(R.string.done), 0).show();
            } else {
                Context context = rootView.getContext();
                Typeface typeface = ToastUtils.typeface;
                ToastUtils.error(context, context.getString(R.string.something_wrong), 0).show();
            }
        } catch (Exception e) {
            // An exception thrown during deletion is printed and gets the same error toast as a
            // failed delete.
            e.printStackTrace();
            Context context = rootView.getContext();
            Typeface typeface = ToastUtils.typeface;
            ToastUtils.error(context, context.getString(R.string.something_wrong), 0).show();
        }
    }
}
