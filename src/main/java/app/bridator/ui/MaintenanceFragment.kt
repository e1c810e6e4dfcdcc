/*
 * Inflates the maintenance layout as this fragment's view. It refuses to return a layout that
 * lacks the animation view, so later code can look up that view without a null check.
 */
package app.bridator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.R
import com.airbnb.lottie.LottieAnimationView

class MaintenanceFragment: BaseFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.maintenance_layout, container, false)
        // The layout is only valid when it contains the animation view
        if (view.findViewById<LottieAnimationView>(R.id.animation_view) == null) {
            // The package-qualified entry name is used only to make the exception message
            // readable.
            val resourceName = view.resources.getResourceName(R.id.animation_view)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The layout's root must be a LinearLayout; any other root type makes this cast throw
        // ClassCastException.
        return view as LinearLayout
    }

}
