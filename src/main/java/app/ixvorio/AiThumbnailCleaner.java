/*
 * Removes APPn and comment segments from a small JPEG while keeping every other header segment and
 * all bytes from the start of scan onward. The result then goes through
 * ThumbnailValidator.requireCleanThumbnail. Segments are walked in order from offset 2, and any
 * malformed layout throws IllegalArgumentException.
 */
package app.ixvorio;

import java.io.ByteArrayOutputStream;

public abstract class AiThumbnailCleaner {
   // Copies the JPEG up to its image data, dropping APPn (0xE0-0xEF) and comment segments
   public static final byte[] cleanAiThumbnail(byte[] bytes) {
      // Calling getClass only forces a NullPointerException for a null array.
      bytes.getClass();
      int length = bytes.length;
      // Accepted input is 4 to 524288 bytes long and starts with the FF D8 start-of-image marker.
      if (4 <= length && length < 524289 && u8(bytes, 0) == 255 && u8(bytes, 1) == 216) {
         ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
         out.write(bytes, 0, 2);
         int segmentStart = 2;

         // If the bytes run out before a start-of-scan marker, the loop ends and reaches the final
         // throw.
         while (segmentStart + 1 < bytes.length) {
            if (u8(bytes, segmentStart) != 255) {
               throw new IllegalArgumentException("无效的 JPEG 缩略图");
            }

            // Skip fill bytes before the marker
            int markerStart = segmentStart;
            while (markerStart < bytes.length && u8(bytes, markerStart) == 255) {
               ++markerStart;
            }

            if (markerStart >= bytes.length) {
               throw new IllegalArgumentException("无效的 JPEG 缩略图");
            }

            int segmentEnd = markerStart + 1;
            int marker = u8(bytes, markerStart);
            if (marker == 218) {
               // Start of scan: everything from here on is image data
               out.write(bytes, segmentStart, bytes.length - segmentStart);
               byte[] cleaned = out.toByteArray();
               // The output can still be rejected here if it lacks exactly one SOF0-SOF2 frame
               // header of at most 320px per side.
               ThumbnailValidator.requireCleanThumbnail(cleaned);
               return cleaned;
            }

            // An end-of-image marker before any scan means there is no image data to keep.
            if (marker == 217) {
               throw new IllegalArgumentException("无效的 JPEG 缩略图");
            }

            // TEM (0x01) and RST0-RST7 (0xD0-0xD7) carry no length, so only their marker is
            // copied. Every other marker is followed by a big-endian length that counts its own
            // two bytes.
            if (marker != 1 && (208 > marker || marker >= 216)) {
               if (markerStart + 3 > bytes.length) {
                  throw new IllegalArgumentException("无效的 JPEG 缩略图");
               }

               // Example: FF E1 01 02 gives 1*256+2 = 258, so the segment ends 258 bytes past the
               // marker byte.
               int segmentLength = u8(bytes, segmentEnd) * 256 + u8(bytes, markerStart + 2);
               if (segmentLength < 2 || segmentEnd + segmentLength > bytes.length) {
                  throw new IllegalArgumentException("无效的 JPEG 缩略图");
               }

               segmentEnd += segmentLength;
               // A dropped segment is still stepped over, because segmentStart moves to segmentEnd
               // either way.
               if ((224 > marker || marker >= 240) && marker != 254) {
                  out.write(bytes, segmentStart, segmentEnd - segmentStart);
               }
            } else {
               out.write(bytes, segmentStart, segmentEnd - segmentStart);
            }

            segmentStart = segmentEnd;
         }

         throw new IllegalArgumentException("无效的 JPEG 缩略图");
      } else {
         throw new IllegalArgumentException("无效的 JPEG 缩略图");
      }
   }

   private static final int u8(byte[] bytes, int index) {
      return bytes[index] & 255;
   }
}
