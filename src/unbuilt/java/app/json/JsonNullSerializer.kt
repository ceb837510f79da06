/*
 * Encodes JsonNull as a bare null literal and decodes only a null literal back into JsonNull,
 * throwing on any other token; both directions call the JSON codec checks first.
 */
package app.json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull

internal object JsonNullSerializer : KSerializer<JsonNull> {
  @OptIn(InternalSerializationApi::class)
  override val descriptor: SerialDescriptor =
    buildSerialDescriptor("kotlinx.serialization.json.JsonNull", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): JsonNull {
    decoder.verifyJsonDecoder()
    // decodeNotNullMark returns false when the next token is null, which decodeNull then consumes.
    if (!decoder.decodeNotNullMark()) {
      decoder.decodeNull()
      return JsonNull
    }
    throw decodingExceptionOf("Expected 'null' literal")
  }

  override fun serialize(
    encoder: Encoder,
    value: JsonNull,
  ) {
    encoder.verifyJsonEncoder()
    encoder.encodeNull()
  }
}
