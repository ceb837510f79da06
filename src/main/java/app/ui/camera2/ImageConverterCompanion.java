/*
 * Empty type; ImageConverter holds a single shared instance of it in a static field.
 */
package app.ui.camera2;

public final class ImageConverterCompanion {
}
