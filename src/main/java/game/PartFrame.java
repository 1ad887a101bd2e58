package game;

/**
 * One frame of a body part: a sprite id and its offset from the pose anchor.
 */
public final class PartFrame {
	public short spriteId;
	public byte offsetX;
	public byte offsetY;
}
