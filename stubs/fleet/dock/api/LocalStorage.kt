// Stand-in for the host IDE's local storage.
package fleet.dock.api

import kotlin.coroutines.*

class LocalStorageKey(val name: String, val version: String)

class LocalStorage : AbstractCoroutineContextElement(LocalStorage) {
  companion object : CoroutineContext.Key<LocalStorage>

  val global = HashMap<String, String>()
}

fun HashMap<String, String>.getString(key: LocalStorageKey) = get(key.name)

fun HashMap<String, String>.putString(key: LocalStorageKey, value: String) = put(key.name, value)
