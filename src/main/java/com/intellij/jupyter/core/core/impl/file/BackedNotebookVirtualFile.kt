/*
 * A notebook file that also holds the cell tasks built for it, in creation order.
 */
package com.intellij.jupyter.core.core.impl.file

import com.intellij.jupyter.core.executor.cell.JupyterCellTask
import com.intellij.openapi.vfs.VirtualFile

class BackedNotebookVirtualFile(name: String) : VirtualFile(name) {
  val cellTasks = mutableListOf<JupyterCellTask>()
}
