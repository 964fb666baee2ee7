// Stand-in for the RPC library.
package fleet.rpc

import kotlin.reflect.KClass

class RemoteApiDescriptor<T : Any>(val api: KClass<T>)

inline fun <reified T : Any> remoteApiDescriptor() = RemoteApiDescriptor(T::class)
