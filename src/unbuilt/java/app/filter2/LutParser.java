/*
 * Turns a byte buffer into a Lut3D. parse looks at the first four bytes. If they match the magic
 * it goes straight to parseLut; otherwise parseKeyed XORs the whole buffer with a repeating 8-byte
 * key and passes the result to parseLut. parseLut checks an 8-byte header, then reads size³ RGB
 * triples at 8 or 16 bits and normalises each one to 0..1.
 */
package app.filter2;

import app.lut.LutFormatException;

/**
 * LUT 解析：
 *
 * - 以 `FDXL` 开头：直接按 `FDXL + 版本/采样数/通道/位深` 的头解析。
 * - 其他数据：先用 8 字节循环密钥异或还原，再按同一格式解析。
 */
public final class LutParser {

    public static Lut3D parse(byte[] data) throws LutFormatException {
        if (data.length >= 4
                && data[0] == (byte) 0x46    // 'F'
                && data[1] == (byte) 0x44    // 'D'
                && data[2] == (byte) 0x58    // 'X'
                && data[3] == (byte) 0x4C) { // 'L'
            return parseLut(data);
        }
        // Buffers shorter than four bytes also take this path, and parseLut then rejects them as
        // invalidHeader unless the XOR step produces a valid header.
        return parseKeyed(data);
    }

    public static Lut3D parseKeyed(byte[] data) throws LutFormatException {
        byte[] keyBytes = new byte[]{
                'K', 'E', 'Y', '0', 'K', 'E', 'Y', '1'
        };
        byte[] decoded = new byte[data.length];
        for (int i = 0; i < decoded.length; i++) {
            // Byte i is XORed with key byte i mod 8, and the output has the same length as the
            // input.
            int keyByte = keyBytes[i % keyBytes.length] & 0xFF;
            decoded[i] = (byte) ((int) (data[i] & 0xFF) ^ keyByte);
        }
        return parseLut(decoded);
    }

    public static Lut3D parseLut(byte[] data) throws LutFormatException {
        if (data.length < 8) throw new LutFormatException("invalidHeader");
        if (data[0] != (byte) 0x46   // 'F'
                || data[1] != (byte) 0x44  // 'D'
                || data[2] != (byte) 0x58  // 'X'
                || data[3] != (byte) 0x4C) { // 'L'
            throw new LutFormatException("invalidHeader");
        }

        // Header layout: bytes 0-3 are the magic, 4 the version (must be 1), 5 the grid size, 6
        // the channel count (must be 3), and 7 the bit depth (8 or 16).
        int version = data[4] & 0xFF;
        if (version != 1) throw new LutFormatException("unsupportedVersion(" + version + ")");

        int size = data[5] & 0xFF;
        int channels = data[6] & 0xFF;
        if (channels != 3) throw new LutFormatException("unsupportedChannels(" + channels + ")");

        int precisionBits = data[7] & 0xFF;
        if (precisionBits != 8 && precisionBits != 16) {
            throw new LutFormatException("unsupportedPrecision(" + precisionBits + ")");
        }

        // The size is checked after the channel and precision checks, so a file with several
        // faults reports the first failing check in this order.
        if (size < 2 || size >= 66) {
            throw new LutFormatException("invalidHeader");
        }

        // For size 33 this gives 33*33*33*3 = 107811 samples, which need 215622 bytes at 16 bits
        // plus the 8 header bytes; any extra bytes at the end are ignored.
        int expectedSamples = size * size * size * 3;
        int bytesPerSample = precisionBits == 16 ? 2 : 1;
        int expectedBytes = expectedSamples * bytesPerSample;
        if (data.length < 8 + expectedBytes) {
            throw new LutFormatException("truncated");
        }

        float[] table = new float[expectedSamples];
        float denom = precisionBits == 16 ? 65535f : 255f;

        int offset = 8;
        for (int i = 0; i < table.length; i++) {
            if (precisionBits == 16) {
                // 16-bit samples are little-endian, low byte first, and are divided by 65535, so
                // 0xFFFF becomes 1.0.
                int low = data[offset] & 0xFF;
                int high = data[offset + 1] & 0xFF;
                table[i] = (float)(low | (high << 8)) / denom;
                offset += 2;
            } else {
                table[i] = (float)(data[offset] & 0xFF) / denom;
                offset += 1;
            }
        }

        // The table keeps the samples in file order, three per grid point.
        return new Lut3D(size, table);
    }
}
