/*
 * Reads a PCM16 WAV file (RIFF/WAVE with a "fmt " and a "data" chunk) into its samples, sample
 * rate and channel count, as the speech the server sends back comes.
 */
package app.common

import app.audio.AudioSamples
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Throws IllegalArgumentException for anything but 16-bit PCM in a well-formed RIFF/WAVE file. */
fun decodeWav(bytes: ByteArray): AudioSamples {
    require(bytes.size >= 44)
    require(bytes.copyOfRange(0, 4).decodeToString() == "RIFF" && bytes.copyOfRange(8, 12).decodeToString() == "WAVE")
    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    var offset = 12
    var sampleRate = 0
    var channels = 0
    while (offset + 8 <= bytes.size) {
        val id = bytes.copyOfRange(offset, offset + 4).decodeToString()
        val size = buffer.getInt(offset + 4)
        require(size >= 0 && offset + 8 + size <= bytes.size)
        when (id) {
            "fmt " -> {
                require(size >= 16 && buffer.getShort(offset + 8).toInt() == 1 && buffer.getShort(offset + 22).toInt() == 16)
                channels = buffer.getShort(offset + 10).toInt()
                sampleRate = buffer.getInt(offset + 12)
                require(channels in 1..2 && sampleRate in 8000..48000)
            }
            "data" -> {
                require(channels > 0 && size % (2 * channels) == 0)
                return AudioSamples(bytes.copyOfRange(offset + 8, offset + 8 + size), sampleRate, channels)
            }
        }
        offset += 8 + size + (size and 1)
    }
    throw IllegalArgumentException("WAV data chunk missing")
}
