/*
 * Encodes an image as PNG in memory and suspends while it sends the bytes, together with the
 * project's id, through the resolved remote plots API.
 */
package com.intellij.jupyter.split.frontend.actions

import com.intellij.jupyter.split.common.RemotePlotsApi
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectId
import com.intellij.platform.rpc.RemoteApiProviderService
import fleet.rpc.remoteApiDescriptor
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal suspend fun showImageInPlots(project: Project, image: BufferedImage) {
  val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
  RemoteApiProviderService.resolve(remoteApiDescriptor<RemotePlotsApi>()).showImageInPlots(project.projectId(), png)
}
