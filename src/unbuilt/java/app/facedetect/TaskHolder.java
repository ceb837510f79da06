/*
 * A TaskBase whose own ApiClient is created when the holder is constructed.
 */
package app.facedetect;

public final class TaskHolder extends TaskBase {
    public final ApiClient result = new ApiClient();
}
