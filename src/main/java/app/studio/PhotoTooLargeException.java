/*
 * Checked exception whose fixed message gives the photo size limit as 62914560 bytes, which is 60
 * × 1024 × 1024, or 60 MiB.
 */
package app.studio;

public final class PhotoTooLargeException extends Exception {
    public PhotoTooLargeException() {
        super("photo exceeds 62914560 bytes");
    }
}
