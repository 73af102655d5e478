/*
 * Checks the client against a local KnowrServer. A matching secret yields logistic predictions,
 * and a wrong secret surfaces the server's 401 as an exception.
 */
package gaia.sdk.knowr

import reactor.core.publisher.Mono
import kotlin.math.exp
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class KnowrClientTest {
  /**
   * Started when the class is instantiated and disposed by stop after each test.
   */
  private val server = KnowrServer.start("key", "secret")

  @AfterTest
  fun stop() = server.disposeNow()

  private fun execute(secret: String): KnowrResponse {
    val client = KnowrClientBuilder.http("http://localhost:${server.port()}").withApiKey("key").withSecret(secret).build()
    return Mono.from(client.executeNative("predict", mapOf("a" to 0, "b" to 2.0))).block()!!
  }

  @Test
  fun executesSignedStatement() {
    // Logistic of b = 2.0 is about 0.881, and a = 0 gives 0.5.
    val p = 1 / (1 + exp(-2.0))
    val expected = listOf(KnowrResponse.TwoClassClassification(0.5, 0.5), KnowrResponse.TwoClassClassification(p, 1 - p))
    assertEquals(expected, execute("secret").data?.byom?.twoClassClassification)
  }

  @Test
  fun rejectsWrongSecret() {
    // Only the secret differs from the server's, so the signature mismatch alone triggers the 401.
    assertEquals("Knowr answered 401 Unauthorized", assertFailsWith<IllegalStateException> { execute("wrong") }.message)
  }
}
