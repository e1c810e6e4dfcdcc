package com.renvovik.watweaker.fragment

import android.content.Context
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.WAStatus

class ShowStatusDialogAction(
    private val context: Context,
    private val fragment: ExtractStatusFragment,
    private val status: WAStatus
) : () -> Unit {
    override fun invoke() {
        // Each call builds a new dialog bound to this status. Export is attached through l() and
        // share through j(), and g() runs last, after both listeners are set.
        cc.b_2(context).run {
            h(
                R.string.status_alert
            )
            l(
                R.string.export_status,
                ExportStatusClickListener(
                    context = context,
                    fragment = fragment,
                    status = status
                )
            )
            j(
                R.string.nav_share,
                ShareStatusClickListener(
                    status = status,
                    context = context
                )
            )
            g()
        }
    }
}
