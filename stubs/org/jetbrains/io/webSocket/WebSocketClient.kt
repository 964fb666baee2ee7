// Stand-in for the IDE's web socket client.
package org.jetbrains.io.webSocket

fun interface WebSocketClient {
  fun send(message: ByteArray, binary: Boolean)
}
