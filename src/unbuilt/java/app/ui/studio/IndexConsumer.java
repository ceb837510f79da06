package app.ui.studio;

/**
 * Both kinds convert the boxed index to int, look it up in entries, and return null. The index
 * must lie within the range of entries.
 */
public final class IndexConsumer implements a.xc.b {
    public final byte kind;
    public final a.pc.b entries;

    public IndexConsumer(a.pc.b entries, byte kind) {
        this.kind = kind;
        this.entries = entries;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                this.entries.get(intValue);
                return null;
            default:
                int intValue2 = ((Number) obj).intValue();
                this.entries.get(intValue2);
                return null;
        }
    }
}
