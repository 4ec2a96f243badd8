/*
 * Registers the Gradle "import on save" setting in the settings UI and starts a worker that shows
 * an explanatory notification whenever a Gradle build runs while that setting is on. A Boolean
 * flag in global local storage records whether the user acknowledged the notification. The worker
 * checks this flag when it starts and again before each build, and the "Got it" button sets it.
 * The notification carries the setting key as its payload, so a repeated build reopens the
 * existing notification instead of adding another.
 */
package fleet.gradle

import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.entities
import fleet.common.run.impl.build.BuildProgressEntity
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettings
import fleet.dock.api.LocalStorage
import fleet.dock.api.LocalStorageKey
import fleet.dock.api.getString
import fleet.dock.api.putString
import fleet.frontend.actions.windowEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.navigation.SettingsNavigationTarget
import fleet.frontend.navigation.navigate
import fleet.frontend.navigation.settingsViewType
import fleet.frontend.notifications.NotificationButtonPrimary
import fleet.frontend.notifications.NotificationEntity
import fleet.frontend.notifications.NotificationIcon
import fleet.frontend.notifications.NotificationLinkDefault
import fleet.frontend.notifications.NotificationState
import fleet.frontend.notifications.showNotification
import fleet.frontend.settings.settings
import fleet.kernel.change
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.PluginScope
import fleet.kernel.plugins.worker
import fleet.kernel.rete.each
import fleet.kernel.rete.filter
import fleet.kernel.rete.launchOnEach
import fleet.kernel.saga
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Holds a JSON-encoded Boolean in global local storage, written by setNotificationShown and read
 * by notificationShown.
 */
private val autoImportNotificationShownStorageKey: LocalStorageKey =
  LocalStorageKey("gradle.notifications.auto-import.shown", "0")

fun ContributionScope.gradleProjectAutoImport(pluginScope: PluginScope) {
  settings {
    setting(GradleSettings.autoImportOnSave) {
      ui {
        presentableName = "Automatically import project model when build script is saved"
        group = gradleSettingsGroup
        aliases("Auto import", "Import on save", "Gradle sync")
      }
    }
  }
  autoImportNotificationWorker(pluginScope = pluginScope)
}

/**
 * Returns false when the coroutine context has no LocalStorage or no string comes back; otherwise
 * it parses the stored string as a JSON Boolean.
 */
private suspend fun notificationShown(): Boolean =
  coroutineContext[LocalStorage]?.global?.getString(autoImportNotificationShownStorageKey)
    ?.let { Json.decodeFromString<Boolean>(it) } ?: false

/**
 * Does nothing when the coroutine context carries no LocalStorage.
 */
private suspend fun setNotificationShown(value: Boolean) {
  coroutineContext[LocalStorage]?.global?.putString(
    autoImportNotificationShownStorageKey,
    Json.encodeToString(Boolean.serializer(), value)
  )
}

// Shows a one-time notification on Gradle builds while import on save is enabled, until the user dismisses it
private fun ChangeScope.autoImportNotificationWorker(pluginScope: PluginScope) {
  worker {
    // Checked once at startup, so no build subscription is created after the user has acknowledged
    // the notification.
    if (notificationShown()) {
      return@worker
    }

    each(BuildProgressEntity)
      .filter { it.type == "Gradle" }
      .launchOnEach { buildProgress ->
        if (notificationShown()) {
          cancel()
          return@launchOnEach
        }

        // Resolved against the build's config file address, so the answer can differ between
        // projects.
        val autoImport = querySettings(GradleSettings.autoImportOnSave, buildProgress.configFileAddress)
        if (autoImport) {
          change {
            // Finds a notification created earlier in the Gradle category by matching its payload
            // to the setting key.
            val notification = entities(NotificationEntity.categoryAttr, gradleCategory.id).firstOrNull {
              it.payload == GradleSettings.autoImportOnSave.key
            }

            if (notification != null) {
              // Resets an already seen notification to NEW so it appears again without creating a
              // duplicate.
              notification.state = NotificationState.NEW
              return@change
            }

            showNotification(
              gradleCategory,
              "Gradle Project Will Update on Save",
              NotificationIcon.info,
              "Gradle projects are automatically reimported when build scripts are changed",
              button = NotificationButtonPrimary(
                title = "Got it",
                action = { notification ->
                  pluginScope.saga {
                    // Persisting the flag makes later builds and later worker starts skip the
                    // notification.
                    setNotificationShown(true)
                  }

                  pluginScope.changeAsync {
                    // The deletion runs as its own change, separate from the saga that writes the
                    // flag.
                    delete(notification)
                  }
                }
              ),
              extraButtons = listOf(
                NotificationLinkDefault(
                  title = "Settings",
                  action = {
                    pluginScope.launch {
                      // Opens the Gradle settings group at project level in the window where the
                      // action was invoked.
                      val target = SettingsNavigationTarget.LocationAndGroup(gradleSettingsGroup, SettingsLocation.PROJECT)
                      navigate(settingsViewType, target, ShowOpts(windowEntity = actionContext.windowEntity))
                    }
                  }
                )
              ),
              payload = GradleSettings.autoImportOnSave.key
            )
          }
        }
      }
  }
}
