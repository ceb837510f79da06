/*
 * Holds one shared instance, INSTANCE, which CodecController exposes as its Companion constant.
 */
package app.codec;

public final class CodecCompanion {
    public static final CodecCompanion INSTANCE = new CodecCompanion();
}
