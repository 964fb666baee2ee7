// The IDE's part: a project, a notebook and its editor; runs every job as the IDE does and prints what comes back.
package example

import backend.Backend
import com.fasterxml.jackson.databind.node.IntNode
import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.editor.outputs.image.ImageComponentWrapper
import com.intellij.jupyter.core.jupyter.messages.JupyterMessageWrapper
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

fun main() = runBlocking {
  val project = Project("demo")
  val file = BackedNotebookVirtualFile("demo.ipynb")
  val editor = Editor(file)
  val cell = NotebookIntervalPointer { NotebookInterval(1) }
  val tables = JupyterTableFrontendCommandExecutor(project, cell, editor)
  println("table code: ${tables.executeCommand("df.head()")}")
  println("table command: ${tables.executeCommand(object : TableCommand {}) { "df.sort_index()" }}")
  println("without a cell: ${JupyterTableFrontendCommandExecutor(project, { null }, editor).executeCommand("df.head()")}")
  val listener = object : DSSessionListener {}
  tables.addSessionListener(listener)
  println("session listeners: ${Backend.sessionListeners.size}")
  tables.removeSessionListener(listener)
  tables.restoreOutputWithoutStaticTableData()
  println("after removal: ${Backend.sessionListeners.size}, restored: ${Backend.restored}")

  val image = ImageComponentWrapper(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB))
  val events = listOf(editor to image, editor to ImageComponentWrapper(null), Editor(VirtualFile("a.py")) to image)
    .map { AnActionEvent(project, mapOf(CommonDataKeys.EDITOR to it.first, ImageComponentWrapper.IMAGE_COMPONENT to it.second)) }
  val action = JupyterFrontendShowImageInPlotsAction()
  println("show image in plots: ${events.map { action.update(it); it.presentation.isEnabledAndVisible }}")
  action.actionPerformed(events[0])

  runMarkdownCells(listOf(cell, NotebookIntervalPointer { NotebookInterval(2) }), project, file)
  println("cell tasks: ${file.cellTasks.map { it.cellPointer.get()?.ordinal }}")
  setMetadataInEditors(listOf(editor), 1, "width", IntNode(3))
  println("metadata: ${Backend.metadata}")
  removeMetadataInEditors(listOf(editor), 1, "width")
  println("metadata after removal: ${Backend.metadata}")

  val client = FrontendJupyterWebViewClient.getOrCreate(editor)
  val shown = CopyOnWriteArrayList<String>()
  client.clientConnected { message, _ -> println("web view: ${String(message).also { shown += it }}") }
  client.init()
  Backend.flows(editor.editorId()).first.emit(JupyterMessageRemoteWrapper("kernel output".toByteArray() to false))
  Backend.flows(editor.editorId()).second.emit("app update".toByteArray() to false)
  repeat(500) { if (shown.size < 2) Thread.sleep(10) }
  client.sendMessageToSink(JupyterMessageRemoteWrapper(null, closeValve = true))
  client.sendMessageToSink(JupyterMessage("held"))
  val again = mutableListOf<String>()
  client.clientConnected { message, _ -> again += String(message) }
  Disposer.dispose(editor)
  client.sendMessageToSink(JupyterMessage("after close"))
  println("web view again, then the editor closed: $again")
  println("one client per editor: ${client === FrontendJupyterWebViewClient.getOrCreate(editor)}")
  for (type in listOf("bounds", "log", "widget")) client.processMessage("$type message", JupyterMessageWrapper(type, IntNode(3)))
  println("paths: ${listOf("pom.xml", "missing").map { client.resolveFilePath(it) }}")
  repeat(500) { if (Backend.plots.isEmpty() || Backend.fromFrontEnd.isEmpty()) Thread.sleep(10) }
  println("from web view: ${Backend.fromFrontEnd}")
  println("plots: ${Backend.plots.map { "${it.first}: ${String(it.second, 1, 3)}" }}")
}
