// Stand-in for the RPC library; its in-process backend never drops.
package fleet.rpc.client

suspend fun <T> durable(body: suspend () -> T): T = body()
