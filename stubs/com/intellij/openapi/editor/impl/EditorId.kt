// Stand-in for the IDE's editor id.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor

data class EditorId(val id: Int)

fun Editor.editorId() = EditorId(id)
