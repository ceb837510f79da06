/*
 * The two choices StyleSelector passes to dispatchPick.
 */
package app.ui.filtercopy;

public enum CopyTarget {
    Target,
    ReferenceStyled;
}
