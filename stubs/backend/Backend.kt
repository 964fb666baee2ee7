// Stand-in for the backend process and its kernel.
package backend

import com.intellij.jupyter.core.remote.RemoteMetadataUpdaterApi
import com.intellij.jupyter.split.common.JupyterMessageRemoteWrapper
import com.intellij.jupyter.split.common.RemoteJupyterWebViewClientApi
import com.intellij.jupyter.split.common.RemotePlotsApi
import com.intellij.jupyter.split.common.tables.RemoteDSSessionListener
import com.intellij.jupyter.split.common.tables.RemoteTableCommandCodeProvider
import com.intellij.jupyter.split.common.tables.RemoteTableCommandExecutorApi
import com.intellij.jupyter.split.common.tables.RemoteTableCommandExecutorId
import com.intellij.openapi.editor.impl.EditorId
import com.intellij.platform.project.ProjectId
import com.intellij.scientific.tables.api.command.TableCommand
import fleet.rpc.core.RemoteFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Backend : RemoteTableCommandExecutorApi, RemoteJupyterWebViewClientApi, RemoteMetadataUpdaterApi, RemotePlotsApi {
  val metadata = mutableMapOf<Triple<EditorId, Int, String>, String>()
  val fromFrontEnd = CopyOnWriteArrayList<Pair<EditorId, String>>()
  val plots = CopyOnWriteArrayList<Pair<ProjectId, ByteArray>>()
  val sessionListeners = mutableSetOf<Pair<RemoteTableCommandExecutorId, RemoteDSSessionListener>>()
  val restored = mutableListOf<RemoteTableCommandExecutorId>()
  private val flows = ConcurrentHashMap<EditorId, Pair<MutableSharedFlow<JupyterMessageRemoteWrapper>, MutableSharedFlow<Pair<ByteArray, Boolean>>>>()
  fun flows(editorId: EditorId) = flows.getOrPut(editorId) { MutableSharedFlow<JupyterMessageRemoteWrapper>(Int.MAX_VALUE) to MutableSharedFlow(Int.MAX_VALUE) }
  override suspend fun executeCommand(id: RemoteTableCommandExecutorId, code: String) = "cell ${id.cellOrdinal}: $code"
  override suspend fun executeCommand(id: RemoteTableCommandExecutorId, command: TableCommand, provider: RemoteTableCommandCodeProvider) =
    executeCommand(id, provider.provider.getCommandCode(command))
  override suspend fun addSessionListener(id: RemoteTableCommandExecutorId, listener: RemoteDSSessionListener) { sessionListeners += id to listener }
  override suspend fun removeSessionListener(id: RemoteTableCommandExecutorId, listener: RemoteDSSessionListener) { sessionListeners -= id to listener }
  override suspend fun restoreOutputWithoutStaticTableData(id: RemoteTableCommandExecutorId) { restored += id }
  override suspend fun getJupyterMessageFlow(editorId: EditorId) = RemoteFlow(flows(editorId).first)
  override suspend fun getBackToFrontMessageFlow(editorId: EditorId) = RemoteFlow(flows(editorId).second)
  override suspend fun messageFromFrontEndArrived(editorId: EditorId, message: String) { fromFrontEnd += editorId to message }
  override suspend fun resolveFilePath(editorId: EditorId, path: String) = File(path).takeIf { it.exists() }?.absolutePath
  override suspend fun setMetadata(editorId: EditorId, cellIndex: Int, key: String, value: String) { metadata[Triple(editorId, cellIndex, key)] = value }
  override suspend fun removeMetadata(editorId: EditorId, cellIndex: Int, key: String) { metadata -= Triple(editorId, cellIndex, key) }
  override suspend fun showImageInPlots(projectId: ProjectId, png: ByteArray) { plots += projectId to png }
}
