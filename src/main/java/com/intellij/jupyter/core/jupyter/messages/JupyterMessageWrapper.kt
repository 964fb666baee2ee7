/*
 * Pairs a message type with its JSON body and offers it to the processors in order, stopping at
 * the first one that accepts it.
 */
package com.intellij.jupyter.core.jupyter.messages

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.jupyter.core.jupyter.messages.processors.JupyterMessageProcessor

class JupyterMessageWrapper(val type: String, val body: JsonNode) {
  fun process(processors: List<JupyterMessageProcessor<*>>) = processors.any { it.process(this) }
}
