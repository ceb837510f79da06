/*
 * Stand-in for CameraX's VideoRecordEvent (androidx.camera.video, not served here): what a
 * recording reports to its listener: Start, Status with the recorded time, and Finalize with an
 * error code.
 */
package androidx.camera.video;

public abstract class VideoRecordEvent {
    private final RecordingStats stats;

    VideoRecordEvent(RecordingStats stats) {
        this.stats = stats;
    }

    public RecordingStats getRecordingStats() {
        return stats;
    }

    public static final class Start extends VideoRecordEvent {
        Start(RecordingStats stats) {
            super(stats);
        }
    }

    public static final class Status extends VideoRecordEvent {
        Status(RecordingStats stats) {
            super(stats);
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_ENCODING_FAILED = 6;
        public static final int ERROR_NO_VALID_DATA = 8;

        private final int error;

        Finalize(RecordingStats stats, int error) {
            super(stats);
            this.error = error;
        }

        public int getError() {
            return error;
        }
    }
}
