// Stand-in for androidx.media3.transformer.Composition (media3 isn't served): what was exported.
package androidx.media3.transformer;

public final class Composition {
    public final EditedMediaItem item;

    public Composition(EditedMediaItem item) {
        this.item = item;
    }
}
