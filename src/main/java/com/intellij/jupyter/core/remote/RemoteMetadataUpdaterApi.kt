/*
 * Remote calls that set or remove one metadata key of one cell in an editor named by its id.
 */
package com.intellij.jupyter.core.remote

import com.intellij.openapi.editor.impl.EditorId

interface RemoteMetadataUpdaterApi {
  suspend fun setMetadata(editorId: EditorId, cellIndex: Int, key: String, value: String)
  suspend fun removeMetadata(editorId: EditorId, cellIndex: Int, key: String)
}
