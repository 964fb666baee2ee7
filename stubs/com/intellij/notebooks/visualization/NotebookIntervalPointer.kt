// Stand-in for the notebook library.
package com.intellij.notebooks.visualization

data class NotebookInterval(val ordinal: Int)

fun interface NotebookIntervalPointer {
  fun get(): NotebookInterval?
}
