/*
 * The phases of the copy flow; ProcessingStateUpdater publishes only during Processing.
 */
package app.ui.filtercopy;

public enum CopyState {
    Idle,
    Loading,
    Processing;
}
