/*
 * The two export actions a user can pick; ExportRequestAction starts a different job for each.
 */
package app.video.capture;

public enum ExportChoice {
    Save,
    Share
}
