/*
 * Collects a transport, an API key and a secret fluently, then build packs the key and an HMAC
 * made from the secret into ClientOptions for a new KnowrClient.
 */
package gaia.sdk.knowr

import gaia.sdk.api.ClientOptions
import gaia.sdk.api.ITransporter
import gaia.sdk.support.HMAC
import gaia.sdk.transport.HttpTransport
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import reactor.netty.http.client.HttpClient

class KnowrClientBuilder private constructor(private val transporter: ITransporter) {
  /**
   * Both lateinit fields must be set before build, or reading them throws
   * UninitializedPropertyAccessException.
   */
  lateinit var apiKey: String
  lateinit var secret: String

  companion object {
    @JvmStatic
    @JvmOverloads
    fun http(url: String, client: HttpClient = HttpClient.create()): KnowrClientBuilder {
      return KnowrClientBuilder(HttpTransport(url, client))
    }
  }

  fun withApiKey(key: String): KnowrClientBuilder {
    apiKey = key
    return this
  }

  fun withSecret(secret: String): KnowrClientBuilder {
    this.secret = secret
    return this
  }

  fun build(): KnowrClient {
    val options = ClientOptions(apiKey, HMAC(secret))

    return KnowrClient(options, transporter)
  }
}
