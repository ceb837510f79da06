package app.grade;

import java.io.File;

/**
 * Pairs the output file with a value fixed at construction.
 */
public final class OutputTarget {
    public final File file;
    public final a.md.r metadata;

    public OutputTarget(File file, a.md.r metadata) {
        this.file = file;
        this.metadata = metadata;
    }
}
