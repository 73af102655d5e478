// Stand-in for the Knowr server, used by the tests and the example: it checks each request's signature (401 if wrong)
// and answers one two-class prediction per numeric variable, the logistic of its value.
package gaia.sdk.knowr

import com.fasterxml.jackson.databind.ObjectMapper
import gaia.sdk.support.HMAC
import reactor.netty.DisposableServer
import reactor.netty.http.server.HttpServer
import kotlin.math.exp

object KnowrServer {
  private val json = ObjectMapper()

  fun start(apiKey: String, secret: String): DisposableServer {
    val hmac = HMAC(secret)
    return HttpServer.create().host("localhost").port(0).handle { request, response ->
      response.sendString(request.receive().aggregate().asByteArray().map { body ->
        val signed = request.requestHeaders()["Authorization"] == "HMAC-SHA512 ${apiKey}_${hmac.sign(body)}"
        if (!signed) response.status(401)
        json.writeValueAsString(if (signed) predict(body) else mapOf("errors" to listOf("invalid signature")))
      })
    }.bindNow()
  }

  private fun predict(body: ByteArray): Any {
    val variables = json.readTree(body)["variables"].filter { it.isNumber }
    val predictions = variables.map {
      val p = 1 / (1 + exp(-it.asDouble()))
      mapOf("predictionClass1" to p, "predictionClass2" to 1 - p)
    }
    return mapOf("data" to mapOf("byom" to mapOf("twoClassClassification" to predictions)))
  }
}
