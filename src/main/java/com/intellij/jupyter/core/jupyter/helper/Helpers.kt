/*
 * Shortcuts for an event's editor and for whether an editor's file has the ipynb extension; an
 * editor without a file gives false.
 */
package com.intellij.jupyter.core.jupyter.helper

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor

val AnActionEvent.editor get() = getData(CommonDataKeys.EDITOR)

val Editor.isJupyter get() = virtualFile?.extension == "ipynb"
