/*
 * Empty abstract base for ActionProvider.VisibilityListener; concrete subclasses must supply the
 * listener's callback.
 */
package app.menu;

import android.view.ActionProvider;

public abstract class VisibilityListenerBase implements ActionProvider.VisibilityListener {
}
