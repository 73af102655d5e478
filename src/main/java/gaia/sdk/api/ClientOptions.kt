/*
 * Carries the API key and signer that each transport call authenticates with.
 */
package gaia.sdk.api

import gaia.sdk.support.HMAC

class ClientOptions(val apiKey: String, val hmac: HMAC)
