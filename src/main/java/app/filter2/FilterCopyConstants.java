/*
 * Holds the copied-filter identifier and one static FilterRenderer created at class
 * initialization.
 */
package app.filter2;

public abstract class FilterCopyConstants {
    public static final String COPIED_FILTER_ID = "filter-copy";
    public static final FilterRenderer defaultState = new FilterRenderer();
}
