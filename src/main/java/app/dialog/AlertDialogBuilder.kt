package app.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs, in the Material style. */
class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
