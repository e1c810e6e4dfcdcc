/*
 * Hosts the maintenance screen in Compose and holds the state that its actions read and write.
 * When the app has root, view creation checks in the background whether the target's light
 * preferences contain forced_language. It also reads the alarm service component's enabled state,
 * and both results go into observable states. The lazies resolve the activity manager and the
 * target data folder on first use, which needs an attached context.
 */
package app.bridator.ui

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.chatmanager.BaseFragment
import com.renvovik.watweaker.databinding.TweaksBinding
import theme.AppTheme
import com.topjohnwu.superuser.Shell
import java.util.Collections

class TweaksFragment2 : BaseFragment() {
	// viewBinding
	private var binding: TweaksBinding? = null

	/**
	 * Evaluated once, at construction; a null root answer counts as no root.
	 */
	val featureEnabled = Shell.isAppGrantedRoot() ?: false
	val forcedLanguageState = mutableStateOf(false)
	val alarmServiceDisabledState = mutableStateOf(false)

	val activityManagerLazy = lazy {
		context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
	}

	val dataDirLazy = lazy {
		// Without the target app there is no data folder: null, and the checks that need it are skipped.
		try {
			context?.packageManager?.getApplicationInfo("com.whatsapp", 0)?.dataDir
		} catch (e: PackageManager.NameNotFoundException) {
			null
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?,
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = TweaksBinding.inflate(inflater, container)
		// binding is valid only between onCreateView and onDestroyView.
		return binding!!.root
	}


	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		if (featureEnabled) {
			dataDirLazy.value?.let { dataDir ->
				Shell.sh(
						"grep -o 'forced_language' $dataDir/shared_prefs/com.whatsapp_preferences_light.xml").submit {
					result -> forcedLanguageState.value = result.out.contains("forced_language")
				}
			}

			val packageManager = requireActivity().packageManager
			var disabled = false
			// An explicit ENABLED setting leaves the stored state false and an explicit DISABLED
			// leaves it true. Any other setting, such as the default, falls back to the
			// component's own enabled flag.
			when (packageManager.getComponentEnabledSetting(ComponentName("com.whatsapp",
					"com.whatsapp.AlarmService"))) {
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> disabled = true
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> {
				}
				else -> try {
					val info = packageManager.getPackageInfo("com.whatsapp",
							PackageManager.GET_ACTIVITIES or PackageManager.GET_RECEIVERS or PackageManager.GET_SERVICES or PackageManager.GET_PROVIDERS or PackageManager.GET_DISABLED_COMPONENTS)
					val components = ArrayList<ComponentInfo>()
					if (info.activities != null) {
						Collections.addAll(components, *info.activities)
					}
					if (info.services != null) {
						Collections.addAll(components, *info.services)
					}
					if (info.providers != null) {
						Collections.addAll(components, *info.providers)
					}
					// If no gathered component matches, or the package is missing, disabled stays
					// false and the state ends up true.
					components.firstOrNull { it.name == "com.whatsapp.AlarmService" }?.apply {
						disabled = isEnabled
					}
				} catch (ignored: PackageManager.NameNotFoundException) {
				}
			}

			alarmServiceDisabledState.value = !disabled
		}

		// The Compose content receives the fragment itself, so actions reach the states and lazies
		// above; it is disposed with the view tree's lifecycle.
		val composeView = binding!!.composeView as ComposeView
		composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
		composeView.setContent {
			AppTheme(false) {
				MaintenanceScreenContent(view = view, fragment = this)
			}
		}
	}

	companion object {

		fun openChat(fragment: TweaksFragment2, phone: String) {
			val i = Intent()
			i.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
			i.putExtra("jid", "${phone.trim().replace("+",
					"")}@s.whatsapp.net")
			fragment.startActivity(i)
		}
	}

}
