// Stand-in for the host IDE's builds in progress.
package fleet.common.run.impl.build

import com.jetbrains.rhizomedb.*

class BuildProgressEntity(val type: String, val configFileAddress: String) : Entity() {
  companion object : EntityType<BuildProgressEntity>()
}
