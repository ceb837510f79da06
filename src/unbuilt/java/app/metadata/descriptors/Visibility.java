/*
 * Four visibility levels, with ordinals running from PUBLIC (0) to PRIVATE (3).
 */
package app.metadata.descriptors;

public enum Visibility { PUBLIC, PROTECTED, INTERNAL, PRIVATE }
