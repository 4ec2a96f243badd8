/*
 * Runs the host with typed commands and checks its captured output line by line; every run starts
 * with the contributed setting line, then shows notifications and navigation as builds and clicks
 * arrive.
 */
package fleet.gradle

import fleet.dock.api.LocalStorage
import fleet.host.runHost
import java.io.*
import kotlin.test.*

class GradleAutoImportTest {
  val setting = "setting gradle.autoImportOnSave: Automatically import project model when build script is saved (Gradle; Auto import, Import on save, Gradle sync)"
  val shown = "notification info Gradle Project Will Update on Save: Gradle projects are automatically reimported when build scripts are changed [Got it] [Settings]"
  val opened = "opened settings LocationAndGroup(group=SettingsGroup(name=Gradle), location=PROJECT) in main"
  val build = "build Gradle /app/build.gradle"

  // Captures everything printed during the run; passing one storage to two runs carries stored
  // state from the first into the second.
  fun run(vararg commands: String, storage: LocalStorage = LocalStorage()) = ByteArrayOutputStream().also {
    System.setOut(PrintStream(it))
    runHost(commands.asSequence(), storage)
  }.toString().trim().lines()

  @Test
  fun contributesTheSetting() = assertEquals(listOf(setting), run())

  // The Maven build and the /lib build, whose setting is set false, print nothing; each /app build
  // notifies.
  @Test
  fun notifiesOnGradleBuilds() = assertEquals(
    listOf(setting, shown, shown, opened),
    run("build Maven /app/pom.xml", "set gradle.autoImportOnSave /lib false", "build Gradle /lib/build.gradle", build, build, "click Settings")
  )

  @Test
  fun gotItEndsNotifying() {
    val storage = LocalStorage()
    assertEquals(listOf(setting, shown), run(build, "click Got it", build, storage = storage))
    assertEquals(listOf(setting), run(build, storage = storage))
  }

  // After Settings is clicked, unlike after Got it, the next build notifies again.
  @Test
  fun settingsOpensGradleGroup() = assertEquals(listOf(setting, shown, opened, shown), run(build, "click Settings", build))
}
