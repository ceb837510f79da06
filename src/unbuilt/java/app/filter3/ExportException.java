/*
 * Checked exception that carries the message MediaSaver reports when a save to the photo
 * collection fails or its input is empty.
 */
package app.filter3;

public final class ExportException extends Exception {
    public ExportException(String message) {
        super(message);
    }
}
