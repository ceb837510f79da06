package app.util;

import android.media.AudioFormat;

import app.audio.AudioConfig;
import app.audio.AudioFormat2;
import app.media.MediaUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class AudioUtil {
   /**
    * Reads the next sample in {@code buffer}. Floating-point output is scaled to the range [-1, 1],
    * 16-bit output to the range of a short.
    *
    * @param buffer The buffer whose next sample should be read.
    * @param inputIs16Bit Whether {@code buffer} has 16-bit data. If false, {@code buffer} has
    *     floating-point data.
    * @param outputIs16Bit True if the input will be returned as 16-bit. If false, the input will
    *     be returned as floating-point.
    * @return The next sample.
    */
   public static  float readSample(ByteBuffer buffer, boolean inputIs16Bit, boolean outputIs16Bit) {
      // Input 16-bit values are read unscaled. Float input is assumed to lie in [-1, 1].
      if (outputIs16Bit) {
         if (inputIs16Bit) {
            return buffer.getShort();
         } else {
            // Input is in *floating point 32*, output is in 16-bit
            float sample = buffer.getFloat();
            // Negatives scale by 0x8000 and positives by 0x7FFF, so -1 maps to -32768 and 1 to
            // 32767. For example, 0.5 becomes 16383.5.
            sample *= sample < 0 ? 0x8000 : 0x7FFF;
            // Float input outside [-1, 1] is clamped here, so 1.5 becomes 32767 and does not wrap.
            return MediaUtil.constrainValue(sample, -0x8000, 0x7FFF);
         }
      } else {
         if (inputIs16Bit) {
            float sample = buffer.getShort();
            // This is the inverse of the float-to-short scaling: -32768 gives -1 and 32767 gives
            // 1.
            return sample / (sample < 0 ? 0x8000 : 0x7FFF);
         } else {
            return buffer.getFloat();
         }
      }
   }

   /**
    * Whether the given {@link AudioFormat2} is a supported processing format.
    *
    * @param format The {@link AudioFormat2} to check.
    * @return Whether the given {@link AudioFormat2} is a supported processing format.
    */
   public static  boolean isSupportedFormat(AudioFormat2 format) {
      if (format.sampleRate == -1) {
         return false;
      }
      if (format.channelCount == -1) {
         return false;
      }
      // Only 16-bit PCM and float PCM pass. A rate or channel count of -1 fails before the
      // encoding is checked.
      int encoding = format.encoding;
      return encoding == AudioFormat.ENCODING_PCM_16BIT || encoding == AudioFormat.ENCODING_PCM_FLOAT;
   }

   /**
    * Mixes {@code sampleCount} frames from {@code buffer} into {@code outputBuffer} using the
    * config's matrix. With {@code accumulate}, the samples already in the output are added to.
    */
   public static void applyMixMatrix(ByteBuffer buffer, AudioFormat2 inputFormat,
                                     ByteBuffer outputBuffer, AudioFormat2 outputFormat, AudioConfig config,
                                     int sampleCount, boolean accumulate) {
      // Channel counts come from the config, not the formats. The matrix is indexed [in k][out j]
      // as k * outputChannels + j. For 2 in and 1 out, the weights are matrix[0] and matrix[1].
      int inputChannels = config.inputChannels;
      int outputChannels = config.outputChannels;
      boolean inputIs16Bit = inputFormat.encoding == AudioFormat.ENCODING_PCM_16BIT;
      boolean outputIs16Bit = outputFormat.encoding == AudioFormat.ENCODING_PCM_16BIT;
      float[] inputSamples = new float[inputChannels];
      float[] outputSamples = new float[outputChannels];
      for (int i = 0; i < sampleCount; i++) {
         if (accumulate) {
            // The existing output frame is read, then the position is rewound so the mixed frame
            // overwrites it in place.
            int outputBufferPosition = outputBuffer.position();
            for (int j = 0; j < outputChannels; j++) {
               float input = readSample(outputBuffer, outputIs16Bit, outputIs16Bit);
               outputSamples[j] = input;
            }
            ((Buffer) outputBuffer).position(outputBufferPosition);
         }
         for (int j = 0; j < inputChannels; j++) {
            // Input is converted to the output's scale so matrix products add in output units.
            float input = readSample(buffer, inputIs16Bit, outputIs16Bit);
            inputSamples[j] = input;
         }
         for (int j = 0; j < outputChannels; j++) {
            for (int k = 0; k < inputChannels; k++) {
               outputSamples[j] += inputSamples[k] * config.matrix[k * outputChannels + j];
            }
            if (outputIs16Bit) {
               float output = MediaUtil.constrainValue(outputSamples[j], -0x8000, 0x7FFF);
               outputBuffer.putShort((short) output);
            } else {
               outputBuffer.putFloat(MediaUtil.constrainValue(outputSamples[j], -1, 1));
            }
            // This resets the slot so the next frame starts from zero when not accumulating.
            outputSamples[j] = 0;
         }
      }
   }
}
