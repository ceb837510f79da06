/*
 * Immutable pair of a result listener (first) and the RestorableSource (second) that
 * ResultRegistry uses to parse the result.
 */
package app.activity;

import app.camera.RestorableSource;
import app.hue.preset.ListenerWrapper;

public final class ResultPair {
    public final RestorableSource second;
    public final ListenerWrapper first;

    public ResultPair(ListenerWrapper listenerWrapper, RestorableSource restorableSource) {
        this.first = listenerWrapper;
        this.second = restorableSource;
    }
}
