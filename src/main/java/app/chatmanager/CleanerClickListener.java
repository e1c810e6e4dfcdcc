/*
 * Click listener whose behavior comes from an action code set at construction. Code 0 casts the
 * target to the cleaner fragment and clears its WhatsApp Video media folder. Any other code casts
 * the target to tc.m_2 and calls u().
 */
package app.chatmanager;

import android.view.View;

import com.renvovik.watweaker.fragment.WACleanerFragment;

import java.io.File;

public final class CleanerClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Its runtime type must match the action code, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public CleanerClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final WACleanerFragment waCleanerFragment = (WACleanerFragment) this.target;
                final int dummy = WACleanerFragment.DEFAULT_FLAG;
                // Example: a root of "/storage/emulated/0" gives
                // "/storage/emulated/0/WhatsApp/Media/WhatsApp Video/".
                final File waFolder = new File(waCleanerFragment.externalStoragePath + "/WhatsApp/Media/WhatsApp Video/");
                waCleanerFragment.clearFolder(waFolder);
                return;
            }
            default: {
                final tc.m_2 updateDebugViewRunnable = (tc.m_2) this.target;
                updateDebugViewRunnable.u();
            }
        }
    }
}
