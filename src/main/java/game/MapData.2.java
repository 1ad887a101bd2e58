/*
 * Bundles one map's score, tile size, grid, images, tiles and objects as public fields; mode
 * starts at zero.
 */
package game;

import javax.microedition.lcdui.Image;

public final class MapData {

	public int score;
	public byte tileSize;
	public byte rows;
	public byte columns;
	public byte[] data;
	public byte[][] grid;
	public Image[] images;
	public Tile[] tiles;
	public MapObject[] objects;
	public String name;
	public byte mode = (byte)(0);
	public short timeLimit;

}
