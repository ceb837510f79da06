/*
 * Delegating u file system whose sink first passes a non-null file.c() result to
 * createDirectories, then opens the sink through the superclass.
 */
package app.cache;

import a.qe.am;
import a.qe.av;
import a.qe.t;
import a.qe.u;

public final class DirectoryCreatingFileSystem extends u {

    public DirectoryCreatingFileSystem(t delegate) {
        super(delegate);
    }

    @Override
    public final av sink(am file, boolean mustCreate) {
        am parent = file.c();
        if (parent != null) {
            createDirectories(parent);
        }
        return super.sink(file, mustCreate);
    }
}
