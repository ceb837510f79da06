package app.flow2;

public abstract class FlowConstants {
    public static final int defaultConcurrency;

    static {
        // Reads the named property with a default of 16 and a range of 1 to 2147483647;
        // defaultConcurrency takes the resulting value.
        defaultConcurrency = (int) a.rd.b.m(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
