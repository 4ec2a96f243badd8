// Stand-in for the host IDE's plugin API.
package fleet.kernel.plugins

import com.jetbrains.rhizomedb.*
import fleet.kernel.change
import kotlinx.coroutines.*

class PluginScope(scope: CoroutineScope) : CoroutineScope by scope {
  fun changeAsync(body: ChangeScope.() -> Unit) = launch { change(body) }
}

class ContributionScope : ChangeScope()

class WorkerEntity(val body: suspend CoroutineScope.() -> Unit) : Entity() {
  companion object : EntityType<WorkerEntity>()
}

fun ChangeScope.worker(body: suspend CoroutineScope.() -> Unit) = add(WorkerEntity(body))
