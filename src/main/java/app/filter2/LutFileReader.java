/*
 * Turns a byte array into a Lut3D. read parses directly when the four magic bytes are present;
 * otherwise it routes the data through decrypt first. parseLut checks the 8-byte header, reads the
 * samples after it and divides them by 255 or 65535. The Lut3D constructor then validates the
 * table. Every rejection is an IllegalArgumentException carrying a short reason string.
 */
package app.filter2;

/**
 * 查色表文件读取。
 * 布局：magic(4) version(u8) size(u8) channels(u8) precision(u8)，后接 size³·3 个采样（8 位，或 16 位小端）。
 * 不以 magic 开头的数据先按固定密钥逐字节异或再解析。
 */
public final class LutFileReader {
    // 异或密钥，长度 8
    private static final byte[] obfuscationKey = {0, 0, 0, 0, 0, 0, 0, 0};

    public static Lut3D read(byte[] data) {
        // Input shorter than four bytes or with another prefix goes through decrypt; parseLut
        // still rejects it if the result lacks the magic.
        if (data.length < 4 || data[0] != 70 || data[1] != 68 || data[2] != 88 || data[3] != 76) {
            return decrypt(data);
        }
        return parseLut(data);
    }

    public static Lut3D decrypt(byte[] data) {
        int kLen = obfuscationKey.length;
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // i % kLen repeats the key over the whole input, header included.
            out[i] = (byte) ((data[i] ^ obfuscationKey[i % kLen]) & 255);
        }
        return parseLut(out);
    }

    public static Lut3D parseLut(byte[] raw) {
        // Checked before any header byte is read, so short input gives invalidHeader instead of an
        // index exception.
        if (raw.length < 8) {
            throw new IllegalArgumentException("invalidHeader");
        }
        byte[] bytes;
        if (raw[0] == 70 && raw[1] == 68 && raw[2] == 88 && raw[3] == 76) {
            int version = raw[4] & 255;
            if (version != 1) {
                throw new IllegalArgumentException("unsupportedVersion(" + version + ")");
            }
            int size = raw[5] & 255;
            int channels = raw[6] & 255;
            if (channels != 3) {
                throw new IllegalArgumentException("unsupportedChannels(" + channels + ")");
            }
            int precision = raw[7] & 255;
            if (precision != 8 && precision != 16) {
                throw new IllegalArgumentException("unsupportedPrecision(" + precision + ")");
            }
            // size must be 2..65. Example: size 33 at 16-bit precision needs 33³·3·2 = 215622
            // bytes after the header.
            if (2 <= size && size < 66) {
                int count = size * size * size * 3;
                int need = (precision == 16 ? 2 : 1) * count;
                // Bytes past the last sample are ignored.
                if (raw.length >= need + 8) {
                    float scale = precision == 16 ? 65535.0f : 255.0f;
                    float[] table = new float[count];
                    int o = 8;
                    for (int i = 0; i < count; i++) {
                        if (precision == 16) {
                            bytes = raw;
                            // Low byte first, so 0xFFFF gives 1.0 and 0x8000 gives about 0.5.
                            table[i] = (bytes[o] & 255 | ((bytes[o + 1] & 255) << 8)) / scale;
                            o += 2;
                        } else {
                            table[i] = (raw[o] & 255) / scale;
                            o++;
                        }
                    }
                    return new Lut3D(size, table);
                }
                throw new IllegalArgumentException("truncated");
            }
            throw new IllegalArgumentException("invalidHeader");
        }
        throw new IllegalArgumentException("invalidHeader");
    }
}
