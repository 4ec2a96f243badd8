// Stand-in for the host IDE's notifications: one prints itself when shown.
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.*
import fleet.frontend.actions.ActionContext

class NotificationCategory(val id: String)

enum class NotificationIcon { info }

enum class NotificationState { NEW }

class NotificationActionScope(val actionContext: ActionContext)

open class NotificationButtonPrimary(val title: String, val action: NotificationActionScope.(NotificationEntity) -> Unit)

typealias NotificationLinkDefault = NotificationButtonPrimary

class NotificationEntity(val category: String, val text: String, val buttons: List<NotificationButtonPrimary>, val payload: Any?) : Entity() {
  var state = NotificationState.NEW
    set(value) {
      field = value
      println("notification $text ${buttons.joinToString(" ") { "[${it.title}]" }}")
    }

  companion object {
    val categoryAttr = { it: NotificationEntity -> it.category }
  }
}

fun ChangeScope.showNotification(
  category: NotificationCategory, title: String, icon: NotificationIcon, text: String,
  button: NotificationButtonPrimary, extraButtons: List<NotificationButtonPrimary>, payload: Any?
) = NotificationEntity(category.id, "$icon $title: $text", listOf(button) + extraButtons, payload).let {
  add(it)
  it.state = NotificationState.NEW
}
