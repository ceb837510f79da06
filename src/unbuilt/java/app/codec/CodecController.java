/*
 * Declares what a media muxing backend must offer: adding tracks from a MediaFormat, writing
 * encoded samples described by MediaCodec buffer info, setting the orientation hint, track
 * priority and metadata entries, and the start, stop and release lifecycle. Failures in adding
 * tracks, writing samples, start and stop are reported as CodecException, and failures in metadata
 * writes as IOException.
 */
package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface CodecController {
    CodecCompanion Companion = app.codec.CodecCompanion.INSTANCE;

    void setOrientationHint(int degrees);

    void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) throws CodecException;

    int addTrack(MediaFormat format) throws CodecException;

    void setTrackPriority(int value);

    void setMetadataEntry(int key, String value) throws IOException;

    void release();

    void start() throws CodecException;

    void stop() throws CodecException;
}
