/*
 * Abstract FilterCopyException base that always passes a null message upward.
 */
package app.filter2;

public abstract class RegionException extends FilterCopyException {

    protected RegionException() {
        super((String) null);
    }
}
