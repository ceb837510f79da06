/*
 * Maps a class to an encoder; registration returns a registry for chaining.
 */
package app.codec2;

import app.codec.Encoder;

public interface EncoderRegistry {
   EncoderRegistry registerEncoder(Class clazz, Encoder encoder);
}
