// Stand-in for the IDE's keys and disposal.
package com.intellij.openapi.util

class Key<T>(val name: String)

fun interface Disposable {
  fun dispose()
}

object Disposer {
  private val children = mutableMapOf<Any, MutableList<Disposable>>()

  fun register(parent: Any, child: Disposable) { children.getOrPut(parent) { mutableListOf() } += child }
  /**
   * Here the parent's own dispose is never called, unlike the IDE's Disposer.
   */
  fun dispose(parent: Any) { children.remove(parent)?.forEach { it.dispose(); dispose(it) } }
}
