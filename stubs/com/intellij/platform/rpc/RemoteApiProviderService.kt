// Stand-in for the IDE's RPC resolver.
package com.intellij.platform.rpc

import backend.Backend
import fleet.rpc.RemoteApiDescriptor

object RemoteApiProviderService {
  suspend fun <T : Any> resolve(descriptor: RemoteApiDescriptor<T>): T = descriptor.api.java.cast(Backend)
}
