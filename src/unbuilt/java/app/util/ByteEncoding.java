package app.util;

public abstract class ByteEncoding {
        // Writes two encoded characters per byte, from the high byte at startNibble down to endNibble
        public static final void encodeLongToBytes(long v, byte[] bytes, int pos, int startNibble, int endNibble) {
        // Example: startNibble 0 and endNibble 8 cover all eight bytes, highest first, and write
        // 16 bytes from pos.
        for (int index = 7 - startNibble; index >= 8 - endNibble; index--) {
            int byteV = (int)((v >> (index << 3)) & 0xFF);
            int hexPair = a.id.d.a[byteV];
            bytes[pos++] = (byte) (hexPair >> 8);
            bytes[pos++] = (byte) hexPair;
        }
    }

        /**
         * Always throws. index must be inside string, or charAt throws first.
         */
        public static final void throwExpectedChar(int index, String string, String expected) {
        throw new IllegalArgumentException("Expected " + expected + " at index " + index + ", but was '" + string.charAt(index) + "'");
    }
}
