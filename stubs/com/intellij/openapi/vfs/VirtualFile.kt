// Stand-in for the IDE's file.
package com.intellij.openapi.vfs

open class VirtualFile(val name: String) {
  /**
   * A name with no dot gives an empty extension here; IntelliJ's VirtualFile returns null.
   */
  val extension get() = name.substringAfterLast('.', "")
}
