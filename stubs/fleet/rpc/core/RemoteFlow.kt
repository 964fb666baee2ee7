// Stand-in for the RPC library.
package fleet.rpc.core

import kotlinx.coroutines.flow.Flow

class RemoteFlow<T>(val flow: Flow<T>)

fun <T> RemoteFlow<T>.toFlow() = flow
