/*
 * Callback that receives each dispatched Event.
 */
package app.camera.format;

public interface EventHandler {
    void handle(Event event);
}
