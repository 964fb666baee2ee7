/*
 * Base for web view clients, one per editor: each subclass decides how a message reaches the sink,
 * and disposal does nothing unless it is overridden.
 */
package com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.client

import com.intellij.jupyter.core.jupyter.connections.execution.message.JupyterMessage
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Disposable

abstract class JupyterWebViewClient(val editor: Editor) : Disposable {
  abstract fun sendMessageToSink(message: JupyterMessage)

  override fun dispose() {}
}
