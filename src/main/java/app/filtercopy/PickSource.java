/*
 * Tells startGeneration which slot a picked image fills; PickResultHandler passes one of these two
 * values.
 */
package app.filtercopy;

public enum PickSource {
    Target,
    ReferenceStyled;

    PickSource() {
    }
}
