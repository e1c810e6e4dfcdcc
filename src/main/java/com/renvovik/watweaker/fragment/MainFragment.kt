/*
 * Main screen of the tweaker, built in two stages. On creation it runs root shell commands on
 * another installed package's data folder and two of its pref files: it first clears their
 * immutable flag, then removes other-user permissions. If the chmod batch fails, it records the
 * shell output and sets rootedState. When the view is created, it checks the app's own signing
 * digest and blocks the screen with a non-cancelable dialog on a mismatch. It then builds a
 * language-country tag from the device locale and passes it, with a produced list of hidden
 * features, to a Compose tree in the layout's ComposeView. The toolbar menu adds search and two
 * info dialogs, and it is bound to the view lifecycle.
 */
package com.renvovik.watweaker.fragment

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.LocaleListCompat
import androidx.core.view.MenuProvider
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.R
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.topjohnwu.superuser.Shell
import app.chatmanager.BetaWarningDialogAction
import app.chatmanager.HiddenFeatureCardContent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FragmentMainBinding
import remote.HiddenFeaturesService
import theme.AppTheme
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class MainFragment : BaseFragment(), SearchView.OnQueryTextListener, MenuProvider {

  val TAG = "MainFragment"

  val viewModel = HiddenFeaturesService.create()

  private var binding: FragmentMainBinding? = null

  /**
   * Resolved on first read, which is onCreate's first shell command; a lookup failure is rethrown
   * unchanged, so a missing package reaches onCreate as NameNotFoundException.
   */
  val dataDir by lazy {
    try {
      val dataDir = requireActivity().packageManager.getApplicationInfo("com.whatsapp", 0).dataDir
      Log.d(TAG, "WhatsApp dir: $dataDir")

      dataDir
    } catch (throwable: Throwable) {
      throw throwable
    }
  }

  val rootedState = mutableStateOf(
      false)

  val items = mutableStateListOf<String>()

  val localeState = mutableStateOf(
      "")

  val loadingState = mutableStateOf(
      false)

  // The root shell's error report, encrypted and copied when the root warning is clicked
  val encryptInput = mutableStateOf(
      "")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without the target app there is no data folder to prepare.
    try {
      // exec() blocks until the chattr batch finishes, so the immutable flags are cleared before
      // the chmod batch starts; submit() then runs that second batch asynchronously and reports
      // through its callback, while the chattr result is not inspected.
      Shell.sh(
              "chattr -i $dataDir/shared_prefs/server_prop_preferences.xml"
      )
              .add("chattr -i $dataDir/shared_prefs/ab-props.xml")
              .add("chattr -i $dataDir/shared_prefs")
              .add("chattr -i $dataDir")
              .exec()
      // Other users lose any access to WhatsApp's prefs: this app works on copies of them.
      Shell.sh(
              "chmod o-rwx $dataDir/shared_prefs/server_prop_preferences.xml"
      )
              .add("chmod o-rwx $dataDir/shared_prefs/ab-props.xml")
              .add("chmod o-rw $dataDir/shared_prefs")
              .add("chmod o-rw $dataDir")
              .submit { result ->
                // A failed chmod means root did not work: the root warning item shows, and its
                // report is the shell's output.
                if (!result.isSuccess) {
                  // Example: out ["a"] and err ["b"] give the report "a\nb".
                  encryptInput.value = (result.out + result.err).joinToString("\n")
                  rootedState.value = true
                }
              }
    } catch (e: PackageManager.NameNotFoundException) {
      Log.e(TAG, "WhatsApp is not installed", e)
    }
  }

  /**
   * Only the search item reports itself handled; the two dialog items show their dialog and then
   * fall through to false, as does any other id.
   */
  override fun onMenuItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_search -> {
        return true
      }
      R.id.tutorial -> {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(
                R.string.information_activity
        )
        builder.setMessage(
                R.string.information_tutorial
        )
        builder.setPositiveButton(
                android.R.string
                        .ok
        ) { dialog, _ ->
          dialog.dismiss()
        }
        builder.show()
      }
      R.id.hiddenFeaturesInfo -> {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(
                R.string.attention_dialog_title
        )
        builder.setMessage(
                R.string.hidden_features_information
        )
        builder.setPositiveButton(
                android.R.string
                        .ok
        ) { dialog, _ ->
          dialog.dismiss()
        }
        builder.show()
      }
    }
    return false
  }

  /**
   * The menu is registered for the view's lifetime so it goes away with the view; the layout is
   * inflated without attaching, and the binding is built by hand from the root and its
   * ComposeView, failing fast with the resource name if compose_view is absent.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    requireActivity().addMenuProvider(this, viewLifecycleOwner)
    val v = inflater.inflate(
            R.layout.fragment_main,
            container,
            false
    ) as ConstraintLayout

    val composeView: ComposeView? = v.findViewById(R.id.compose_view)

    if (composeView == null) {
      val resName: String = v.resources.getResourceName(
              R.id.compose_view
      )

      throw NullPointerException("Missing required view with ID: $resName")
    }

    binding = FragmentMainBinding(v, v, composeView)
    val constraintLayout = (binding!!.root) as ConstraintLayout

    return constraintLayout
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding drops the fragment's references to the destroyed views; any later
    // binding!! would throw.
    binding = null
  }

  @SuppressLint("PackageManagerGetSignatures")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val context = view.context
    var str = ""

    try {
      // OR-ing the same flag three times equals GET_SIGNATURES alone.
      @SuppressLint("PackageManagerGetSignatures") val packageInfo =
          context.packageManager.getPackageInfo(
                  context.packageName, PackageManager.GET_SIGNATURES or PackageManager.GET_SIGNATURES
                  or PackageManager.GET_SIGNATURES
          )
      // str is overwritten on each pass, so only the last signature's digest is compared.
      for (signature in packageInfo.signatures) {
        Log.d(
                "WATweakerSignature", "There are ${packageInfo.signatures.size} signatures"
        )
        // "SHA" names SHA-1 in the standard providers; flag 0 is Base64.DEFAULT, whose output ends
        // in a newline.
        val md = MessageDigest.getInstance("SHA")
        md.update(signature.toByteArray())
        str = Base64.encodeToString(
                md.digest(), 0
        )
      }
    } catch (unused: PackageManager.NameNotFoundException) {
      unused.printStackTrace()
    } catch (unused2: NoSuchAlgorithmException) {
      unused2.printStackTrace()
    }

    // Drops that trailing newline, and any other character at or below a space, before the
    // comparison.
    val trimmedStr = str.trim {
      it <= ' '
    }

    // Any mismatch opens the blocking dialog, including the empty string left when the lookup or
    // hashing failed; the rest of the screen is still built underneath.
    if (trimmedStr != "UXR35lQ+BXFNmF5zmlXUVUmJLkg=") {
      showAlert(view.context)
    }

    val localeListCompat: LocaleListCompat
    val language: String
    val newConfig = view.context.resources.configuration

    // API 24 and later expose a locale list; older releases only have the single deprecated locale
    // field.
    localeListCompat = if (Build.VERSION.SDK_INT >= 24) {
      LocaleListCompat.wrap(newConfig.locales)
    } else {
      LocaleListCompat.create(newConfig.locale)
    }
    val locale: Locale? = localeListCompat.get(
            0
    )
    // Example: en and US give "en-US"; an empty country gives "en-"; a null locale gives
    // "null-null".
    language = locale?.language.toString() + "-" + locale?.country.toString()

    Log.d(
            TAG, "LOCALE -> $language"
    )

    ((binding!!).composeView).apply {
      setViewCompositionStrategy(
              ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed // Dispose of the Composition when the view's LifecycleOwner is destroyed
      )
      setContent {
        // The state starts as an empty list and changes only when the producer assigns it, so the
        // content first composes with no features.
        val hiddenFeatures = produceState(initialValue = emptyList<HiddenFeatureResponse>(), producer = HiddenFeaturesProducer(this@MainFragment))
        AppTheme(false) {
          HiddenFeaturesContent(
                  composeView = this,
                  fragment = this@MainFragment,
                  hiddenFeatureState = hiddenFeatures,
                  view = view,
                  label = language
          )
        }
      }
    }
  }

  override fun onPrepareMenu(menu: Menu) {}
  override fun onMenuClosed(menu: Menu) {}

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(
            R.menu.activity_main_menu_new, menu
    )

    val searchManager = activity?.getSystemService(
            Context.SEARCH_SERVICE
    ) as SearchManager
    // The search item's action view must be an appcompat SearchView; this fragment receives its
    // query callbacks, and the searchable info comes from the host activity's component.
    val searchView: SearchView =
        (menu.findItem(
                R.id.action_search
        ).actionView) as SearchView
    searchView.apply {
      setOnQueryTextListener(
              this@MainFragment
      )
      setSearchableInfo(
              searchManager.getSearchableInfo(
                      activity?.componentName
              ))
    }
  }

  /**
   * Both query callbacks show the same short toast (0 is LENGTH_SHORT) on every submit or
   * keystroke and return false, which leaves the SearchView's default handling in place.
   */
  override fun onQueryTextSubmit(query: String?): Boolean {
    Toast.makeText(
            activity, getString(
            R.string.something_wrong
    ), 0
    ).show()
    return false
  }

  override fun onQueryTextChange(newText: String?): Boolean {
    Toast.makeText(
            activity, getString(
            R.string.something_wrong
    ), 0
    ).show()
    return false
  }

  // The list's first item: the screen label above the beta banner
  @Composable
  fun HeaderItem() {
    Column(modifier = Modifier
      .padding(16.dp)
      .background(Color.LightGray)) {
      Text(text = stringResource(R.string.hidden_features_label),
              color = Color.Black,
              textAlign = TextAlign.Center,
              style = TextStyle(
                      fontWeight = FontWeight.Bold),
              fontSize = 17.sp,
              modifier = Modifier
                .fillMaxWidth()
                .padding(
                        bottom = 28.dp
                ))
      TryBetaVersionBanner()
    }
  }

  /**
   * Wraps one feature in a full-width card inset 16dp on each side; the card content receives the
   * toggle callback and the language tag unchanged.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  fun HiddenFeatureItem(
    feature: HiddenFeatureResponse,
    language: String,
    onToggle: (Boolean) -> Unit
  ) {
    ElevatedCard(
            modifier = Modifier
              .fillMaxWidth()
              .padding(start = 16.dp, end = 16.dp)
    ) {
      HiddenFeatureCardContent(feature, onToggle, language)
    }
  }

  // Dashed, primary-coloured outline around the beta hint
  @Composable
  fun TryBetaVersionBanner() {
    // Dash pattern: 10px drawn, then a 10px gap, 4px wide, starting at phase 0.
    val dashedStroke = Stroke(
            width = 4f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
    )
    val primaryColor = colorResource(R.color.colorPrimary)
    // Modifiers apply in order, and padding comes before clickable and drawBehind, so both the tap
    // area and the outline are 60dp tall and inset 16dp from each side.
    Box(
            modifier = Modifier
                      .fillMaxWidth()
                      .height(60.dp)
                      .padding(horizontal = 16.dp)
              .clickable(onClick = BetaWarningDialogAction(this))
              .drawBehind {
                drawRoundRect(color = primaryColor, style = dashedStroke)
              },
            contentAlignment = Alignment.Center
    ) {
      Text(
              text = stringResource(R.string.try_beta_version),
              textAlign = TextAlign.Center
      )
    }
  }

  /**
   * Not cancelable, so back or an outside tap cannot dismiss it; its only button finishes the host
   * activity.
   */
  private fun showAlert(context: Context) {
    val builder = MaterialAlertDialogBuilder(
            context
    )
    builder.setTitle(
            R.string.attention_dialog_title
    )
    builder.setMessage(
            R.string.apk_compromised
    )
    builder.setCancelable(false)
    builder.setPositiveButton(
            android.R.string
                    .ok
    ) { _, _ ->
      requireActivity().finish()
    }
    builder.show()
  }
}
