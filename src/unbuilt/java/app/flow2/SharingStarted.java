/*
 * Strategy type whose Companion points to the single SharingStartedCompanion instance.
 */
package app.flow2;

public interface SharingStarted {
    public static final SharingStartedCompanion Companion = SharingStartedCompanion.instance;
}
