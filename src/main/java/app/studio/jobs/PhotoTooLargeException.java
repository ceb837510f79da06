/*
 * Checked exception whose fixed message states the photo byte ceiling.
 */
package app.studio.jobs;

public final class PhotoTooLargeException extends Exception {
    public PhotoTooLargeException() {
        super("photo exceeds 62914560 bytes");
    }
}
