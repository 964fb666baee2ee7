// Stand-in for the IDE's editor.
package com.intellij.openapi.editor

import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile

class Editor(val virtualFile: VirtualFile?) {
  val id = ++count
  private val userData = mutableMapOf<Key<*>, Any>()
  fun <T> getUserData(key: Key<T>) = userData[key] as T?
  fun <T : Any> putUserData(key: Key<T>, value: T) = userData.set(key, value)
  private companion object { var count = 0 }
}
