/*
 * EventQueue keeps one instance of this empty class in its static Companion field.
 */
package app.data.queue;

public final class EventQueueCompanion {
}
