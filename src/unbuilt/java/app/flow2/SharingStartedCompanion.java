package app.flow2;

/**
 * Holds the two fixed strategies, which are IxvoRioBridge modes 0 and 1.
 */
public final class SharingStartedCompanion {
    public static final SharingStartedCompanion instance = new SharingStartedCompanion();
    public static final IxvoRioBridge eagerly = new IxvoRioBridge((byte) 0);
    public static final IxvoRioBridge lazily = new IxvoRioBridge((byte) 1);
}
