/*
 * Reads an MP4 file's tracks into Android MediaFormat objects, plus the longest track duration and
 * the video size, using jcodec's MP4 demuxer. read first checks that the file is long enough and
 * starts with an ftyp box, then lists every video track before any audio track. The fields are
 * filled by read alone; the shadows only read them afterwards. Any exception while parsing gives
 * null rather than a partly filled result.
 */
package com.pelvavan.app.media;

import android.media.MediaFormat;

import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media parser for the host: Robolectric's media classes only know what a test
 * registers, so the shadows beside this read the tracks of a real MP4 file (as the app's
 * recorder and exporter stand-ins write them) with jcodec.
 */
final class Mp4Media {
    /**
     * Video formats come first, then audio, so an index here is the track index the extractor
     * shadow reports.
     */
    final List<MediaFormat> tracks = new ArrayList<>();
    /**
     * Longest track duration in milliseconds; stays 0 when there are no tracks.
     */
    long durationMs;
    /**
     * Size of the last video track read; 0 when the file has no video track.
     */
    int width;
    int height;

    private Mp4Media() {
    }

    /** Null when the path is no readable MP4 file. */
    static Mp4Media read(String path) {
        File file = path == null ? null : new File(path);
        // Eight bytes is the smallest box header (size and type), so a shorter file can't be MP4.
        if (file == null || !file.isFile() || file.length() < 8) return null;
        try (SeekableByteChannel channel = NIOUtils.readableChannel(file)) {
            // An MP4 file opens with its ftyp box.
            java.nio.ByteBuffer head = java.nio.ByteBuffer.allocate(8);
            channel.read(head);
            // Bytes 4 to 7 of the first box hold its type.
            if (!"ftyp".equals(new String(head.array(), 4, 4, java.nio.charset.StandardCharsets.US_ASCII))) return null;
            // Reading the header moved the channel forward; the demuxer must parse from byte 0.
            channel.setPosition(0);
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(channel);
            Mp4Media media = new Mp4Media();
            for (DemuxerTrack track : demuxer.getVideoTracks()) {
                DemuxerTrackMeta meta = track.getMeta();
                Size size = meta.getVideoCodecMeta().getSize();
                MediaFormat format = MediaFormat.createVideoFormat(mime("video/", meta.getCodec()), size.getWidth(), size.getHeight());
                // Frames divided by seconds, e.g. 300 frames over 10.0 s gives 30 fps; skipped at
                // zero duration to avoid dividing by zero.
                if (meta.getTotalDuration() > 0) format.setFloat(MediaFormat.KEY_FRAME_RATE, (float) (meta.getTotalFrames() / meta.getTotalDuration()));
                media.tracks.add(format);
                media.width = size.getWidth();
                media.height = size.getHeight();
                // Seconds to rounded milliseconds, e.g. 2.0004 s becomes 2000 ms.
                media.durationMs = Math.max(media.durationMs, Math.round(meta.getTotalDuration() * 1000));
            }
            for (DemuxerTrack track : demuxer.getAudioTracks()) {
                DemuxerTrackMeta meta = track.getMeta();
                AudioCodecMeta audio = meta.getAudioCodecMeta();
                media.tracks.add(MediaFormat.createAudioFormat(mime("audio/", meta.getCodec()), audio.getSampleRate(), audio.getChannelCount()));
                media.durationMs = Math.max(media.durationMs, Math.round(meta.getTotalDuration() * 1000));
            }
            return media;
        } catch (Exception notMp4) {
            return null;
        }
    }

    private static String mime(String kind, Codec codec) {
        if (codec == Codec.H264) return "video/avc";
        if (codec == Codec.AAC) return "audio/mp4a-latm";
        if (codec == Codec.PCM) return "audio/raw";
        // Other codecs take the kind prefix and the lowercase enum name, e.g. "video/" and MPEG4
        // give "video/mpeg4".
        return kind + (codec == null ? "unknown" : codec.name().toLowerCase());
    }
}
