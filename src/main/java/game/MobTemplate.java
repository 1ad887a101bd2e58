/*
 * Per-kind data of a mob, which Mob.getInfo looks up by templateId.
 */
package game;

public final class MobTemplate {
	public int id;
	public String name;
	public int type;
	public int maxHp;
}
