/*
 * Empty holder; BatchStore exposes one shared instance as Companion.
 */
package app.batch;

public final class BatchStoreCompanion {
}
