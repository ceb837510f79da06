// Stand-in for androidx.media3.transformer.ProgressHolder (media3 isn't served).
package androidx.media3.transformer;

public final class ProgressHolder {
    public int progress;
}
