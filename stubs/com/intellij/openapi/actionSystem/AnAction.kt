// Stand-in for the IDE's action system.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

enum class ActionUpdateThread { EDT, BGT }

class DataKey<T>(val name: String)

object CommonDataKeys {
  val EDITOR = DataKey<Editor>("editor")
}

class Presentation {
  var isEnabledAndVisible = true
}

/**
 * Data comes from a fixed map here, whereas the IDE's event reads a DataContext.
 */
class AnActionEvent(val project: Project?, private val data: Map<DataKey<*>, Any>) {
  val presentation = Presentation()
  fun <T> getData(key: DataKey<T>) = data[key] as T?
}

abstract class AnAction {
  open fun getActionUpdateThread() = ActionUpdateThread.EDT
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
}
