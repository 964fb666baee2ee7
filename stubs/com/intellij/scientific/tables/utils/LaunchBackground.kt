// Stand-in for the tables library: launches like the notebook core.
package com.intellij.scientific.tables.utils

import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.scriptLoader.utils.launchBackground as launchInCore
import kotlinx.coroutines.CoroutineScope

fun launchBackground(block: suspend CoroutineScope.() -> Unit) = launchInCore(block)
