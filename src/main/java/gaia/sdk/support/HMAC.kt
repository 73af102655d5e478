/*
 * Signs byte payloads with HMAC-SHA512, keyed by the secret's UTF-8 bytes, and returns standard
 * Base64 text.
 */
package gaia.sdk.support

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HMAC(private val secret: String) {
  fun sign(payload: ByteArray): String {
    // Creating a fresh Mac on each call keeps calls independent.
    val mac = Mac.getInstance("HmacSHA512")
    mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA512"))
    return Base64.getEncoder().encodeToString(mac.doFinal(payload))
  }
}
