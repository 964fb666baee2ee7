/*
 * Remote table calls, each addressed by an id that names the project, the editor and the cell
 * ordinal. A command goes either as code or as a command together with its code provider, and
 * listeners are wrapped for transfer.
 */
package com.intellij.jupyter.split.common.tables

import com.intellij.openapi.editor.impl.EditorId
import com.intellij.platform.project.ProjectId
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.command.TableCommand
import com.intellij.scientific.tables.api.commandCodeProviders.TableCommandCodeProvider

data class RemoteTableCommandExecutorId(val projectId: ProjectId, val editorId: EditorId, val cellOrdinal: Int)

class RemoteTableCommandCodeProvider(val provider: TableCommandCodeProvider)

/**
 * This is a data class, so two wrappers of the same listener are equal, and a removal that builds
 * a fresh wrapper still matches the pair that was added.
 */
data class RemoteDSSessionListener(val listener: DSSessionListener)

interface RemoteTableCommandExecutorApi {
  suspend fun executeCommand(id: RemoteTableCommandExecutorId, command: TableCommand, provider: RemoteTableCommandCodeProvider): String
  suspend fun executeCommand(id: RemoteTableCommandExecutorId, code: String): String
  suspend fun addSessionListener(id: RemoteTableCommandExecutorId, listener: RemoteDSSessionListener)
  suspend fun removeSessionListener(id: RemoteTableCommandExecutorId, listener: RemoteDSSessionListener)
  suspend fun restoreOutputWithoutStaticTableData(id: RemoteTableCommandExecutorId)
}
