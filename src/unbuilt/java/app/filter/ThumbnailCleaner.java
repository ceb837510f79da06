/*
 * Removes APPn and comment segments from a small JPEG thumbnail. It walks the marker segments up
 * to the start of scan, copies everything else, and passes the result to
 * ThumbnailValidator.requireCleanThumbnail before returning it. Any malformed structure is
 * reported through Failures.invalidArgument, and the method then returns null.
 */
package app.filter;

import app.errors.Failures;

import java.io.ByteArrayOutputStream;

public abstract class ThumbnailCleaner {
    private static final int unsignedAt(byte[] bytes, int index) {
        return bytes[index] & 255;
    }

    /**
     * Input must be at least 4 bytes and under 524289 bytes, so at most 524288, and must start
     * with the SOI bytes 0xFF 0xD8. In the loop, i always points at the first fill byte of the
     * next segment.
     */
    public static final byte[] cleanAiThumbnail(byte[] bytes) {
        bytes.getClass();
        int length = bytes.length;
        if (4 > length) {
            Failures.invalidArgument("无效的 JPEG 缩略图");
            return null;
        }
        if (length < 524289 && bytes[0] == -1 && bytes[1] == -40) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bytes.length);
            byteArrayOutputStream.write(bytes, 0, 2);
            int i = 2;
            while (i + 1 < bytes.length) {
                if (unsignedAt(bytes, i) == 255) {
                    int markerIndex = i;
                    // A run of 0xFF fill bytes before a marker is skipped. A stream that ends
                    // inside the run is rejected.
                    while (markerIndex < bytes.length && unsignedAt(bytes, markerIndex) == 255) {
                        markerIndex++;
                    }
                    if (markerIndex >= bytes.length) {
                        Failures.invalidArgument("无效的 JPEG 缩略图");
                        return null;
                    }
                    int segmentStart = markerIndex + 1;
                    int marker = unsignedAt(bytes, markerIndex);
                    // Start of scan: the rest of the stream is copied unchanged
                    if (marker == 218) {
                        // Copying from i keeps the fill bytes and SOS marker together with the
                        // scan data. The validator then checks the output again and fails it if no
                        // frame header was kept.
                        byteArrayOutputStream.write(bytes, i, bytes.length - i);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        ThumbnailValidator.requireCleanThumbnail(byteArray);
                        byteArray.getClass();
                        return byteArray;
                    }
                    // An EOI (217) before any scan means there is no image data, so the input is
                    // rejected.
                    if (marker != 217) {
                        // TEM (1) and RST0-7 (208-215) stand alone with no length field, so only
                        // the fill and marker bytes are copied.
                        if (marker == 1 || (208 <= marker && marker < 216)) {
                            byteArrayOutputStream.write(bytes, i, segmentStart - i);
                            i = segmentStart;
                        } else if (markerIndex + 3 <= bytes.length) {
                            // The big-endian length counts its own two bytes but not the marker.
                            // For example, FF E1 00 10 gives 16, so the segment ends at
                            // markerIndex+17 and i moves there.
                            int segmentLength = unsignedAt(bytes, segmentStart) * 256 + unsignedAt(bytes, markerIndex + 2);
                            if (segmentLength < 2 || segmentStart + segmentLength > bytes.length) {
                                Failures.invalidArgument("无效的 JPEG 缩略图");
                                return null;
                            }
                            // APPn (224-239) and comment (254) segments are dropped
                            if ((224 > marker || marker >= 240) && marker != 254) {
                                byteArrayOutputStream.write(bytes, i, segmentStart + segmentLength - i);
                            }
                            i = segmentStart + segmentLength;
                        } else {
                            Failures.invalidArgument("无效的 JPEG 缩略图");
                            return null;
                        }
                    } else {
                        Failures.invalidArgument("无效的 JPEG 缩略图");
                        return null;
                    }
                } else {
                    // Any byte other than 0xFF where a marker is expected is rejected.
                    Failures.invalidArgument("无效的 JPEG 缩略图");
                    return null;
                }
            }
            // Reaching the end of the data without a start of scan is also rejected.
            Failures.invalidArgument("无效的 JPEG 缩略图");
            return null;
        }
        Failures.invalidArgument("无效的 JPEG 缩略图");
        return null;
    }
}
