// Stand-in for the host IDE's settings view: prints each setting.
package fleet.frontend.settings

import fleet.common.settings.*

class SettingUi {
  var presentableName = ""
  var group: SettingsGroup? = null
  val names = mutableListOf<String>()

  fun aliases(vararg names: String) = this.names.addAll(names)

  fun ui(body: SettingUi.() -> Unit) = body()
}

object SettingsScope {
  fun setting(key: SettingKey<*>, body: SettingUi.() -> Unit) = SettingUi().apply(body).run {
    println("setting ${key.key}: $presentableName (${group?.name}; ${names.joinToString()})")
  }
}

fun settings(body: SettingsScope.() -> Unit) = SettingsScope.body()
