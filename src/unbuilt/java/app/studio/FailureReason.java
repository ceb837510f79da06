/*
 * Lists the four failure kinds: Decode, TooLarge, Render and Save.
 */
package app.studio;

public enum FailureReason {
    Decode,
    TooLarge,
    Render,
    Save
}
