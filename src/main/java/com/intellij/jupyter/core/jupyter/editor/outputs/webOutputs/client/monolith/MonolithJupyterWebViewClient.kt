/*
 * Relays messages to one web socket client and holds them in order while none is connected. Every
 * send goes through sendIntellijMessage. clientConnected first flushes the held messages to the
 * new client and only then stores it, while closeValve (also reached through disconnect or
 * dispose) drops the client, so later sends are held again. Every method that touches client or
 * held is synchronized on the instance, so no send can slip in between the flush and the switch.
 */
package com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.client.monolith

import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.messages.BackToFrontMessage
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.client.JupyterWebViewClient
import com.intellij.openapi.editor.Editor
import org.jetbrains.io.webSocket.WebSocketClient

class MonolithJupyterWebViewClient(editor: Editor) : JupyterWebViewClient(editor) {
  private var client: WebSocketClient? = null
  private val held = mutableListOf<Pair<ByteArray, Boolean>>()

  @Synchronized
  fun sendIntellijMessage(message: Pair<ByteArray, Boolean>) {
    client?.send(message.first, message.second) ?: held.add(message)
  }

  fun sendIntellijMessage(message: BackToFrontMessage) = sendIntellijMessage(message.json.toByteArray() to false)

  override fun sendMessageToSink(message: JupyterMessage) = sendIntellijMessage(message.json.toByteArray() to false)

  @Synchronized
  fun clientConnected(client: WebSocketClient) {
    held.forEach { client.send(it.first, it.second) }
    held.clear()
    this.client = client
  }

  fun clientDisconnected() = closeValve()

  @Synchronized
  fun closeValve() { client = null }

  override fun dispose() = closeValve()
}
