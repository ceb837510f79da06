/*
 * Static one-call wrappers over Android platform APIs: binding a service with a fixed flag value
 * and an executor for its callbacks, setting two AudioAttributes.Builder options, and turning on
 * TLS session tickets for an SSLSocket. None keeps state, and each forwards its arguments as
 * given.
 */
package app.compose;

import app.service.ServiceBindCallback;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ssl.SSLSockets;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public abstract class ComposeSystemUtil {
    public static boolean bindServiceWithFlags(Context context, Intent intent, Executor executor, ServiceBindCallback callback) {
        return context.bindService(intent, 4225, executor, callback);
    }

    public static void allowCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void muteHapticChannels(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }
}
