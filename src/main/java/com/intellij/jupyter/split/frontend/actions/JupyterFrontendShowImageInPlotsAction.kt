/*
 * Frontend action that passes the image of a Jupyter output to showImageInPlots: update shows the
 * action only for a Jupyter editor whose context holds an image, and actionPerformed reads the
 * image again before starting background work.
 */
package com.intellij.jupyter.split.frontend.actions

import com.intellij.jupyter.core.jupyter.editor.outputs.image.ImageComponentWrapper
import com.intellij.jupyter.core.jupyter.helper.editor
import com.intellij.jupyter.core.jupyter.helper.isJupyter
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.scientific.tables.utils.launchBackground

class JupyterFrontendShowImageInPlotsAction: DumbAwareAction(), ActionRemoteBehaviorSpecification.Frontend {

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val image = e.getData(ImageComponentWrapper.IMAGE_COMPONENT)?.image ?: return
    // The image is handled in a background coroutine, so actionPerformed returns at once.
    launchBackground {
      showImageInPlots(project, image)
    }
  }

  override fun update(e: AnActionEvent) {
    val editor = e.editor
    // All three checks must pass; otherwise the action is hidden as well as disabled.
    val isEnabled = editor != null && editor.isJupyter && e.getData(ImageComponentWrapper.IMAGE_COMPONENT)?.image != null

    e.presentation.isEnabledAndVisible = isEnabled
  }
}
