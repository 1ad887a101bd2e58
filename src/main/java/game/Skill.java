package game;

/**
 * A skill the character knows, at its current level.
 */
public class Skill {
	public SkillTemplate template;
	public long lastUseTime;
	/** Cooldown in ms. */
	public int cooldown;
	/** Set when the skill was used, or refused for its cooldown. */
	public boolean onCooldown;
	public int manaCost;
	private int rangeX;
	private int rangeY;
	private int maxTargets;

	public Skill(SkillTemplate template, int rangeX, int rangeY, int maxTargets) {
		this.template = template;
		this.rangeX = rangeX;
		this.rangeY = rangeY;
		this.maxTargets = maxTargets;
	}

	/**
	 * True while fewer than cooldown ms have passed since lastUseTime. Example: cooldown 1500,
	 * used 1000 ms ago, gives true.
	 */
	public boolean isCooldown() {
		return System.currentTimeMillis() - this.lastUseTime < this.cooldown;
	}

	public boolean isPassive() {
		// A skill with no template is never passive.
		return this.template != null && this.template.type == 0;
	}

	/** Reach on x, in pixels. */
	public int rangeX() {
		return this.rangeX;
	}

	/** Reach on y, in pixels. */
	public int rangeY() {
		return this.rangeY;
	}

	/** Most targets one use hits, the first one included. */
	public int maxTargets() {
		return this.maxTargets;
	}
}
