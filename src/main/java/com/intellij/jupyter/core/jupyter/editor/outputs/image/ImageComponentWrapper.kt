/*
 * Carries an image that may be null, and the data key under which action events expose it.
 */
package com.intellij.jupyter.core.jupyter.editor.outputs.image

import com.intellij.openapi.actionSystem.DataKey
import java.awt.image.BufferedImage

class ImageComponentWrapper(val image: BufferedImage?) {
  companion object {
    val IMAGE_COMPONENT = DataKey<ImageComponentWrapper>("IMAGE_COMPONENT")
  }
}
