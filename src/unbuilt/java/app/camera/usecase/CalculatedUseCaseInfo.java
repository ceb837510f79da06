/*
 * Holds one immutable snapshot of use case bookkeeping: the app use cases, the camera use cases
 * split into lists to attach, keep and detach, an optional stream sharing object, an optional
 * extensions placeholder, a config map and two stream spec results. Nothing changes after
 * construction, and equals, hashCode and toString each cover all ten fields in the same order. Two
 * instances are therefore equal only when every field matches.
 */
package app.camera.usecase;

import app.core.ListHolder;
import app.sharing.StreamSharing;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public final class CalculatedUseCaseInfo {
    public final LinkedHashSet appUseCases;
    public final ArrayList cameraUseCases;
    public final ArrayList cameraUseCasesToAttach;
    public final ArrayList cameraUseCasesToKeep;
    public final ArrayList cameraUseCasesToDetach;
    public final StreamSharing streamSharing;
    /**
     * streamSharing, placeholderForExtensions and secondaryStreamSpecResult may be null. equals
     * and hashCode are the only code here that reads them, and both handle null.
     */
    public final ListHolder placeholderForExtensions;
    public final HashMap useCaseConfigs;
    public final StudioStrings primaryStreamSpecResult;
    public final StudioStrings secondaryStreamSpecResult;

    public CalculatedUseCaseInfo(LinkedHashSet appUseCases, ArrayList cameraUseCases, ArrayList cameraUseCasesToAttach, ArrayList cameraUseCasesToKeep, ArrayList cameraUseCasesToDetach, StreamSharing streamSharing, ListHolder placeholderForExtensions, HashMap useCaseConfigs, StudioStrings primaryStreamSpecResult, StudioStrings secondaryStreamSpecResult) {
        // Calling getClass() on a null reference throws NullPointerException, so a null
        // primaryStreamSpecResult is rejected at construction. hashCode relies on this when it
        // calls primaryStreamSpecResult.hashCode() without a null check. The collection fields get
        // no such check, but equals and hashCode dereference them directly.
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

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        // The collections are compared with their own equals, so order counts for the ArrayList
        // fields but not for the LinkedHashSet. The four fields that may be null are compared
        // through StringUtils.areEqual rather than by calling equals on them.
        return this == other || ((other instanceof CalculatedUseCaseInfo) && this.appUseCases.equals(((CalculatedUseCaseInfo) other).appUseCases) && this.cameraUseCases.equals(((CalculatedUseCaseInfo) other).cameraUseCases) && this.cameraUseCasesToAttach.equals(((CalculatedUseCaseInfo) other).cameraUseCasesToAttach) && this.cameraUseCasesToKeep.equals(((CalculatedUseCaseInfo) other).cameraUseCasesToKeep) && this.cameraUseCasesToDetach.equals(((CalculatedUseCaseInfo) other).cameraUseCasesToDetach) && StringUtils.areEqual(this.streamSharing, ((CalculatedUseCaseInfo) other).streamSharing) && StringUtils.areEqual(this.placeholderForExtensions, ((CalculatedUseCaseInfo) other).placeholderForExtensions) && this.useCaseConfigs.equals(((CalculatedUseCaseInfo) other).useCaseConfigs) && StringUtils.areEqual(this.primaryStreamSpecResult, ((CalculatedUseCaseInfo) other).primaryStreamSpecResult) && StringUtils.areEqual(this.secondaryStreamSpecResult, ((CalculatedUseCaseInfo) other).secondaryStreamSpecResult));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields with a multiplier of 31 in declaration order, and a null field adds 0.
        // For example, with appUseCases hashing to 1 and cameraUseCases to 2, the running value is
        // (2 + 1*31)*31 = 1023 before cameraUseCasesToAttach is added. Because of the order,
        // swapping the contents of the attach and keep lists changes the result.
        int hash = this.appUseCases.hashCode() * 31;
        int hashCode = (this.cameraUseCasesToDetach.hashCode() + ((this.cameraUseCasesToKeep.hashCode() + ((this.cameraUseCasesToAttach.hashCode() + ((this.cameraUseCases.hashCode() + hash) * 31)) * 31)) * 31)) * 31;
        StreamSharing streamSharing = this.streamSharing;
        // i is the placeholderForExtensions hash, and it stays 0 when that field is null.
        int i = 0;
        int hashCode2 = (hashCode + (streamSharing == null ? 0 : streamSharing.hashCode())) * 31;
        ListHolder listHolder = this.placeholderForExtensions;
        if (listHolder != null) {
            i = listHolder.hashCode();
        }
        // The last multiply by 31 leaves room for the secondary result's hash, which is added
        // without a further multiply.
        int hashCode3 = (this.primaryStreamSpecResult.hashCode() + ((this.useCaseConfigs.hashCode() + ((hashCode2 + i) * 31)) * 31)) * 31;
        StudioStrings secondaryStreamSpecResult = this.secondaryStreamSpecResult;
        return hashCode3 + (secondaryStreamSpecResult != null ? secondaryStreamSpecResult.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder logLine = new StringBuilder().append("CalculatedUseCaseInfo(appUseCases=").append(this.appUseCases).append(", cameraUseCases=").append(this.cameraUseCases).append(", cameraUseCasesToAttach=").append(this.cameraUseCasesToAttach).append(", cameraUseCasesToKeep=").append(this.cameraUseCasesToKeep).append(", cameraUseCasesToDetach=").append(this.cameraUseCasesToDetach).append(", streamSharing=").append(this.streamSharing).append(", placeholderForExtensions=").append(this.placeholderForExtensions).append(", useCaseConfigs=").append(this.useCaseConfigs).append(", primaryStreamSpecResult=").append(this.primaryStreamSpecResult).append(", secondaryStreamSpecResult=").append(this.secondaryStreamSpecResult).append(')');
        return logLine.toString();
    }
}
