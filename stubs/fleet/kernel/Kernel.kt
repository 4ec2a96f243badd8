// Stand-in for the host IDE's kernel: changes and sagas.
package fleet.kernel

import com.jetbrains.rhizomedb.ChangeScope
import kotlinx.coroutines.*

fun <T> change(body: ChangeScope.() -> T) = ChangeScope().body()

fun CoroutineScope.saga(body: suspend CoroutineScope.() -> Unit) = launch(block = body)
