/*
 * Holds one computed set of use cases: the app and camera use-case collections, the attach, keep
 * and detach lists, an optional stream-sharing spec and extensions placeholder, per-use-case
 * configs, and primary and optional secondary stream spec results. The constructor stores each
 * argument reference as given. equals, hashCode and toString all cover the same ten fields in
 * declaration order, so all three must change together when a field is added or removed.
 */
package a.usecase;

import app.core.CreativeItem2;
import app.stream.StreamSpec;
import app.lang.Objects2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public final class CalculatedUseCaseInfo {
    public final LinkedHashSet appUseCases;
    public final ArrayList cameraUseCases;
    public final ArrayList cameraUseCasesToAttach;
    public final ArrayList cameraUseCasesToKeep;
    public final ArrayList cameraUseCasesToDetach;
    /**
     * May be null; hashCode treats it as 0, as it does placeholderForExtensions and
     * secondaryStreamSpecResult.
     */
    public final StreamSpec streamSharing;
    public final CreativeItem2 placeholderForExtensions;
    public final HashMap useCaseConfigs;
    public final StreamSpecResult primaryStreamSpecResult;
    public final StreamSpecResult secondaryStreamSpecResult;

    public CalculatedUseCaseInfo(LinkedHashSet appUseCases,
                                 ArrayList cameraUseCases,
                                 ArrayList cameraUseCasesToAttach,
                                 ArrayList cameraUseCasesToKeep,
                                 ArrayList cameraUseCasesToDetach,
                                 StreamSpec streamSharing,
                                 CreativeItem2 placeholderForExtensions,
                                 HashMap useCaseConfigs,
                                 StreamSpecResult primaryStreamSpecResult,
                                 StreamSpecResult secondaryStreamSpecResult) {
        // Rejects a null primary result with a NullPointerException before any field is set; the
        // other arguments are not checked.
        primaryStreamSpecResult.getClass();
        this.appUseCases = appUseCases;
        this.cameraUseCases = cameraUseCases;
        this.cameraUseCasesToAttach = cameraUseCasesToAttach;
        this.cameraUseCasesToKeep = cameraUseCasesToKeep;
        this.cameraUseCasesToDetach = cameraUseCasesToDetach;
        this.streamSharing = streamSharing;
        this.placeholderForExtensions = placeholderForExtensions;
        this.useCaseConfigs = useCaseConfigs;
        this.primaryStreamSpecResult = primaryStreamSpecResult;
        this.secondaryStreamSpecResult = secondaryStreamSpecResult;
    }

    @Override
    public final boolean equals(Object that) {
        boolean result;
        if (this == that) {
            result = true;
        } else if (!(that instanceof CalculatedUseCaseInfo)) {
            result = false;
        } else {
            CalculatedUseCaseInfo other = (CalculatedUseCaseInfo) that;
            // The five collections and useCaseConfigs are compared with equals directly, so a null
            // in any of them throws; the remaining four go through Objects2.equal.
            result = appUseCases.equals(other.appUseCases) &&
                    cameraUseCases.equals(other.cameraUseCases) &&
                    cameraUseCasesToAttach.equals(other.cameraUseCasesToAttach) &&
                    cameraUseCasesToKeep.equals(other.cameraUseCasesToKeep) &&
                    cameraUseCasesToDetach.equals(other.cameraUseCasesToDetach) &&
                    Objects2.equal(streamSharing, other.streamSharing) &&
                    Objects2.equal(placeholderForExtensions, other.placeholderForExtensions) &&
                    useCaseConfigs.equals(other.useCaseConfigs) &&
                    Objects2.equal(primaryStreamSpecResult, other.primaryStreamSpecResult) &&
                    Objects2.equal(secondaryStreamSpecResult, other.secondaryStreamSpecResult);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines hashes with a multiplier of 31 in field order, letting int overflow wrap; if
        // appUseCases hashes to 1 and cameraUseCases to 2, hash is 33 after the next line.
        int hash = appUseCases.hashCode();
        hash = hash * 31 + cameraUseCases.hashCode();
        hash = hash * 31 + cameraUseCasesToAttach.hashCode();
        hash = hash * 31 + cameraUseCasesToKeep.hashCode();
        hash = hash * 31 + cameraUseCasesToDetach.hashCode();

        StreamSpec streamSpec = streamSharing;
        // Nullable fields contribute 0 instead of being dereferenced.
        int streamHash = streamSpec == null ? 0 : streamSpec.hashCode();
        hash = hash * 31 + streamHash;

        CreativeItem2 extensions = placeholderForExtensions;
        int extHash = extensions == null ? 0 : extensions.hashCode();
        hash = hash * 31 + extHash;

        hash = hash * 31 + useCaseConfigs.hashCode();
        // Dereferenced directly, relying on the constructor's null check.
        hash = hash * 31 + primaryStreamSpecResult.hashCode();

        StreamSpecResult secondary = secondaryStreamSpecResult;
        int secondaryHash = secondary == null ? 0 : secondary.hashCode();
        hash = hash * 31 + secondaryHash;
        return hash;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order under the field's own name.
        return "CalculatedUseCaseInfo(appUseCases=" + appUseCases +
                ", cameraUseCases=" + cameraUseCases +
                ", cameraUseCasesToAttach=" + cameraUseCasesToAttach +
                ", cameraUseCasesToKeep=" + cameraUseCasesToKeep +
                ", cameraUseCasesToDetach=" + cameraUseCasesToDetach +
                ", streamSharing=" + streamSharing +
                ", placeholderForExtensions=" + placeholderForExtensions +
                ", useCaseConfigs=" + useCaseConfigs +
                ", primaryStreamSpecResult=" + primaryStreamSpecResult +
                ", secondaryStreamSpecResult=" + secondaryStreamSpecResult + ")";
    }
}
