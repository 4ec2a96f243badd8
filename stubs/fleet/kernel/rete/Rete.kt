// Stand-in for the host IDE's queries over the entity database.
package fleet.kernel.rete

import com.jetbrains.rhizomedb.*
import kotlinx.coroutines.*

class Query<T : Any>(val match: (Entity) -> T?)

inline fun <reified E : Entity> each(type: EntityType<E>) = Query { it as? E }

fun <T : Any> Query<T>.filter(predicate: (T) -> Boolean) = Query { match(it)?.takeIf(predicate) }

suspend fun <T : Any> Query<T>.launchOnEach(body: suspend CoroutineScope.(T) -> Unit): Unit = coroutineScope {
  val seen = HashSet<Entity>()
  Db.all.collect { for (entity in it) if (seen.add(entity)) match(entity)?.let { launch { body(it) } } }
}
