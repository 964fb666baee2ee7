// Stand-in for the IDE's blocking call.
package com.intellij.openapi.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

fun <T> runBlockingMaybeCancellable(block: suspend CoroutineScope.() -> T): T = runBlocking(block = block)
