/*
 * Plain public-field record of raw bytes, images, frames, actions, a byte matrix, counts and a
 * name, with no behaviour of its own.
 */
package game;

import javax.microedition.lcdui.Image;

public final class AnimData {

	public byte kind;

	public byte group;

	public byte level;

	public byte flags = 00;

	public byte[] data;

	public short frameCount;

	public int duration;

	public Image[] images;

	public Frame[] frames;

	public Action[] actions;

	public byte[][] matrix;

	public String name;
}
