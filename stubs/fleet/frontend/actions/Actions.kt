// Stand-in for the host IDE's action context.
package fleet.frontend.actions

class ActionContext(val data: Map<String, Any>)

val ActionContext.windowEntity get() = data["window"]
