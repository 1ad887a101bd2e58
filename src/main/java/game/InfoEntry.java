/*
 * An empty final class with no fields or methods; it holds no state.
 */
package game;

public final class InfoEntry {
}
