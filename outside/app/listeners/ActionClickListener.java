/*
 * Handles view clicks by switching on action, casting target to the type each branch expects.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.NewChangelogActivity;
import com.renvovik.watweaker.fragment.WACleanerFragment;

import java.io.File;

import app.bridator.ui.InformationFragment;
import app.util.ToastUtils;

// Click handler shared by several screens; action picks which behaviour runs on target.
public final class ActionClickListener implements View.OnClickListener {
            case 1:
                /**
                 * Action 1 needs target to be a WACleanerFragment; anything else throws
                 * ClassCastException at click time.
                 */
                WACleanerFragment cleanerFragment = (WACleanerFragment) target;
                /**
                 * The image folder sits under the fragment's stored external storage path.
                 */
                File folder1 = new File(cleanerFragment.externalStoragePath + "/WhatsApp/Media/WhatsApp Images/");
                cleanerFragment.clearFolder(folder1);
                break;
}
