/*
 * Passes each notebook cell interval to JupyterCellTaskBuilder.createTask, using the same project
 * and notebook file for every call.
 */
package com.intellij.jupyter.split.frontend.actions.run

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.executor.cell.JupyterCellTaskBuilder
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.project.Project

internal suspend fun runMarkdownCells(intervalPointers: List<NotebookIntervalPointer>,
                                      project: Project,
                                      virtualFile: BackedNotebookVirtualFile) {
  // Calls happen in list order, and an empty list makes no calls.
  intervalPointers.forEach {
    JupyterCellTaskBuilder.createTask(project, virtualFile, it)
  }
}
