// Stand-in for the host IDE's settings.
package fleet.common.settings

import com.jetbrains.rhizomedb.*

class SettingKey<T>(val key: String, val default: T)

data class SettingsGroup(val name: String)

enum class SettingsLocation { PROJECT }

class SettingValueEntity(val key: String, val folder: String, val value: Any) : Entity()

fun <T> querySettings(key: SettingKey<T>, fileAddress: String) = entities({ it: SettingValueEntity -> it.key }, key.key)
  .lastOrNull { fileAddress.startsWith(it.folder) }?.value as T? ?: key.default
