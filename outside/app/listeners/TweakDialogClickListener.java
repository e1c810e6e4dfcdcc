/*
 * Dialog button handler that chooses its behaviour by mode; in mode 1 it builds a view intent for
 * a fixed web address and passes it to the main fragment.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.fragment.MainFragment;
import com.renvovik.watweaker.fragment.xposedtweaks.ChatTweaksFragment;
import com.renvovik.watweaker.fragment.xposedtweaks.OthersTweaksFragment;

import app.chatmanager.StatusFragmentHolder;
import app.bridator.ui.InformationFragment;
import lh.ToastUtils;

/**
 * Listener for tweak dialogs.
 */
public final class TweakDialogClickListener implements DialogInterface.OnClickListener {
            case 1:
                /**
                 * Mode 1 needs a MainFragment as its target, or this cast throws
                 * ClassCastException.
                 */
                MainFragment mainFragment = (MainFragment) obj;
                int i2 = MainFragment.FLAG_NONE;
                /**
                 * A null fragment throws here, before any intent is built.
                 */
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://tweaks.example/"));
                mainFragment.A0(intent);
                break;
}
