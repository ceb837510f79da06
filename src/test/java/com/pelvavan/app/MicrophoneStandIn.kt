package com.pelvavan.app

import android.media.AudioRecord
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.WeakHashMap

/**
 * Puts a microphone in place for Robolectric's AudioRecord: each recording plays the 16-bit PCM WAV
 * file named by the system property pelvavan.microphone.audio from its start, mixed down to mono and
 * taken at the recording's sample rate, as fast as real time passes; past its end, or with no file
 * named, the microphone is silent. Call before the app records (in a test, or the start's test method).
 */
object MicrophoneStandIn {
    private val sources = Collections.synchronizedMap(WeakHashMap<AudioRecord, Source>())

    fun install() {
        // Robolectric asks for the source on every read, so each recording keeps its own.
        ShadowAudioRecord.setSourceProvider { record -> sources.getOrPut(record) { Source(record.sampleRate) } }
    }

    /** The named file's samples, mixed down to mono, and their rate; none when no file is named. */
    private fun sound(): Pair<ShortArray, Int> {
        val path = System.getProperty("pelvavan.microphone.audio") ?: return ShortArray(0) to 1
        val wav = ByteBuffer.wrap(File(path).readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        var channels = 1
        var rate = 0
        var at = 12
        while (at + 8 <= wav.limit()) {
            val id = String(ByteArray(4).also { wav.position(at); wav.get(it) })
            val size = minOf(wav.getInt(at + 4), wav.limit() - at - 8)
            if (id == "fmt ") {
                check(wav.getShort(at + 8).toInt() == 1 && wav.getShort(at + 22).toInt() == 16) { "$path is no 16-bit PCM WAV" }
                channels = wav.getShort(at + 10).toInt()
                rate = wav.getInt(at + 12)
            } else if (id == "data" && rate > 0) {
                return ShortArray(size / 2 / channels) { i ->
                    ((0 until channels).sumOf { c -> wav.getShort(at + 8 + (i * channels + c) * 2).toInt() } / channels).toShort()
                } to rate
            }
            at += 8 + size + (size and 1)
        }
        error("$path is no 16-bit PCM WAV")
    }

    private class Source(private val rate: Int) : ShadowAudioRecord.AudioRecordSource {
        private val sound = sound()
        private var started = 0L
        private var produced = 0L

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            if (started == 0L) started = System.nanoTime()
            val wanted = sizeInBytes / 2
            val due = (System.nanoTime() - started) * rate / 1_000_000_000L - produced
            // A blocking read waits until its samples are due; a non-blocking one takes what is.
            if (isBlocking && due < wanted) Thread.sleep((wanted - due) * 1000L / rate + 1)
            val count = if (isBlocking) wanted else minOf(wanted.toLong(), due).toInt().coerceAtLeast(0)
            val (samples, fileRate) = sound
            for (i in 0 until count) {
                val index = (produced + i) * fileRate / rate
                val value = if (index < samples.size) samples[index.toInt()].toInt() else 0
                audioData[offsetInBytes + 2 * i] = value.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (value shr 8).toByte()
            }
            produced += count
            return count * 2
        }
    }
}
