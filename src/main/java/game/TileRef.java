/*
 * Refers to a tile by id, with a rotation byte and a flip byte.
 */
package game;

public final class TileRef {

	public short tileId;
	public byte rotation;
	public byte flip;
}
