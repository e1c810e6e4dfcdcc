/*
 * On a dialog click, inflates the eta_soon_dialog layout and passes it, with string resources, to
 * a cc.b_2 instance. It then puts a RageEmojiSpan over the last character of the layout's second
 * text line and calls builder.g(). The clicked dialog and button index go unused; the stored view
 * supplies the context and the fragment supplies the inflater and strings.
 */
package app.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.renvovik.watweaker.R;
import com.google.android.material.textview.MaterialTextView;

import app.chatmanager.FragmentDismissListener;

import app.core.RageEmojiSpan;

public final class EtaSoonDialogListener implements DialogInterface.OnClickListener {
  public final View view;

  public final XposedTweaksListFragment fragment;
  
  public EtaSoonDialogListener(View view, XposedTweaksListFragment fragment) {
    this.view = view;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int i = XposedTweaksListFragment.DEFAULT_INDEX;
    View anchor = view;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(anchor, "$v");
    XposedTweaksListFragment owner = fragment;
    // Both checks throw at once if the listener was built with a null view or fragment.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
    Context context = anchor.getContext();
    cc.b_2 builder = new cc.b_2(context);
    // requireActivity throws IllegalStateException if the fragment is no longer attached when the
    // click arrives.
    LayoutInflater inflater = owner.requireActivity().getLayoutInflater();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
    // From here on, view means this inflated layout and shadows the field; this same instance is
    // handed to params.s and later styled.
    View view = inflater.inflate(R.layout.eta_soon_dialog, null);
    builder.m(R.string.attention_dialog_title);
    AlertController.b_2 params = builder.a;
    params.m = false;
    params.s = view;
    int text = android.R.string.ok;
    builder.l(text, new FragmentDismissListener(2));
    builder.a();
    try {
      MaterialTextView line2 =
        view.findViewById(R.id.eta_soon_line2);
      // For a 10-character string the span covers index 9 to 10; an empty string gives -1 to 0, so
      // setSpan throws and the catch below absorbs it.
      int line2MaxLength = owner.getString(R.string.eta_soon_line_2).length();
      String line2String = owner.getString(R.string.eta_soon_line_2);
      SpannableString spannable = new SpannableString(line2String);
      Context alertContext = view.getContext();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(alertContext, "alertView.context");
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(line2, "line");
      // Span over the last character of the line
      RageEmojiSpan rage = new RageEmojiSpan(alertContext, line2);
      spannable.setSpan(rage, line2MaxLength - 1, line2MaxLength,
        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
      line2.setText((CharSequence) spannable);
      line2.invalidate();
    } catch (Exception e) {}
    builder.g();
  }
}
