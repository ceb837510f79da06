/*
 * Empty holder type, of which FrameBitmapConverter keeps one static instance.
 */
package app.camera2;

public final class ConverterCompanion {
}
