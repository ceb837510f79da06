/*
 * Empty marker interface that other metadata descriptor types extend.
 */
package app.metadata;

public interface Declaration {
}
