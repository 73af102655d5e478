/*
 * Turns a statement and its variables into a JSON request body stamped with the current time and a
 * per-client nonce. It logs the body at debug or trace level, then hands the serialized bytes to
 * the transporter, whose publisher carries back the decoded KnowrResponse.
 */
package gaia.sdk.knowr

import com.fasterxml.jackson.databind.ObjectMapper
import gaia.sdk.api.ClientOptions
import gaia.sdk.api.ITransporter
import org.reactivestreams.Publisher
import org.slf4j.LoggerFactory
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong

class KnowrClient internal constructor(override val options: ClientOptions, private val transporter: ITransporter) : IKnowrClient {

  private val json = ObjectMapper()

  /**
   * The random seed keeps separate instances from sharing a sequence, and getAndIncrement gives
   * each call the next value: seed 41 yields nonces "41", then "42".
   */
  private val nonce = AtomicLong(SecureRandom().nextLong())

  override fun executeNative(statement: String, variables: Map<String, Any>): Publisher<KnowrResponse> {
    val body = hashMapOf<String, Any>(
      Pair("statement", statement),
      Pair("variables", variables),
      Pair("timestamp", System.currentTimeMillis()),
      Pair("nonce", nonce.getAndIncrement().toString())
    )

    if (log.isDebugEnabled) {
      log.debug("Statement: $statement")
      log.debug("Variables: $variables")
    }

    val payload = json.writeValueAsBytes(body)

    // The bytes are decoded with the platform default charset only for this trace line; the
    // payload sent is unchanged.
    if (log.isTraceEnabled) {
      log.trace("Payload: ${String(payload)}")
    }

    return transporter.transport(options, KnowrResponse::class.java, payload)
  }

  companion object {
    private val log = LoggerFactory.getLogger(KnowrClient::class.java)
  }
}
