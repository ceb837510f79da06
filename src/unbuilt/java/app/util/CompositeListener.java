/*
 * Fans each logged event out to a list of EventSinks in insertion order. Construction installs one
 * ContextEventSink built from the context and logging options.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeListener implements EventSink {
    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, MLKitLoggingOptions loggingOptions) {
        // Fails with NullPointerException on null options before any sink is created.
        loggingOptions.getClass();
        this.listeners.add(new ContextEventSink(context, loggingOptions));
    }

    @Override
    public final void onEvent(LoggedEvent event) {
        ArrayList sinks = this.listeners;
        // The size is read once, so a sink appended while an event is being dispatched is not
        // called for that event.
        int size = sinks.size();
        int index = 0;

        while (index < size) {
            Object element = sinks.get(index);
            index++;
            ((EventSink) element).onEvent(event);
        }

    }
}
