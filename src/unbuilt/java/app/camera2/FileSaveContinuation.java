/*
 * Holds the saved output file, result and label while finishImportedFile is suspended, and passes
 * itself back into that method when resumed.
 */
package app.camera2;

import java.io.File;

public final class FileSaveContinuation extends a.oc.c {
    public File outputFile;
    public Object result;
    public int label;
    public final CameraOriginalRepository repository;

    public FileSaveContinuation(CameraOriginalRepository repository, a.oc.c completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label and keeps its lower bits; for example, 1 becomes
        // Integer.MIN_VALUE | 1.
        this.label |= Integer.MIN_VALUE;
        return this.repository.finishImportedFile(null, null, null, null, this);
    }
}
