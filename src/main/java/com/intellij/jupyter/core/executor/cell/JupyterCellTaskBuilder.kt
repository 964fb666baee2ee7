/*
 * Builds a task that pairs a project with a cell pointer and appends it to the file's task list,
 * so every call adds an entry, even for a repeated cell.
 */
package com.intellij.jupyter.core.executor.cell

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.project.Project

class JupyterCellTask(val project: Project, val cellPointer: NotebookIntervalPointer)

object JupyterCellTaskBuilder {
  fun createTask(project: Project, file: BackedNotebookVirtualFile, cellPointer: NotebookIntervalPointer) =
    JupyterCellTask(project, cellPointer).also { file.cellTasks += it }
}
