/*
 * Offers two helpers over a ProjectRepository. One creates a file only when it is absent. The
 * other deletes a directory's contents depth-first: it lists the children, recurses into
 * subdirectories before deleting each child, keeps going past failures, and rethrows the first
 * IOException once every child has been tried.
 */
package app.util;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public abstract class FileSystemUtil {
    public static void createFileIfAbsent(app.io.ProjectRepository fileSystem, app.io.FileLocation path) {
        // When the path already exists, nothing is opened or changed.
        if (!fileSystem.exists(path)) {
            // The sink is opened and closed at once, so no bytes are written through it; the open
            // alone is what brings the file into being.
            Closeable closeable = fileSystem.sink(path);
            try {
                closeable.close();
            } catch (RuntimeException e) {
                // Runtime exceptions from close propagate. Any checked exception from close is
                // dropped.
                throw e;
            } catch (Exception e) {
            }
            return;
        }
    }

    public static final void deleteRecursively(app.io.ProjectRepository fileSystem, app.io.FileLocation directory) {
        try {
            List list;
            try {
                // The false branches let the checked exceptions be caught below.
                if (false) {
                    throw (FileNotFoundException) null;
                }
                // Only the directory's immediate children are listed; deeper levels are reached by
                // recursion.
                list = fileSystem.list(directory);
            } catch (FileNotFoundException e) {
                // A missing directory counts as nothing to delete and returns quietly.
                return;
            }
            IOException firstFailure = null;
            for (app.io.FileLocation child : (List<app.io.FileLocation>) list) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    if (fileSystem.metadata(child).isDirectory) {
                        // A subdirectory's children are removed first, so the delete call that
                        // follows targets an already emptied directory.
                        deleteRecursively(fileSystem, child);
                    }
                    fileSystem.delete(child);
                } catch (IOException e) {
                    // Only the first failure is kept and later ones are discarded. The remaining
                    // children are still attempted.
                    if (firstFailure == null) {
                        firstFailure = e;
                    }
                }
            }
            if (firstFailure != null) {
                throw firstFailure;
            }
        } catch (Throwable thrown) {
            // Any Throwable, including the checked IOException, leaves through sneakyThrow
            // unchanged, even though deleteRecursively declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler asks for no throws
     * clause. The cast is erased at runtime, so the original throwable is thrown as it is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
