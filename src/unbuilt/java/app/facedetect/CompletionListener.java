/*
 * Declares the single callback through which a finished TaskResult is handed on.
 */
package app.facedetect;

public interface CompletionListener {
    void onComplete(TaskResult result);
}
