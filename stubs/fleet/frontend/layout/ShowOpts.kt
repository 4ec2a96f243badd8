// Stand-in for the host IDE's view options.
package fleet.frontend.layout

class ShowOpts(val windowEntity: Any?)
