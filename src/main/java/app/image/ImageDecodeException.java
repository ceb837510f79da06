package app.image;

/**
 * An image that can't be decoded or encoded within the size and memory limits; the message is
 * shown to the user as it is.
 */
public final class ImageDecodeException extends RuntimeException {
    public ImageDecodeException(String message) {
        super(message);
    }
}
