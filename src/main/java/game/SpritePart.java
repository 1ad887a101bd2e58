/*
 * One sprite id plus signed byte X and Y offsets that are added when the sprite is drawn.
 */
package game;

public final class SpritePart {

	public short spriteId;
	public byte offsetX;
	public byte offsetY;

}
