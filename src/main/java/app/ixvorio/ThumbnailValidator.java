/*
 * Checks that a byte array is a small JPEG thumbnail without metadata. It returns normally on
 * success and throws IllegalArgumentException with a Chinese message otherwise. It walks the
 * marker segments after SOI until a start-of-scan or end-of-image marker, and checks the SOF0-SOF2
 * dimensions along the way. It requires exactly one such frame header and a scan.
 */
package app.ixvorio;


public abstract class ThumbnailValidator {
   // Accepts only a JPEG with one frame of at most 320px per side, a scan, and no metadata segments
   public static final void requireCleanThumbnail(byte[] bytes) {
      bytes.getClass();
      int length = bytes.length;
      // These are the same 4 to 524288 byte bounds the cleaner applies before calling this.
      if (4 <= length && length < 524289) {
         boolean foundScan = false;
         // The array must begin with FF D8 and end with FF D9, where -39 is 0xD9 as a signed byte.
         if (u8(bytes, 0) == 255 && u8(bytes, 1) == 216 && u8(bytes, bytes.length - 2) == 255) {
            if (bytes.length == 0) {
               throw new java.util.NoSuchElementException("Array is empty.");
            }

            if (bytes[bytes.length - 1] == -39) {
               boolean foundFrame = false;
               int markerStart = 2;

               while (markerStart + 1 < bytes.length) {
                  if (u8(bytes, markerStart) != 255) {
                     throw new IllegalArgumentException("无效的 JPEG 缩略图");
                  }

                  while (markerStart < bytes.length && u8(bytes, markerStart) == 255) {
                     ++markerStart;
                  }

                  if (markerStart >= bytes.length) {
                     throw new IllegalArgumentException("无效的 JPEG 缩略图");
                  }

                  int segmentStart = markerStart + 1;
                  int marker = u8(bytes, markerStart);
                  // Checking stops at the first SOS, and the compressed data after it is not
                  // inspected.
                  if (marker == 218) {
                     foundScan = true;
                     break;
                  }

                  // An EOI before any scan leaves foundScan false, so the final check throws.
                  if (marker == 217) {
                     break;
                  }

                  if (marker != 1 && (208 > marker || marker >= 216)) {
                     if (markerStart + 3 <= bytes.length) {
                        int segmentLength = u8(bytes, segmentStart) * 256 + u8(bytes, markerStart + 2);
                        // Any APP1-APP15 (0xE1-0xEF) or comment (0xFE) segment fails here, as does
                        // a length under 2 or past the end. APP0 (0xE0) passes.
                        if (segmentLength >= 2 && segmentStart + segmentLength <= bytes.length
                              && (225 > marker || marker >= 240) && marker != 254) {
                           // SOF0 to SOF2 carry the frame height and width
                           if (kotlin.collections.ArraysKt.toSet(new Integer[]{192, 193, 194}).contains(marker)) {
                              if (segmentLength < 8) {
                                 throw new IllegalArgumentException("无效的 JPEG 尺寸");
                              }

                              // After the two length bytes come one precision byte, then height
                              // and width. Example: FF C0 00 11 08 00 F0 01 40 gives height 240
                              // and width 320, which passes.
                              int frameHeight = u8(bytes, markerStart + 4) * 256 + u8(bytes, markerStart + 5);
                              int frameWidth = u8(bytes, markerStart + 6) * 256 + u8(bytes, markerStart + 7);
                              // Each side must be 1 to 320, and a second SOF0-SOF2 header throws
                              // with the same message.
                              if (1 > frameWidth || frameWidth >= 321 || 1 > frameHeight || frameHeight >= 321 || foundFrame) {
                                 throw new IllegalArgumentException("缩略图最长边不能超过 320px");
                              }

                              foundFrame = true;
                           }

                           markerStart = segmentStart + segmentLength;
                           continue;
                        }

                        throw new IllegalArgumentException("缩略图包含元数据或格式无效");
                     }

                     throw new IllegalArgumentException("无效的 JPEG 缩略图");
                  }

                  // Standalone markers (TEM, RST0-RST7) are stepped over without reading a length.
                  markerStart = segmentStart;
               }

               if (foundFrame && foundScan) {
                  return;
               }

               throw new IllegalArgumentException("无效的 JPEG 缩略图");
            }
         }
      }

      throw new IllegalArgumentException("仅支持 320px 的无元数据 JPEG 缩略图");
   }

   private static final int u8(byte[] bytes, int index) {
      return bytes[index] & 255;
   }
}
