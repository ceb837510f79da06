/*
 * Registers and unregisters a BackHandlerHost with whichever back dispatcher was supplied,
 * preferring the NavigationEventDispatcher when both exist. With that dispatcher the host's
 * navigationCallback is added directly. Otherwise the host's backPressedCallback is wrapped into a
 * navigation-event handler and added to the dispatcher of the OnBackPressedDispatcher's owner.
 * removeCallback checks the fields in the same order, so a host is removed the same way it was
 * added.
 */
package app.navigation;

import app.activity.BackEventBlock;
import app.activity.BackPressedCallbackBase;
import app.activity.NavigationEventCallback;
import app.activity.OnBackPressedCallback;
import app.activity.OnBackPressedDispatcher;
import app.coroutines.BackHandlerHost;
import app.layout.adapter.Logger;
import app.navigationevent.NavigationEventDispatcher;

public final class NavigationBackDispatcher {

    public final NavigationEventDispatcher navigationEventDispatcher;
    public final OnBackPressedDispatcher onBackPressedDispatcher;

    public NavigationBackDispatcher(NavigationEventDispatcher navigationEventDispatcher, OnBackPressedDispatcher onBackPressedDispatcher) {
        this.navigationEventDispatcher = navigationEventDispatcher;
        this.onBackPressedDispatcher = onBackPressedDispatcher;
        // Rejects the case where both are null; since the fields are final, the Unreachable
        // branches below cannot be hit through this constructor.
        if ((this.navigationEventDispatcher == null) && (this.onBackPressedDispatcher == null)) {
            Logger.failRequirement("At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null.");
            throw null;
        }
    }

    public void addCallback(BackHandlerHost callback) {
        if (navigationEventDispatcher != null) {
            // The cast requires navigationCallback to be a DispatcherBackCallback; any other type
            // throws ClassCastException.
            NavigationEventDispatcher.addHandler(navigationEventDispatcher, (DispatcherBackCallback) callback.navigationCallback);
        } else if (onBackPressedDispatcher != null) {
            // Wrap the back-pressed callback in a handler and register it with the activity's dispatcher
            BackPressedCallbackBase backPressedCallback = (OnBackPressedCallback) callback.backPressedCallback;
            // The wrapper is built fresh on each add and not kept here; removal later goes through
            // the OnBackPressedCallback's own remove.
            NavigationEventCallback handler = backPressedCallback.createNavigationEventHandler$activity(new BackEventBlock(backPressedCallback, null));
            NavigationEventDispatcher.addHandler(onBackPressedDispatcher.getDispatcherOwner().navigationEventDispatcher, handler);
        } else {
            Logger.failCheck("Unreachable");
        }
    }

    public void removeCallback(BackHandlerHost callback) {
        // Same preference as addCallback: with both dispatchers present, only the navigation-event
        // handler is removed.
        if (navigationEventDispatcher != null) {
            ((DispatcherBackCallback) callback.navigationCallback).remove();
        } else if (onBackPressedDispatcher != null) {
            ((OnBackPressedCallback) callback.backPressedCallback).remove();
        } else {
            Logger.failCheck("Unreachable");
        }
    }
}
