/*
 * Data read by NpcEntity: a kind, the label text and three GameData.spriteSets indexes.
 */
package unnamed;

public final class NpcInfo {

	public int kind;
	public String frameName;
	public int lowerPartSet;
	public int upperPartSet;
	public int middlePartSet;
	public String[][] frames;

}
