/*
 * Pairs an output file with a CompletableDeferred for its metadata; both are fixed at construction
 * and exposed as public final fields.
 */
package app.grade;

import java.io.File;

import kotlinx.coroutines.CompletableDeferred;

public final class OutputTarget {
    public final File file;
    public final CompletableDeferred metadata;

    public OutputTarget(File file, CompletableDeferred metadata) {
        this.file = file;
        this.metadata = metadata;
    }
}
