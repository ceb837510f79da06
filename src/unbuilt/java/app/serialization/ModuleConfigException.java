/*
 * IllegalArgumentException subtype carrying only a message; it adds no state.
 */
package app.serialization;

public final class ModuleConfigException extends IllegalArgumentException {
    public ModuleConfigException(String message) {
        super(message);
    }
}
