/*
 * Sets up the app's main screen and keeps its preference files in step. onCreate builds the
 * toolbar from flags held by SplashScreenActivity and picks the navigation start screen by root
 * status. It then loads a banner ad, saves a messaging token, tags crash reports and shows the
 * changelog. It also plays date-based animations and starts watching the shared_prefs directory.
 * The sharedPreferences field is set in onCreate and read later by the dialog, both animation
 * listeners and onColorSelected, so none of them may run before onCreate. onResume computes a
 * digest of the app's signing certificate and compares it to a fixed value.
 */
package com.renvovik.watweaker.activity

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.FileObserver
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import base.BaseActivity
import com.renvovik.watweaker.R
import com.renvovik.watweaker.WATweakerApplication
import com.renvovik.watweaker.databinding.ActivityMainBinding
import com.renvovik.watweaker.utils.Utilities
import com.renvovik.watweaker.utils.WATMaterialTextView
import com.renvovik.watweaker.utils.preferences.ColorPreference
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.topjohnwu.superuser.Shell
import dialog.ColorPickerDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.logDebug
import network.ConnectivityObserver
import settings.AppPreferences
import settings.RemoteConfiguration
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemReselectedListener,
  ColorPickerDialog.OnColorSelectedListener {

  private val logTag: String = "MainActivity"

  /**
   * Set at the start of onCreate; every view access below goes through it.
   */
  lateinit var binding: ActivityMainBinding
  lateinit var sharedPreferences: SharedPreferences
  // Held so that it keeps watching while the activity lives, and stops with it.
  private var prefsObserver: FileObserver? = null

  /**
   * Calendar.MONTH counts from zero, so January is 0: for 1 January, DATE is 1 and MONTH is 0,
   * which gives true, while 1 February gives MONTH 1 and false.
   */
  fun isJanuaryFirst(date: Date): Boolean {

    val calendar = GregorianCalendar()

    calendar.time = date

    val date1 = calendar[Calendar.DATE]

    logDebug(logTag, "DAY -> $date1")

    val month = calendar[Calendar.MONTH]

    logDebug(logTag, "MONTH -> $month")

    return date1 == 1 && month == 0
  }

  /**
   * The dialog appears whenever the stored "changelog" value differs from "1.7.6", including when
   * no value is stored (null). Only dismissing it writes "1.7.6", so it keeps coming back until
   * the user closes it.
   */
  fun showChangelogDialog() {

    val changelog = sharedPreferences.getString("changelog", null)
    val inflater = LayoutInflater.from(this)
    val changelogDialogView = inflater.inflate(R.layout.changelog_dialog_text, null)

    if (changelog != "1.7.6") {

      MaterialAlertDialogBuilder(this).apply {

        setTitle(R.string.changelog_dialog_title)
        setView(changelogDialogView)
        setPositiveButton(android.R.string.ok, null)
        setOnDismissListener {

          sharedPreferences.edit().run {

            putString("changelog", "1.7.6")
            apply()
          }
        }
        show()
      }
    }
  }

  /**
   * Left empty so that tapping the current tab does nothing: with a reselection listener set, the
   * view reports the tap here instead of as a new selection.
   */
  override fun onNavigationItemReselected(item: MenuItem) {
  }

  /**
   * Writes the picked color into the separate "watweaker_xposed" file under fragmentTag, so a
   * later pick with the same tag overwrites the earlier one.
   */
  override fun onColorSelected(colorValue: Int, fragmentTag: String,
    preference: Preference?) {

    val xposedSharedPreferences =
      getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
    val edit = xposedSharedPreferences.edit()

    edit.putInt(fragmentTag, colorValue)
    edit.apply()

    // A non-null preference must be a ColorPreference, or the cast throws. persistInt saves the
    // value in the preference's own store, and notifyChanged redraws it.
    if (preference != null) {

      (preference as ColorPreference).apply {

        color = colorValue
        persistInt(colorValue)
        notifyChanged()
      }
    }

    (getSystemService(ACTIVITY_SERVICE) as ActivityManager).killBackgroundProcesses(
      "com.whatsapp")
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)

    ActivityMainBinding.inflate(layoutInflater).run {

      binding = this

      setContentView(root)
    }

    // Collection runs in lifecycleScope, so it ends when the activity is destroyed; it only logs
    // each status.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

      ConnectivityObserver(applicationContext).observe()
        .onEach { status ->

          Log.d(logTag, "Status $status")
        }
        .launchIn(lifecycleScope)
    }

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

    setSupportActionBar(binding.toolbar)

    // Both views must exist inside the toolbar layout, or the casts fail.
    val toolbarTextView =
      binding.toolbar.findViewById<View>(R.id.toolbarTextView) as WATMaterialTextView
    val toolbarSubtitleTextView =
      binding.toolbar.findViewById<View>(R.id.toolbarSubtitleTextView) as MaterialTextView

    if (SplashScreenActivity.isRainbowEvent) {

      toolbarTextView.rainbowEventEnabled = true
    }

    if (SplashScreenActivity.isChristmasEvent) {

      toolbarTextView.christmasEventEnabled = true
    }

    if (SplashScreenActivity.isNewYearEvent) {

      toolbarTextView.newYearEventEnabled = true
    }

    // A blank title or subtitle keeps the layout's own text, and the subtitle stays in its default
    // visibility.
    if (!SplashScreenActivity.toolbarTitle.isBlank()){

      toolbarTextView.text = SplashScreenActivity.toolbarTitle
    }

    if (!SplashScreenActivity.toolbarSubtitle.isBlank()){

      toolbarSubtitleTextView.apply {

        text = SplashScreenActivity.toolbarSubtitle
        visibility = View.VISIBLE
      }
    }

    supportActionBar?.setDisplayShowTitleEnabled(false)

    logDebug(logTag, "RemoteConfiguration -> $RemoteConfiguration")

    binding.bottomNavigation.setOnNavigationItemReselectedListener(this)

    val navHostFragment =
      supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.nav_graph)

    // The start screen depends on whether root access is available
    if (WATweakerApplication.isRooted) {

      // The start destination has to be chosen before setGraph; the intent's extras become the
      // start screen's arguments.
      navGraph.setStartDestination(R.id.mainFragment)
    } else {

      navGraph.setStartDestination(R.id.notRootedFragment)
    }

    navHostFragment.navController.setGraph(navGraph, intent.extras)

    binding.bottomNavigation.setupWithNavController(navHostFragment.navController)

    logDebug(logTag, "CPU ABI -> $cpuAbi")

    val bundle = Bundle()

    // The "npa" bundle is attached only when the user has not opted into personalized ads. The
    // default for that choice comes from the second value of AppPreferences.wantAdsPersonalized.
    bundle.putString("npa", "1")

    AdRequest.Builder().run {

      val isUserPersonalizationWanted = AppPreferences.preferences.getBoolean(
        "wantAdsPersonalized", AppPreferences.wantAdsPersonalized.second)

      if (!isUserPersonalizationWanted) {

        addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
      }

      addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")

      binding.adViewMainActivity.loadAd(build())
    }

    // Fetched only when no token is stored or the stored one is empty. The fetch is asynchronous:
    // the value is saved only on success, so a failed fetch is retried on the next onCreate.
    if (!sharedPreferences.contains(
      "user_token") || sharedPreferences.getString("user_token",
      "")!!.isEmpty()) {

      FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->

        sharedPreferences.edit().run {

          putString("user_token", token)
          apply()
        }
      }
    }

    FirebaseCrashlytics.getInstance().run {

      setCustomKey("TOKEN", AppPreferences.token)
      setCustomKey("WA_VERSION", Utilities.getWhatsAppVersion(this@MainActivity))
      // A null answer from the root check is recorded as "false".
      setCustomKey("ROOTED", (Shell.isAppGrantedRoot() ?: false).toString())
    }

    // Both branches show the dialog. Seeding "1.0.0" does not stop it, since only "1.7.6"
    // suppresses it.
    if (!sharedPreferences.contains("changelog")) {

      sharedPreferences.edit().run {

        putString("changelog", "1.0.0")
        apply()
      }

      showChangelogDialog()
    } else {

      showChangelogDialog()
    }

    if (isJanuaryFirst(Date()) && !sharedPreferences.getBoolean(
      "newYearEasterEggShown", false)) {

      // Uses whatever animation the layout assigns, since none is set here. With a repeatCount of
      // 2 it plays three times, and the listener records the flag only after the last run ends.
      binding.animationView.run {

        visibility = View.VISIBLE
        repeatCount = 2

        playAnimation()

        addAnimatorListener(NewYearEasterEggListener(this, this@MainActivity))
      }
    }

    val calendar = GregorianCalendar()

    calendar.time = Date()

    val day = calendar[Calendar.DATE]

    logDebug(logTag, "DAY -> $day")

    val month = calendar[Calendar.MONTH]

    logDebug(logTag, "MONTH -> $month")

    // June 28th
    val isStonewallRiotsDay = day == 28 && month == 5

    if (isStonewallRiotsDay) {

      if (!sharedPreferences.getBoolean("stonewallRiotsEasterEggShown", false)
        ) {

        binding.animationView.run {

          setAnimation(R.raw.rainbow)

          visibility = View.VISIBLE
          repeatCount = 2

          playAnimation()

          // Once all three runs finish, the listener hides the view and stores the flag, so the
          // animation plays at most once that day unless the run is cut short.
          addAnimatorListener(StonewallRiotsEasterEggListener(this, this@MainActivity))
        }
      }
    }

    // On any other day the flags are removed, so the next 1 January or 28 June can play the
    // animation again.
    if (!isJanuaryFirst(Date())) {

      sharedPreferences.edit().run {

        remove("newYearEasterEggShown")
        apply()
      }
    }

    if (!isStonewallRiotsDay) {

      sharedPreferences.edit().run {

        remove("stonewallRiotsEasterEggShown")
        apply()
      }
    }

    // Watches the app's shared_prefs directory. Each finished write to any file there triggers a
    // sync, and FileObserver delivers these events on its own background thread. Any failure here
    // is swallowed, which leaves prefsObserver null and skips watching.
    try {

      object: FileObserver("${applicationContext.filesDir
        .parentFile.toString()}/shared_prefs", FileObserver.CLOSE_WRITE) {

        override fun onEvent(event: Int, path: String?) {

          Utilities.syncSharedPreferences(this@MainActivity)

          Log.d(logTag, "FileObserver -> event: $event - path: $path")
        }
      }.also { prefsObserver = it }.startWatching()
    } catch (_: Throwable) {
    }
  }

  override fun onDestroy() {

    super.onDestroy()
    // Stops the watcher first, then runs one last sync so that writes made before shutdown are not
    // missed.
    prefsObserver?.stopWatching()

    Utilities.syncSharedPreferences(this)
  }

  override fun onResume() {

    super.onResume()

    var keyHash = ""

    try {

      val info: PackageInfo = packageManager.getPackageInfo(
        packageName, PackageManager.GET_SIGNATURES)

      // The loop keeps only the digest of the last signature. keyHash stays empty if there are no
      // signatures or if either exception is caught.
      for (signature: Signature in info.signatures.orEmpty()) {

        val md = MessageDigest.getInstance("SHA")

        md.update(signature.toByteArray())
        keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
      }
    } catch (e: PackageManager.NameNotFoundException) {

      e.printStackTrace()
    } catch (e: NoSuchAlgorithmException) {

      e.printStackTrace()
    }

    // Base64.DEFAULT ends the text with a newline, so the trim removes it (and any other character
    // up to a space) before the comparison.
    if (keyHash.trim { it <= ' ' } != "UXR35lQ+BXFNmF5zmlXUVUmJLkg=") {

      MaterialAlertDialogBuilder(this).run {

        setTitle(R.string.attention_dialog_title)
        setMessage(R.string.apk_compromised)
        setCancelable(false)
        setPositiveButton(android.R.string.ok) { _, _ -> finish() }
        setNegativeButton(android.R.string.cancel) { _, _ -> finish() }
      }
    }
  }
}
