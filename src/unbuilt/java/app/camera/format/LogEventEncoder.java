/*
 * Encodes a capture event into bytes and sends them through a log transport. The constructor sets
 * up a.z8.g with the context, takes a factory from it and builds the kept transport from
 * EncoderFactory mode 3. handle forwards to logEvent, which resets the event's CaptureEvent flags,
 * wraps the CaptureNode in a SnapshotHolder, encodes it with the encoder LogConfigurator registers
 * for SnapshotHolder, and sends the bytes at VERY_LOW priority.
 */
package app.camera.format;

import app.capture.CaptureEvent;
import app.capture.CaptureNode;
import app.util.EncoderFactory;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LogEventEncoder implements EventHandler {
    public final ConfigSpec options;
    /**
     * Queried with get on every logged event; the result is cast to a.z8.f.
     */
    public final a.ta.o logTransport;

    public LogEventEncoder(Context context, ConfigSpec options) {
        this.options = options;

        a.x8.a_2 settings = a.x8.a_2.e;
        a.z8.g.b(context);
        a.h5.b factory = a.z8.g.a().c(settings);

        if (a.x8.a_2.d.contains(new a.w8.b("json"))) {
            // The instance is not kept.
            new a.ta.o(new EncoderFactory(factory, (byte) 2));
        }
        this.logTransport = new a.ta.o(new EncoderFactory(factory, (byte) 3));
    }

    @Override
    public void handle(Event event) {
        logEvent(event);
    }

    public void logEvent(Event event) {
        ConfigSpec options = this.options;
        // getClass here serves as a null check, throwing NullPointerException when options is
        // null.
        options.getClass();
        a.z8.f transport = (a.z8.f) this.logTransport.get();
        options.getClass();
        LogConfigurator configurator = LogConfigurator.DEFAULT;

        CaptureNode captureNode = (CaptureNode) event.primary;
        ((CaptureEvent) event.secondary).dirty = false;
        // Both flags are reset before the event is wrapped in ResultConfig and set as the node's
        // source.
        CaptureEvent captureEvent = (CaptureEvent) event.secondary;
        captureEvent.cached = Boolean.FALSE;
        captureNode.source = new ResultConfig(captureEvent);

        UnsupportedEncodingException exception;
        try {
            // Never taken; lets the UTF-8 failure handler below compile.
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            // Runs before configure so the configurator is initialised when it fills configEvent.
            LogConfigurator.init();
            SnapshotHolder snapshotHolder = new SnapshotHolder(captureNode);

            Event configEvent = new Event();
            configurator.configure(configEvent);
            // The context gets its own copies of both maps; a primary or secondary that is not a
            // HashMap throws ClassCastException here.
            HashMap objectConfigs = new HashMap((HashMap) configEvent.primary);
            HashMap valueConfigs = new HashMap((HashMap) configEvent.secondary);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                ObjectEncodingContext context = new ObjectEncodingContext(outputStream, objectConfigs, valueConfigs);
                Class eventClass = SnapshotHolder.class;
                // The lookup key is exactly SnapshotHolder.class; with no entry, a.ua.b is thrown
                // naming that class.
                a.ua.a_2 encoder = (a.ua.d) objectConfigs.get(eventClass);

                if (encoder == null) {
                    throw new a.ua.b("No encoder for ".concat(String.valueOf(eventClass)));
                }
                encoder.encode(snapshotHolder, context);
            } catch (IOException ignored) {
            }

            // An IOException during encoding is dropped above, so whatever was written before it
            // is still sent.
            byte[] bytes = outputStream.toByteArray();

            transport.a(new a.w8.a_2(bytes, a.w8.d.VERY_LOW));
            return;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            exception = unsupportedEncodingException;
        }
        // Reached only when an UnsupportedEncodingException was caught, which becomes the cause.
        throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", exception);
    }
}
