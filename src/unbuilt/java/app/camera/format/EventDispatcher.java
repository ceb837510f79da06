/*
 * Forwards each event, in list order, to its handlers, which start as a single LogEventEncoder.
 */
package app.camera.format;

import android.content.Context;

import java.util.ArrayList;

public final class EventDispatcher implements EventHandler {
    public final ArrayList listeners;

    public EventDispatcher(Context context, ConfigSpec spec) {
        this.listeners = new ArrayList();
        // A null spec throws NullPointerException here, before the encoder is built.
        spec.getClass();
        this.listeners.add(new LogEventEncoder(context, spec));
    }

    @Override
    public final void handle(Event event) {
        ArrayList list = this.listeners;
        int i = 0;
        // Size is read once, so a handler added during dispatch is not called for this event.
        for (int n = list.size(); i < n; i++) {
            EventHandler handler = (EventHandler) list.get(i);
            handler.handle(event);
        }
    }
}
