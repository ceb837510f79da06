/*
 * Checked exception that carries the message ImageCodec reports when decoding or encoding an image
 * fails.
 */
package app.filter3;

public final class ImageException extends Exception {
    public ImageException(String message) {
        super(message);
    }
}
