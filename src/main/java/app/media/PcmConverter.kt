/*
 * Wraps recorded 16 kHz mono PCM16 samples in a WAV file with the plain 44-byte header (RIFF,
 * "fmt ", "data") that the speech-to-text request takes.
 */
package app.media

import java.nio.ByteBuffer
import java.nio.ByteOrder

object PcmConverter {
    @JvmStatic
    fun convert(pcm: ByteArray): ByteArray {
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(16000 * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(pcm.size)
        return header.array() + pcm
    }
}
