/*
 * Holds per-type NPC data: id, label, dialog lines and the sprite-set indexes Npc uses for body,
 * head and legs.
 */
package game;

public final class NpcType {

	public int id;
	public String label;
	public String[][] dialogLines;
	public int bodyIndex;
	public int headIndex;
	public int legIndex;

}
