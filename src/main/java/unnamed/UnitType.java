/*
 * Plain data record for a unit: type codes, level, amount, hit points, name, images, skills,
 * abilities and byte data.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class UnitType {

	public byte type;
	public byte subType;
	public byte category;
	public byte level = 0;
	public short amount;
	public int hitPoints;
	public String unitName;
	public Image[] images;
	public Skill[] skills;
	public Ability[] abilities;
	public byte[] data;
	public byte[][] frames;

}
