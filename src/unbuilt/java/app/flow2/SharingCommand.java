/*
 * Three sharing commands; the third pairs stopping with a replay cache reset.
 */
package app.flow2;

public enum SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
