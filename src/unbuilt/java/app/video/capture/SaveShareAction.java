/*
 * Names the two actions a result can take: saving or sharing.
 */
package app.video.capture;

public enum SaveShareAction {
   Save,
   Share
}
