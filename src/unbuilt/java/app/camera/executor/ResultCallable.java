/*
 * Adapts work to Callable by mode. Mode 0 runs a Runnable and returns null; mode 1 and any other
 * mode return the version that VersionLookup reports for the library name held by a
 * SegmentationLogger or an MlModelManager, respectively.
 */
package app.camera.executor;

import app.camera.format.MlModelManager;
import app.util.SegmentationLogger;
import app.versions.VersionLookup;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {

    public ResultCallable(Object obj, byte mode) {
        this.mode = mode;
        this.obj = obj;
    }
    public final byte mode;
    public final Object obj;

    @Override
    public final Object call() {
        byte mode = this.mode;
        Object obj = this.obj;
        switch(mode) {
            case 0:
                ((Runnable) obj).run();
                return null;
            case 1:
                return VersionLookup.INSTANCE.versionOf(((SegmentationLogger) obj).libraryName);
            default:
                return VersionLookup.INSTANCE.versionOf(((MlModelManager) obj).libraryName);
        }
    }
}
