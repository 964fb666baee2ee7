/*
 * Holds one back-to-front message as JSON text.
 */
package com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.messages

class BackToFrontMessage(val json: String)
