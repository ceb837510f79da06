/*
 * Adapts back-navigation events to a BackHandlerHost: each handle method forwards to the matching
 * host callback, so the host hears of start, progress, completion and cancellation. The handler is
 * built disabled with the given info. Progress events are wrapped in a NavigationEventAdapter
 * before delivery.
 */
package app.navigation;

import app.activity.NavigationEventAdapter;
import app.coroutines.BackHandlerHost;
import app.navigationevent.NavigationEvent;
import app.navigationevent.NavigationEventHandler;
import app.navigationevent.NavigationEventInfo;

public final class DispatcherBackCallback extends NavigationEventHandler {

    public final BackHandlerHost dispatcher;

    public DispatcherBackCallback(BackHandlerHost dispatcher, NavigationEventInfo initialInfo) {
        this.dispatcher = dispatcher;
        info = initialInfo;
        enabled = false;
    }

    @Override
    public void handleCancelled() {
        dispatcher.onCancelled();
    }

    @Override
    public void handleCompleted() {
        dispatcher.onCompleted();
    }

    @Override
    public void handleProgressed(NavigationEvent event) {
        // A new adapter is built for each progress event rather than reused.
        NavigationEventAdapter adapter = new NavigationEventAdapter(event);
        dispatcher.onProgressed(adapter);
    }

    @Override
    public void handleStarted(NavigationEvent event) {
        // getClass throws NullPointerException on a null event, so the host is told of a start
        // only for a real event.
        event.getClass();
        dispatcher.onStarted();
    }
}
