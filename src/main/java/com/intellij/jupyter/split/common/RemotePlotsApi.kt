/*
 * A remote call that sends PNG bytes to a project's plots.
 */
package com.intellij.jupyter.split.common

import com.intellij.platform.project.ProjectId

interface RemotePlotsApi {
  suspend fun showImageInPlots(projectId: ProjectId, png: ByteArray)
}
