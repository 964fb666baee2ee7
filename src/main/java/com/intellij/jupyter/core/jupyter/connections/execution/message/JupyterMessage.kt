/*
 * Holds one message as JSON text, which senders turn into bytes.
 */
package com.intellij.jupyter.core.jupyter.connections.execution.message

class JupyterMessage(val json: String)
