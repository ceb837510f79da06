/*
 * Mutable pair of primary and secondary ResultHolder values, both initially null.
 */
package a.usecase;

import app.camera.pipeline.ResultHolder;

public final class StreamSpecPair {
    public ResultHolder primary;
    public ResultHolder secondary;
}
