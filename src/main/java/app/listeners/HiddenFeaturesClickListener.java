package app.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.renvovik.watweaker.R;

import app.toast.ToastUtils;

/** Kind 1: the "go on with an unknown WhatsApp version" answer of a tweak screen shows the bug-report toast. */
public final class HiddenFeaturesClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public HiddenFeaturesClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ToastUtils.makeText(fragment.requireContext(), fragment.getString(R.string.report_bug_toast), 0).show();
    }
}
