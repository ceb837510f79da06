/*
 * Enumerates color spaces; VideoRenderer passes REC709 to its GPU render call.
 */
package app.grade;

public enum VideoColorSpace {
    SRGB,
    REC709,
    LINEAR
}
