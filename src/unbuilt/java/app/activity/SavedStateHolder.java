/*
 * Mutable holder that pairs a SavedEntry with an int index.
 */
package app.activity;

import app.saved.SavedEntry;

public final class SavedStateHolder {
    public SavedEntry saved;
    public int index;
}
