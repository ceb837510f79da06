/*
 * Declares the same five stage names as CodecPhase, but as a separate type, so values of one
 * cannot be used where the other is expected.
 */
package app.codec;

public enum CodecState {
    IDLE, CONFIGURED, STARTED, STOPPED, RELEASED
}
