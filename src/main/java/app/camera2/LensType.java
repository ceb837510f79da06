/*
 * Declares four lens kinds, in the order Wide, Crop, UltraWide, Telephoto.
 */
package app.camera2;

public enum LensType {
    Wide,
    Crop,
    UltraWide,
    Telephoto
}
