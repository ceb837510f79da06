/*
 * Checked LutException whose message is always the fixed key insufficientSharedCategories.
 */
package app.filter2;

public final class InsufficientSharedCategoriesException extends LutException {
    public InsufficientSharedCategoriesException() {
        super("insufficientSharedCategories");
    }
}
