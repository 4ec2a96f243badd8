/*
 * Declares the import-on-save setting key, true by default, and the Gradle settings group and
 * notification category.
 */
package fleet.gradle

import fleet.common.settings.SettingKey
import fleet.common.settings.SettingsGroup
import fleet.frontend.notifications.NotificationCategory

object GradleSettings {
  val autoImportOnSave = SettingKey("gradle.autoImportOnSave", true)
}

val gradleSettingsGroup = SettingsGroup("Gradle")

val gradleCategory = NotificationCategory("gradle")
