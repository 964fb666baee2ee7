/*
 * Starts coroutines on one shared background scope on the Default dispatcher; its supervisor job
 * keeps one failing launch from cancelling the others.
 */
package com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.scriptLoader.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

fun launchBackground(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
