/*
 * Removes one metadata key from the same cell in every given editor through a remote API, one
 * sequential call per editor.
 */
package com.intellij.jupyter.split.frontend

import com.intellij.jupyter.core.remote.RemoteMetadataUpdaterApi
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.editorId
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.remoteApiDescriptor

suspend fun removeMetadataInEditors(editors: List<Editor>, cellIndex: Int, key: String) {
  // Resolved once and reused for every editor; an empty list makes no remote calls.
  val remoteMetadataUpdater = RemoteApiProviderService.resolve(remoteApiDescriptor<RemoteMetadataUpdaterApi>())
  for (editor in editors) {
    remoteMetadataUpdater.removeMetadata(editor.editorId(), cellIndex, key)
  }
}
