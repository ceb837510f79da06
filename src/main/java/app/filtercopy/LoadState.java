/*
 * Three load phases; ProcessingWatcher acts only while the state equals Processing.
 */
package app.filtercopy;

public enum LoadState {
    Idle,
    Loading,
    Processing;

    LoadState() {
    }
}
