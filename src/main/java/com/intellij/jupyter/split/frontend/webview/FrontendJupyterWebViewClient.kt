/*
 * Connects a Jupyter output web view on the frontend to its backend over RPC, and hands all local
 * web-socket work to a wrapped monolith client. After init, two background coroutines stream
 * kernel messages and back-to-front messages from the backend into that local client, keyed by the
 * editor id. Messages from the web page are first offered to local processors and go to the
 * backend only when none of them handles the message. Each editor caches one instance in its user
 * data and disposes it with the editor, which also disposes the wrapped client.
 */
package com.intellij.jupyter.split.frontend.webview

import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.messages.BackToFrontMessage
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.scriptLoader.utils.launchBackground
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.client.JupyterWebViewClient
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.client.monolith.MonolithJupyterWebViewClient
import com.intellij.jupyter.core.jupyter.messages.JupyterMessageWrapper
import com.intellij.jupyter.core.jupyter.messages.processors.JupyterBoundsMessageProcessor
import com.intellij.jupyter.core.jupyter.messages.processors.JupyterLogMessageProcessor
import com.intellij.jupyter.core.jupyter.messages.processors.JupyterMessageProcessor
import com.intellij.jupyter.split.common.JupyterMessageRemoteWrapper
import com.intellij.jupyter.split.common.RemoteJupyterWebViewClientApi
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.editor.impl.editorId
import com.intellij.openapi.progress.runBlockingMaybeCancellable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.remoteApiDescriptor
import fleet.rpc.client.durable
import fleet.rpc.core.toFlow
import kotlinx.coroutines.flow.cancellable
import org.jetbrains.io.webSocket.WebSocketClient
import java.nio.file.Path

class FrontendJupyterWebViewClient private constructor(editor: Editor) : JupyterWebViewClient(editor) {
  /**
   * The wrapped client owns the actual web socket. Because it is registered as a child, disposing
   * this object disposes it too.
   */
  internal val basicImpl = MonolithJupyterWebViewClient(editor).also { Disposer.register(this, it) }

  /**
   * processMessage passes this list to parsedMessage.process. When that call returns true, the
   * message stays on the frontend.
   */
  protected val messageProcessors = listOfNotNull<JupyterMessageProcessor<*>>(
    JupyterBoundsMessageProcessor(editor),
    JupyterLogMessageProcessor(),
  )

  // Forwards the backend's message flows for this editor to the local web view client
  fun init() {
    // Each flow gets its own coroutine, so a quiet stream never holds up the other. Resolving the
    // API inside the coroutine keeps init itself from blocking.
    launchBackground {
      val remoteWebViewClientApi = RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteJupyterWebViewClientApi>())
      durable {
        // cancellable() makes the collection check for cancellation between elements, so
        // cancelling the coroutine stops it promptly.
        remoteWebViewClientApi.getJupyterMessageFlow(editor.editorId())
          .toFlow()
          .cancellable()
          .collect { message: JupyterMessageRemoteWrapper ->
            sendMessageToSink(message)
          }
      }
    }
    launchBackground {
      val remoteWebViewClientApi = RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteJupyterWebViewClientApi>())
      durable {
        remoteWebViewClientApi.getBackToFrontMessageFlow(editor.editorId())
          .toFlow()
          .cancellable()
          .collect { message: Pair<ByteArray, Boolean> ->
            basicImpl.sendIntellijMessage(message)
          }
      }
    }
  }

  /**
   * The method returns at once. The raw text, not the parsed wrapper, is sent to the backend
   * asynchronously as a String.
   */
  fun processMessage(message: CharSequence, parsedMessage: JupyterMessageWrapper) {
    val isFront = parsedMessage.process(messageProcessors)
    if (isFront) {
      return
    }
    launchBackground {
      val remoteWebViewClientApi = RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteJupyterWebViewClientApi>())
      remoteWebViewClientApi.messageFromFrontEndArrived(editor.editorId(), message.toString())
    }
  }

  fun clientConnected(client: WebSocketClient) {
    basicImpl.clientConnected(client)
  }

  fun clientDisconnected() {
    basicImpl.clientDisconnected()
  }

  /**
   * Blocks the caller until the backend answers. A null answer gives null; any other answer is
   * turned into a local Path.
   */
  fun resolveFilePath(path: String): Path? = runBlockingMaybeCancellable {
    val remoteWebViewClientApi = RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteJupyterWebViewClientApi>())
    remoteWebViewClientApi.resolveFilePath(editor.editorId(), path)?.let { Path.of(it) }
  }

  fun sendIntellijMessage(message: BackToFrontMessage) {
    basicImpl.sendIntellijMessage(message)
  }

  override fun sendMessageToSink(message: JupyterMessage) = basicImpl.sendMessageToSink(message)

  /**
   * A closeValve message only closes the local valve. Otherwise data must be non-null, because the
   * !! throws if it is missing.
   */
  fun sendMessageToSink(message: JupyterMessageRemoteWrapper) {
    if (message.closeValve) {
      basicImpl.closeValve()
    }
    else {
      basicImpl.sendIntellijMessage(message.data!!)
    }
  }

  companion object {
    private val FRONTEND_JUPYTER_WEB_VIEW_CLIENT = Key<FrontendJupyterWebViewClient>("JUPYTER_WEB_VIEW_CLIENT")

    /**
     * Returns the cached instance if one exists. A new instance is bound to the editor's lifetime
     * before it is stored. Callers must still call init to start the backend streams.
     */
    fun getOrCreate(editor: Editor): FrontendJupyterWebViewClient {
      return editor.getUserData(FRONTEND_JUPYTER_WEB_VIEW_CLIENT) ?: FrontendJupyterWebViewClient(editor).also {
        EditorUtil.disposeWithEditor(editor, it)
        editor.putUserData(FRONTEND_JUPYTER_WEB_VIEW_CLIENT, it)
      }
    }
  }
}
