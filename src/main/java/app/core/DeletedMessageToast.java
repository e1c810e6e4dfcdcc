/*
 * Runnable that shows a fixed warning toast, using the application context returned by
 * NotificationHelper.getApplication().
 */
package app.core;

import android.content.Context;
import android.widget.Toast;

public final class DeletedMessageToast implements Runnable {
    public final String message = "Someone tried to delete a message.";
    /**
     * 1 equals Toast.LENGTH_LONG.
     */
    public final int duration = 1;

    public final void run() {
        Context applicationContext = NotificationHelper.getApplication();
        Toast.makeText(applicationContext, this.message, this.duration).show();
    }
}
