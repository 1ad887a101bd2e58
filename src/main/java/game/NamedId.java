/*
 * Plain holder pairing an integer id and a name with an Actor.
 */
package game;

public final class NamedId {
	public int id;
	public String name;
	public Actor character;
}
