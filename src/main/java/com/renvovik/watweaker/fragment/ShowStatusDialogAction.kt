package com.renvovik.watweaker.fragment

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.WAStatus

class ShowStatusDialogAction(
    private val context: Context,
    private val fragment: ExtractStatusFragment,
    private val status: WAStatus
) : () -> Unit {
    override fun invoke() {
        // Each call builds a new dialog bound to this status. Export is attached as the positive
        // button and share as the negative one, and show() runs last, after both listeners are set.
        MaterialAlertDialogBuilder(context).run {
            setMessage(
                R.string.status_alert
            )
            setPositiveButton(
                R.string.export_status,
                ExportStatusClickListener(
                    context = context,
                    fragment = fragment,
                    status = status
                )
            )
            setNegativeButton(
                R.string.nav_share,
                ShareStatusClickListener(
                    status = status,
                    context = context
                )
            )
            show()
        }
    }
}
