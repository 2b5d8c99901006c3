/*
 * Subclass of c4.a_2 that adds no fields or methods of its own.
 */
package app.flow;

public final class EmptySource extends c4.a_2 {
}
