// Stand-in for the IDE's editor utilities.
package com.intellij.openapi.editor.ex.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Disposable
import com.intellij.openapi.util.Disposer

object EditorUtil {
  fun disposeWithEditor(editor: Editor, disposable: Disposable) = Disposer.register(editor, disposable)
}
