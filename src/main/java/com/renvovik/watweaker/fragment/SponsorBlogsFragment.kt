/*
 * Shows sponsor blogs from a realtime database listener on sponsor_blogs, which is added when the
 * view is created and refills the snapshot list blogs. The Compose content reads that list through
 * the fragment reference. The listener is stored so that onDestroyView can detach it from the same
 * path, which keeps updates from landing after the view is gone. The toolbar menu offers a dialog
 * whose button opens an email app.
 */
package com.renvovik.watweaker.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.SponsorBlog
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.Firebase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import theme.AppTheme

class SponsorBlogsFragment : BaseFragment(), MenuProvider {

  val TAG = "SponsorBlogsFragment"

  /**
   * Snapshot-backed, so composables that read it recompose whenever the listener clears the list
   * or adds entries.
   */
  val blogs: SnapshotStateList<SponsorBlog> =
      mutableStateListOf()

  // The view's listener on the blog list, removed with the view.
  private var blogsListener: ValueEventListener? = null

  override fun onPrepareMenu(menu: Menu) {}

  override fun onMenuClosed(menu: Menu) {}

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(
            R.menu.fragment_sponsor_menu, menu
    )
  }

  /**
   * The neutral button sends an empty mailto: intent, leaving the recipient to the user; the
   * dismiss listener does nothing. The method returns false even for the handled item.
   */
  override fun onMenuItemSelected(item: MenuItem): Boolean {
    if (
      item.itemId == R.id.addSponsorBlog
    ) {
      val builder = MaterialAlertDialogBuilder(
              requireContext()
      )
      builder.setTitle(
              R.string.attention_dialog_title
      )
      builder.setMessage(
              R.string.add_sponsored_blog
      )
      builder.setOnDismissListener { }
      builder.setNeutralButton(
              "EMAIL"
      ) { _, _ ->
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
      }
      builder.show()

    }
    return false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Bound to the view lifecycle, so the menu disappears with the view.
    requireActivity().addMenuProvider(this, viewLifecycleOwner)

    return ComposeView(
            inflater.context
    ).apply {
      // Dispose of the Composition when the view's LifecycleOwner is destroyed
      setViewCompositionStrategy(
              ViewCompositionStrategy
                      .DisposeOnViewTreeLifecycleDestroyed
      )
      setContent {
        val context = LocalContext.current
        AppTheme(false) {
          SponsorBlogsContent(
                  sponsorBlogsFragment = this@SponsorBlogsFragment,
                  context = context
          )
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    blogsListener =
      Firebase.database
              .getReference(
                      "sponsor_blogs"
              ).addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                  // Each delivery is the whole list: it replaces the one shown.
                  blogs.clear()
                  // Every child yields one entry: missing fields, or a child that maps to null,
                  // become empty strings, so the UI never receives null fields.
                  for (ds in dataSnapshot.children) {
                    val sponsorBlog = ds.getValue(SponsorBlog::class.java)

                    val sponsoredBlogObject = SponsorBlog(
                    )
                    sponsoredBlogObject.blogUrl = sponsorBlog?.blogUrl ?:
                        ""
                    sponsoredBlogObject.logoImage = sponsorBlog?.logoImage ?:
                        ""
                    sponsoredBlogObject.displayName = sponsorBlog?.displayName ?:
                        ""
                    sponsoredBlogObject.textPreview = sponsorBlog?.textPreview ?:
                        ""
                    blogs.add(sponsoredBlogObject)
                  }
                }

                // Read errors are only logged; the list keeps whatever it last held.
                override fun onCancelled(error: DatabaseError) {
                  Log.e(
                          TAG, "Failed to read value.", error.toException()
                  )
                }
              })

  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Removal needs a reference to the same path and the same listener object; without it, a
    // recreated view would add a second listener, and each change would be handled once per
    // listener.
    blogsListener?.let { Firebase.database.getReference("sponsor_blogs").removeEventListener(it) }
    blogsListener = null
  }


}
