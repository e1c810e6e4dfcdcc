/*
 * Shows a warning dialog about trying the beta, and only its buttons can close it. OK starts the
 * host activity again with the intent that launched it, while NAH just closes the dialog.
 */
package app.chatmanager

import android.R as AndroidR
import com.renvovik.watweaker.R
import com.renvovik.watweaker.fragment.MainFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BetaWarningDialogAction(
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setTitle(R.string.attention_dialog_title)
        builder.setMessage(R.string.try_beta_message)
        builder.setCancelable(false)
        builder.setPositiveButton(AndroidR.string.ok) { _, _ ->
            fragment.startActivity(fragment.requireActivity().intent)
        }
        builder.setNegativeButton("NAH") { _, _ -> }
        builder.show()
    }
}
