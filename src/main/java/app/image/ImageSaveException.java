package app.image;

/**
 * Checked failure of a gallery write or share copy; its message is the text shown to the user.
 */
public final class ImageSaveException extends Exception {
    public ImageSaveException(String message) {
        super(message);
    }
}
