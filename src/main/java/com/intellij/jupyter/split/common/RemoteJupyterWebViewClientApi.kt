/*
 * Remote calls for an editor's web view, keyed by editor id: two message flows (the wrapper in the
 * first may carry only a close flag), forwarding of front-end text, and path resolution, which may
 * give null.
 */
package com.intellij.jupyter.split.common

import com.intellij.openapi.editor.impl.EditorId
import fleet.rpc.core.RemoteFlow

class JupyterMessageRemoteWrapper(val data: Pair<ByteArray, Boolean>?, val closeValve: Boolean = false)

interface RemoteJupyterWebViewClientApi {
  suspend fun getJupyterMessageFlow(editorId: EditorId): RemoteFlow<JupyterMessageRemoteWrapper>
  suspend fun getBackToFrontMessageFlow(editorId: EditorId): RemoteFlow<Pair<ByteArray, Boolean>>
  suspend fun messageFromFrontEndArrived(editorId: EditorId, message: String)
  suspend fun resolveFilePath(editorId: EditorId, path: String): String?
}
