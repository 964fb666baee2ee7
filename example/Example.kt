// The IDE's part: runs every job in a notebook's editors as the IDE does and prints the results.
package example

import backend.Backend
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.editor.outputs.image.ImageComponentWrapper
import com.intellij.jupyter.core.jupyter.messages.JupyterMessageWrapper
import com.intellij.jupyter.core.jupyter.messages.processors.JupyterBoundsMessageProcessor
import com.intellij.jupyter.split.common.JupyterMessageRemoteWrapper
import com.intellij.jupyter.split.frontend.actions.JupyterFrontendShowImageInPlotsAction
import com.intellij.jupyter.split.frontend.actions.run.runMarkdownCells
import com.intellij.jupyter.split.frontend.removeMetadataInEditors
import com.intellij.jupyter.split.frontend.setMetadataInEditors
import com.intellij.jupyter.split.frontend.tables.JupyterTableFrontendCommandExecutor
import com.intellij.jupyter.split.frontend.webview.FrontendJupyterWebViewClient
import com.intellij.notebooks.visualization.NotebookInterval
import com.intellij.notebooks.visualization.NotebookIntervalPointer
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.editorId
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.command.TableCommand
import kotlinx.coroutines.runBlocking
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * runBlocking keeps main on this thread until the block and its child coroutines finish.
 */
fun main() = runBlocking {
  val project = Project("demo")
  val file = BackedNotebookVirtualFile("demo.ipynb")
  val editor = Editor(file)
  // The backend echoes this ordinal into table results as "cell 1: ...".
  val cell = NotebookIntervalPointer { NotebookInterval(1) }
  val tables = JupyterTableFrontendCommandExecutor(project, cell, editor)
  // The trailing lambda acts as the code provider, and the test expects its "df.sort_index()" to
  // come back second.
  println("table: ${tables.executeCommand("df.head()")}, ${tables.executeCommand(object : TableCommand {}) { "df.sort_index()" }}")
  // Tries a null pointer and one that resolves to null; the test expects both to give a failed
  // Result.
  println("without a cell: ${listOf(null, NotebookIntervalPointer { null }).map { JupyterTableFrontendCommandExecutor(project, it, editor).executeCommand("df").isFailure }}")
  val listener = object : DSSessionListener {}
  tables.addSessionListener(listener)
  // The backend keeps a set of (id, listener) pairs: 1 after adding, 0 after removing.
  println("session listeners: ${Backend.sessionListeners.size}")
  tables.removeSessionListener(listener)
  tables.restoreOutputWithoutStaticTableData()
  // The first Editor created has id 1, so the restored id prints [demo, 1, 1].
  println("after removal: ${Backend.sessionListeners.size}, restored: ${Backend.restored.map { listOf(it.projectId.name, it.editorId.id, it.cellOrdinal) }}")

  val image = ImageComponentWrapper(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB))
  // Three cases: a notebook editor with an image, a notebook editor whose wrapper holds null, and
  // a .py editor; only the first is expected to be enabled.
  val events = listOf(editor to image, editor to ImageComponentWrapper(null), Editor(VirtualFile("a.py")) to image)
    .map { AnActionEvent(project, mapOf(CommonDataKeys.EDITOR to it.first, ImageComponentWrapper.IMAGE_COMPONENT to it.second)) }
  val action = JupyterFrontendShowImageInPlotsAction()
  println("show image in plots: ${events.map { action.update(it); it.presentation.isEnabledAndVisible }}")
  action.actionPerformed(events[0])

  runMarkdownCells(listOf(cell, NotebookIntervalPointer { NotebookInterval(2) }), project, file)
  println("cell tasks: ${file.cellTasks.map { it.cellPointer.get()?.ordinal }}")
  // Editor ids count up: 1 at the top and 2 for a.py, so this one is 3, which matches the expected
  // EditorId(id=3) key.
  val editors = listOf(editor, Editor(file))
  // The bounds message below reuses this body, so the output height also prints 120.
  val body = ObjectMapper().readTree("""{"height":120}""")
  setMetadataInEditors(editors, 1, "height", body["height"])
  println("metadata: ${Backend.metadata}")
  removeMetadataInEditors(editors, 1, "height")
  println("metadata after removal: ${Backend.metadata}")

  val client = FrontendJupyterWebViewClient.getOrCreate(editor)
  val shown = CopyOnWriteArrayList<String>()
  client.clientConnected { message, _ -> shown += String(message) }
  client.init()
  val flows = Backend.flows(editor.editorId())
  flows.first.emit(JupyterMessageRemoteWrapper("kernel output".toByteArray() to false))
  flows.second.emit("app update".toByteArray() to false)
  // Polls every 10 ms, for about 5 seconds at most, until both flow messages arrive; sorting later
  // hides their order.
  repeat(500) { if (shown.size < 2) Thread.sleep(10) }
  // A wrapper with no data and closeValve set; the two messages after it are expected to reach the
  // next client, in order.
  client.sendMessageToSink(JupyterMessageRemoteWrapper(null, closeValve = true))
  for (text in listOf("held", "in order")) client.sendMessageToSink(JupyterMessage(text))
  val again = mutableListOf<String>()
  client.clientConnected { message, _ -> again += String(message) }
  // After this, "after close" is expected never to reach the second client's list.
  Disposer.dispose(editor)
  client.sendMessageToSink(JupyterMessage("after close"))
  println("web view: ${shown.sorted()}, after reconnecting: $again, one client: ${client === FrontendJupyterWebViewClient.getOrCreate(editor)}")
  for (type in listOf("bounds", "log", "widget")) client.processMessage("$type message", JupyterMessageWrapper(type, body))
  // pom.xml gives its absolute path only if it exists in the working directory, and "missing"
  // gives null.
  println("output height: ${editor.getUserData(JupyterBoundsMessageProcessor.OUTPUT_HEIGHT)}, paths: ${listOf("pom.xml", "missing").map { client.resolveFilePath(it) }}")
  repeat(500) { if (Backend.plots.isEmpty() || Backend.fromFrontEnd.isEmpty()) Thread.sleep(10) }
  // Bytes 1 to 3 of a PNG stream are the letters of its signature, so a sent PNG prints as "PNG".
  println("from web view: ${Backend.fromFrontEnd}, plots: ${Backend.plots.map { "${it.first}: ${String(it.second, 1, 3)}" }}")
}
