/*
 * Posts a JSON payload to a fixed URL with an HMAC-signed Authorization header, then decodes a 2xx
 * reply body into the requested type with Jackson. Any other status fails the publisher with an
 * IllegalStateException that names the status.
 */
package gaia.sdk.transport

import com.fasterxml.jackson.databind.ObjectMapper
import gaia.sdk.api.ClientOptions
import gaia.sdk.api.ITransporter
import io.netty.buffer.Unpooled
import org.reactivestreams.Publisher
import reactor.core.publisher.Mono
import reactor.netty.http.client.HttpClient

class HttpTransport(private val url: String, private val client: HttpClient) : ITransporter {
  private val json = ObjectMapper()

  override fun <T> transport(options: ClientOptions, type: Class<T>, payload: ByteArray): Publisher<T> {
    // The signature covers exactly these payload bytes, so the server must hash the identical body
    // to accept it. Nothing is sent until the returned publisher is subscribed.
    return client
      .headers { it.set("Content-Type", "application/json").set("Authorization", "HMAC-SHA512 ${options.apiKey}_${options.hmac.sign(payload)}") }
      .post()
      .uri(url)
      .send(Mono.just(Unpooled.wrappedBuffer(payload)))
      .responseSingle { response, body ->
        if (response.status().code() in 200..299) body.asByteArray() else Mono.error(IllegalStateException("Knowr answered ${response.status()}"))
      }
      .map { json.readValue(it, type) }
  }
}
