// Stand-in for the host IDE: starts the plugin and feeds it typed commands.
package fleet.host

import com.jetbrains.rhizomedb.Db
import fleet.common.run.impl.build.BuildProgressEntity
import fleet.common.settings.SettingValueEntity
import fleet.dock.api.LocalStorage
import fleet.frontend.actions.ActionContext
import fleet.frontend.notifications.*
import fleet.gradle.gradleProjectAutoImport
import fleet.kernel.change
import fleet.kernel.plugins.*
import fleet.kernel.rete.*
import kotlinx.coroutines.*

fun runHost(commands: Sequence<String>, storage: LocalStorage = LocalStorage()) = runBlocking(storage) {
  Db.all.value = listOf()
  val plugin = PluginScope(this + Job(coroutineContext.job))
  plugin.launch { each(WorkerEntity).launchOnEach { it.body(this) } }
  ContributionScope().gradleProjectAutoImport(plugin)
  for (line in commands) {
    val words = line.split(" ")
    change {
      when (words[0]) {
        "build" -> add(BuildProgressEntity(words[1], words[2]))
        "set" -> add(SettingValueEntity(words[1], words[2], words[3].toBoolean()))
        "click" -> for (notification in Db.all.value.filterIsInstance<NotificationEntity>()) {
          for (button in notification.buttons) if (button.title == line.substringAfter(" "))
            button.action(NotificationActionScope(ActionContext(mapOf("window" to "main"))), notification)
        }
      }
    }
    repeat(10) { yield() }
  }
  plugin.cancel()
}

fun main() = runHost(generateSequence(::readLine))
