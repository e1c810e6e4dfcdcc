/*
 * Builds the credits UI in Compose rather than XML: onCreateView returns a ComposeView that
 * renders CreditsScreenContent inside AppTheme, passing the fragment itself.
 */
package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import theme.AppTheme

class CreditsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment is attached when onCreateView runs, so requireContext() returns a context
        // here.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(false) {
                    CreditsScreenContent(this@CreditsFragment)
                }
            }
        }
    }
}
