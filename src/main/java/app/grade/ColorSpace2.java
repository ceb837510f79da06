package app.grade;

/**
 * VideoRenderer passes REC709 for every frame it draws.
 */
public enum ColorSpace2 {
    SRGB,
    REC709,
    LINEAR
}
