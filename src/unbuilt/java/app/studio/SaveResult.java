/*
 * Lists four save outcomes: Saved, Shared, SaveFailed and Failed.
 */
package app.studio;

public enum SaveResult {
    Saved,
    Shared,
    SaveFailed,
    Failed
}
