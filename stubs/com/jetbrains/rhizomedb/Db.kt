// Stand-in for the host IDE's entity database, kept in memory.
package com.jetbrains.rhizomedb

import kotlinx.coroutines.flow.*

open class Entity

open class EntityType<E : Entity>

object Db {
  val all = MutableStateFlow(listOf<Entity>())
}

open class ChangeScope {
  fun add(entity: Entity) = Db.all.update { it + entity }

  fun delete(entity: Entity) = Db.all.update { it - entity }
}

inline fun <reified E : Entity> entities(attribute: (E) -> Any?, value: Any?) =
  Db.all.value.filterIsInstance<E>().filter { attribute(it) == value }
