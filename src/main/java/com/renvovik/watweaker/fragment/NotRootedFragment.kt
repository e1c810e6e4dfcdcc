/*
 * Placeholder page that shows a fixed line saying root access is required. It is built directly as
 * a ComposeView, with no layout file, and its composition is disposed when the view's lifecycle
 * owner is destroyed.
 */
package com.renvovik.watweaker.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.chatmanager.BaseFragment

class NotRootedFragment : BaseFragment() {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
      ComposeView(inflater.context).apply {
        // Dispose of the Composition when the view's LifecycleOwner is destroyed
        setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
          Text(text = "Root access is required")
        }
      }

}
