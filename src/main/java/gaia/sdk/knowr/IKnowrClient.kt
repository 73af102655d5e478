/*
 * Declares the client contract: send a native statement with variables and receive responses
 * asynchronously through a publisher.
 */
package gaia.sdk.knowr

import gaia.sdk.api.ClientOptions
import org.reactivestreams.Publisher

interface IKnowrClient {
  val options: ClientOptions

  fun executeNative(statement: String, variables: Map<String, Any>): Publisher<KnowrResponse>
}
