package app.image;

/**
 * Failure whose message is the text shown for decoding errors; unchecked, so it passes through
 * callbacks such as ImageDecoder's header listener.
 */
public final class ImageException extends RuntimeException {
    public ImageException(String message) {
        super(message);
    }
}
