/*
 * Checks that a byte array is a small JPEG thumbnail without metadata by walking its marker
 * segments from SOI to the start of scan. It requires SOI at the start and EOI at the end, exactly
 * one frame header of type 192-194 with both sides between 1 and 320 pixels, and a scan.
 * APP1-APP15 and comment segments are refused. Each rejection goes through
 * Failures.invalidArgument with a message for the kind of problem.
 */
package app.filter;

import app.collections.ArrayOps;
import app.errors.Failures;

public abstract class ThumbnailValidator {
    private static final int unsignedAt(byte[] bytes, int index) {
        return bytes[index] & 255;
    }

    public static final void requireCleanThumbnail(byte[] bytes) {
        bytes.getClass();
        int length = bytes.length;
        // A size outside 4 to 524288 bytes, or a missing SOI 0xFF 0xD8 or trailing EOI 0xFF 0xD9,
        // falls through to the general rejection at the end.
        if (4 <= length && length < 524289) {
            boolean hasScan = false;
            if (bytes[0] == -1 && bytes[1] == -40 && bytes[bytes.length - 2] == -1) {
                if (bytes.length == 0) {
                    Failures.noSuchElement("Array is empty.");
                    return;
                }
                if (bytes[bytes.length - 1] == -39) {
                    boolean hasFrame = false;
                    int i = 2;
                    while (i + 1 < bytes.length) {
                        if (unsignedAt(bytes, i) != 255) {
                            Failures.invalidArgument("无效的 JPEG 缩略图");
                            return;
                        }
                        // After the fill bytes are skipped, i points at the marker byte itself and
                        // segmentStart at the length field.
                        while (i < bytes.length && unsignedAt(bytes, i) == 255) {
                            i++;
                        }
                        if (i >= bytes.length) {
                            Failures.invalidArgument("无效的 JPEG 缩略图");
                            return;
                        }
                        int segmentStart = i + 1;
                        int marker = unsignedAt(bytes, i);
                        if (marker == 218) {
                            hasScan = true;
                            break;
                        }
                        // An EOI before any scan leaves hasScan false, so the final check fails.
                        if (marker == 217) {
                            break;
                        }
                        if (marker != 1 && (208 > marker || marker >= 216)) {
                            if (i + 3 <= bytes.length) {
                                int segmentLength = unsignedAt(bytes, segmentStart) * 256 + unsignedAt(bytes, i + 2);
                                // APP0 (224) is outside the refused range and passes. Markers
                                // 225-239 and 254 are refused as metadata, as are lengths under 2
                                // or lengths that run past the end.
                                if (segmentLength >= 2 && segmentStart + segmentLength <= bytes.length && (225 > marker || marker >= 240) && marker != 254) {
                                    // Frame headers (192-194) carry the image height and width
                                    if (ArrayOps.asCollection(new Integer[]{192, 193, 194}).contains(marker)) {
                                        if (segmentLength < 8) {
                                            Failures.invalidArgument("无效的 JPEG 尺寸");
                                            return;
                                        }
                                        // Height comes before width, each big-endian, after the
                                        // length and one precision byte: i+4..5 and i+6..7. A
                                        // 320x240 frame passes. A side of 321, a side of 0, or a
                                        // second frame header fails.
                                        int height = unsignedAt(bytes, i + 4) * 256 + unsignedAt(bytes, i + 5);
                                        int width = unsignedAt(bytes, i + 6) * 256 + unsignedAt(bytes, i + 7);
                                        if (1 > width || width >= 321 || 1 > height || height >= 321 || hasFrame) {
                                            Failures.invalidArgument("缩略图最长边不能超过 320px");
                                            return;
                                        }
                                        hasFrame = true;
                                    }
                                    i = segmentStart + segmentLength;
                                    continue;
                                }
                                Failures.invalidArgument("缩略图包含元数据或格式无效");
                                return;
                            }
                            Failures.invalidArgument("无效的 JPEG 缩略图");
                            return;
                        }
                        // Standalone markers (TEM, RST0-7) have no length, so the walk steps just
                        // past the marker.
                        i = segmentStart;
                    }
                    // Both a frame header and a scan must have been seen.
                    if (hasFrame && hasScan) {
                        return;
                    }
                    Failures.invalidArgument("无效的 JPEG 缩略图");
                    return;
                }
            }
        }
        Failures.invalidArgument("仅支持 320px 的无元数据 JPEG 缩略图");
    }
}
