/*
 * Wraps a JsonConfigurer in a BufferWriter and a RecipeOverride in a BufferSink, rejecting a null
 * argument before either wrapper is built.
 */
package app.util;

public abstract class BufferedExtensions {
    public static final app.io.BufferWriter asBufferedSource(app.io.JsonConfigurer jsonConfigurer) {
        // getClass() throws NullPointerException for a null argument, so no wrapper is ever built
        // around null.
        jsonConfigurer.getClass();
        return new app.io.BufferWriter(jsonConfigurer);
    }

    public static final app.io.BufferSink asBufferedSink(app.io.RecipeOverride recipeOverride) {
        recipeOverride.getClass();
        return new app.io.BufferSink(recipeOverride);
    }
}
