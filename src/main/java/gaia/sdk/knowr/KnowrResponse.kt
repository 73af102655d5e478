/*
 * Maps the service's JSON reply onto nested immutable data classes through Jackson creator
 * constructors, so absent nullable sections become null.
 */
package gaia.sdk.knowr

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class KnowrResponse @JsonCreator constructor(
  @JsonProperty("data")
  val data: Data?,

  @JsonProperty("logs")
  val logs: Map<String, List<String>>?,

  @JsonProperty("errors")
  val errors: List<String>?
) {
  data class Data @JsonCreator constructor(
    @JsonProperty("byom")
    val byom: Byom?
  )

  data class Byom @JsonCreator constructor(
    @JsonProperty("twoClassClassification")
    val twoClassClassification: List<TwoClassClassification>?
  )

  /**
   * The two predictions are the only non-nullable fields in the reply tree.
   */
  data class TwoClassClassification @JsonCreator constructor(
    @JsonProperty("predictionClass1")
    val predictionClass1: Double,
    @JsonProperty("predictionClass2")
    val predictionClass2: Double
  )
}
