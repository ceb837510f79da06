/*
 * Declares an empty abstract class; having no members, it adds no behavior.
 */
package app.camera.format;

public abstract class ExportEngine {}
