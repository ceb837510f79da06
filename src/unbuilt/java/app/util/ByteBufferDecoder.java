/*
 * Checks that an EncodedBuffer's data is non-null (getClass forces that), array-backed, at
 * position 0 and at array offset 0, then passes the buffer and its data to the subclass's
 * decodeBuffer.
 */
package app.util;

import app.buffer.EncodedBuffer;
import app.decoder.DecodedBitmap;
import java.nio.ByteBuffer;

public abstract class ByteBufferDecoder {

    public abstract DecodedBitmap decodeBuffer(EncodedBuffer buffer, ByteBuffer byteBuffer);

    public DecodedBitmap decode(EncodedBuffer input) {
        ByteBuffer data = input.data;
        data.getClass();
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return decodeBuffer(input, data);
    }
}
