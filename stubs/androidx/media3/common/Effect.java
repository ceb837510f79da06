// Stand-in for androidx.media3.common.Effect (media3 isn't served): marks a video effect.
package androidx.media3.common;

public interface Effect {
}
