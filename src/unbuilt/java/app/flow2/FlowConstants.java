package app.flow2;

public abstract class FlowConstants {
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        // Passes a default of 16 and a range of 1 to 2147483647 for the named property;
        // defaultConcurrency itself stays 0.
        a.rd.b.m(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
