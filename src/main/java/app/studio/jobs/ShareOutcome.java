/*
 * Result labels for a save-or-share action, with no payload attached.
 */
package app.studio.jobs;

public enum ShareOutcome {
    Saved,
    Shared,
    SaveFailed,
    Failed,
}
