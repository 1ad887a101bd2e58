package game;

/**
 * The object a skill frame spawns: it plays its effect where it stands, and when its life runs
 * out it is gone and the skill's hit lands.
 */
public final class SkillObject extends CharObject {
	private final Actor owner;
	private final EffectAnim template;
	private int frame;

	public SkillObject(Actor owner, EffectAnim template) {
		this.owner = owner;
		this.template = template;
	}

	public final void update() {
		this.frame++;
		if (--this.life <= 0 && this.owner.activeObject == this) {
			this.owner.activeObject = null;
			this.owner.collectHitTargets();
		}
	}

	public final void paint(GameGraphics g) {
		if (this.template != null && this.template.frames != null && this.template.frames.length > 0) {
			EffectFrame f = this.template.frames[this.frame % this.template.frames.length];
			Sprites.draw(g, f.imageId, this.x + f.dx, this.y + f.dy, 0, 3);
		}
	}
}
