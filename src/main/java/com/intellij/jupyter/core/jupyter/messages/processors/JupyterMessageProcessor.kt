/*
 * Dispatches typed JSON messages. Each processor owns one type string, and the wrapper overload
 * reads and handles the body only when the type matches exactly, returning whether it did. The
 * bounds processor stores a height on the editor, and the log processor logs the whole body.
 */
package com.intellij.jupyter.core.jupyter.messages.processors

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.jupyter.core.jupyter.messages.JupyterMessageWrapper
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import java.util.logging.Logger

abstract class JupyterMessageProcessor<T>(private val type: String) {
  abstract fun read(body: JsonNode): T

  abstract fun process(message: T)

  fun process(message: JupyterMessageWrapper) = (message.type == type).also { if (it) process(read(message.body)) }
}

class JupyterBoundsMessageProcessor(private val editor: Editor) : JupyterMessageProcessor<Int>("bounds") {
  /**
   * path gives a missing node when there is no height, and asInt turns that into 0, so such a
   * message stores 0.
   */
  override fun read(body: JsonNode) = body.path("height").asInt()

  override fun process(message: Int) = editor.putUserData(OUTPUT_HEIGHT, message)

  companion object {
    val OUTPUT_HEIGHT = Key<Int>("OUTPUT_HEIGHT")
  }
}

class JupyterLogMessageProcessor : JupyterMessageProcessor<String>("log") {
  override fun read(body: JsonNode) = body.toString()

  override fun process(message: String) = Logger.getLogger(javaClass.name).info(message)
}
