/*
 * Sends table commands, listener registration and output restoring from a frontend editor to a
 * backend executor over RPC. Each call resolves the remote API again and addresses it by an id
 * built from the project, the editor and the cell's ordinal. The two command methods return
 * failures as a Result, while the other calls let exceptions escape.
 */
package com.intellij.jupyter.split.frontend.tables

import com.intellij.jupyter.split.common.tables.RemoteDSSessionListener
import com.intellij.jupyter.split.common.tables.RemoteTableCommandCodeProvider
import com.intellij.jupyter.split.common.tables.RemoteTableCommandExecutorApi
import com.intellij.jupyter.split.common.tables.RemoteTableCommandExecutorId
import com.intellij.jupyter.tables.JupyterTableCommandExecutor
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.editorId
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import com.intellij.platform.rpc.RemoteApiProviderService
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider

import fleet.rpc.remoteApiDescriptor

class JupyterTableFrontendCommandExecutor(val project: Project, val cellPointer: NotebookIntervalPointer?, val editor: Editor) : DSTableCommandExecutor {

  /**
   * Reports the backend executor class, not this frontend class, as the accessor class.
   */
  override val dataAccessorClass: Class<*>
    get() = JupyterTableCommandExecutor::class.java

  /**
   * The local code provider is wrapped so it can be passed over RPC. A null cell pointer, or one
   * whose cell is gone, makes building the id throw, and runCatching turns that into a failed
   * Result.
   */
  override suspend fun executeCommand(tableCommand: TableCommand, tableCommandCodeProvider: TableCommandCodeProvider): Result<String> {
    return runCatching { service().executeCommand(id, tableCommand, RemoteTableCommandCodeProvider(tableCommandCodeProvider)) }
  }

  override suspend fun executeCommand(commandCode: String): Result<String> {
    return runCatching { service().executeCommand(id, commandCode) }
  }

  /**
   * Without runCatching, a failure to build the id or an RPC error is thrown to the caller.
   */
  override suspend fun addSessionListener(listener: DSSessionListener) {
    service().addSessionListener(id, RemoteDSSessionListener(listener))
  }

  /**
   * A new wrapper is built around the listener here, just as in addSessionListener.
   */
  override suspend fun removeSessionListener(listener: DSSessionListener) {
    service().removeSessionListener(id, RemoteDSSessionListener(listener))
  }

  override suspend fun restoreOutputWithoutStaticTableData() {
    service().restoreOutputWithoutStaticTableData(id)
  }

  // Identifies the backend executor by project, editor and the ordinal of the cell the pointer refers to
  private val id get() = RemoteTableCommandExecutorId(project.projectId(), editor.editorId(), cellPointer!!.get()!!.ordinal)

  /**
   * Nothing is cached, so every call resolves the remote API again.
   */
  private suspend fun service(): RemoteTableCommandExecutorApi =
    RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteTableCommandExecutorApi>())
}
