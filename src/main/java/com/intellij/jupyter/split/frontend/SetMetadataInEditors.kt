/*
 * Writes one metadata key and value into the same cell of every given editor through a remote API,
 * one call per editor.
 */
package com.intellij.jupyter.split.frontend

import com.fasterxml.jackson.databind.JsonNode
import com.intellij.jupyter.core.remote.RemoteMetadataUpdaterApi
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.editorId
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.remoteApiDescriptor

suspend fun setMetadataInEditors(editors: List<Editor>, cellIndex: Int, key: String, value: JsonNode) {
  val remoteMetadataUpdater = RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteMetadataUpdaterApi>())
  for (editor in editors) {
    // The value is sent as the JSON text produced by toString, not as a node.
    remoteMetadataUpdater.setMetadata(editor.editorId(), cellIndex, key, value.toString())
  }
}
