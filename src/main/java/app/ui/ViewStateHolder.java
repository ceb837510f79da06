/*
 * Mutable slot holding the activity result launcher that ScreenCallback sets.
 */
package app.ui;

import androidx.activity.result.ActivityResultLauncher;

public final class ViewStateHolder {
    public ActivityResultLauncher state;
}
