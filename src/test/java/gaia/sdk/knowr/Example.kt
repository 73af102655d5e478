/*
 * Runs one signed predict call against a local KnowrServer and prints the reply.
 */
package gaia.sdk.knowr

import reactor.core.publisher.Mono

fun main() {
  // The server binds port 0, so the client reads the real port back from it.
  val server = KnowrServer.start("key", "secret")
  val client = KnowrClientBuilder.http("http://localhost:${server.port()}").withApiKey("key").withSecret("secret").build()
  println(Mono.from(client.executeNative("predict", mapOf("a" to 0, "b" to 2.0))).block())
  server.disposeNow()
}
