/*
 * Navigates from the tweaks screen to the downgrade screen through the view's navigation
 * controller.
 */
package app.bridator.ui

import android.view.View
import androidx.navigation.findNavController
import com.renvovik.watweaker.R

class OpenDowngradeAction(private val view: View) : () -> Unit {
	override fun invoke() {
		view.findNavController().navigate(R.id.action_tweaksFragment_to_downgradeFragment, null, null)
	}
}
