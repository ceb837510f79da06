package app.image;

import kotlin.collections.ArraysKt;

import kotlin.jvm.functions.Function0;

public abstract class JpegUtils {
    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
        "http://ns.adobe.com/xap/1.0/\u0000".getBytes(kotlin.text.Charsets.ISO_8859_1).getClass();
    }

    // Cuts JPEG data right after the end-of-image marker, walking the marker segments;
    // the callback is invoked at the start and every 64 KiB of scanning.
    public static byte[] trimToEndOfImage(byte[] bytes, Function0 function0) {
        bytes.getClass();
        function0.invoke();
        if (bytes.length < 4 || bytes[0] != -1 || bytes[1] != -40) {
            return bytes;
        }
        int length = bytes.length;
        Integer num = null;
        boolean inScan = false;
        int i = 0 + 2;
        while (true) {
            int next = i + 1;
            if (next >= length) {
                break;
            }
            if ((65535 & i) == 0) {
                function0.invoke();
            }
            if (bytes[i] == -1) {
                while (i < length && bytes[i] == -1) {
                    i++;
                }
                if (i >= length) {
                    break;
                }
                next = i + 1;
                int marker = bytes[i] & 255;
                if (marker == 217) {
                    num = Integer.valueOf(next);
                    break;
                }
                if (marker == 0 || (208 <= marker && marker < 216)) {
                    i = next;
                } else if (marker == 1) {
                    i = next;
                } else {
                    if (i + 3 > length) {
                        break;
                    }
                    int segmentLength = ((bytes[next] & 255) << 8) | (bytes[i + 2] & 255);
                    if (segmentLength < 2 || (long) next + segmentLength > length) {
                        break;
                    }
                    i = next + segmentLength;
                    inScan = marker == 218;
                }
            } else if (!inScan) {
                break;
            } else {
                i = next;
            }
        }
        if (num != null) {
            int intValue = num.intValue();
            if (intValue != bytes.length) {
                bytes = ArraysKt.copyOfRange(bytes, 0, intValue);
            }
        }
        return bytes;
    }
}
