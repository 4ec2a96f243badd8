// Stand-in for the host IDE's navigation: prints what opens where.
package fleet.frontend.navigation

import fleet.common.settings.*
import fleet.frontend.layout.ShowOpts

const val settingsViewType = "settings"

interface SettingsNavigationTarget {
  data class LocationAndGroup(val group: SettingsGroup, val location: SettingsLocation) : SettingsNavigationTarget
}

fun navigate(type: String, target: Any, opts: ShowOpts) = println("opened $type $target in ${opts.windowEntity}")
