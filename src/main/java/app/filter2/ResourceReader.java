/*
 * Reads a named resource as bytes. RecipeLoader treats a null result as a missing file.
 */
package app.filter2;

public interface ResourceReader {
    byte[] read(String path);
}
