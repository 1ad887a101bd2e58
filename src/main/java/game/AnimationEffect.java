/*
 * Plays a sprite animation from Resources.animations as an entry in the shared Effect.effects
 * list, either at a fixed point or attached to an actor. Each spawn method sets either a loop
 * count or a time limit. update advances one frame per call and removes the effect when its loops
 * run out or its time passes. draw places the current frame relative to the position.
 */
package game;

public final class AnimationEffect extends Effect {
	private Animation anim;
	private int frame;
	private int x;
	private int y;
	/**
	 * 1 draws normally; any other value negates each frame's x offset and passes transform 2
	 * instead of 0 to SpriteRenderer.
	 */
	private int dir = 1;
	private Actor follow;
	private short loops = 0;
	/**
	 * A nonzero value switches update into timed mode, where frames wrap and keep cycling until
	 * this moment has passed, whatever loops holds.
	 */
	private long expireAt = 0L;

	public static void spawnAt(int animType, int x, int y, int loops) {
		AnimationEffect vfx = new AnimationEffect();
		vfx.anim = Resources.animations[animType];
		vfx.x = x;
		vfx.y = y;
		vfx.loops = (short) loops;
		Effect.effects.addElement(vfx);
	}

	public static void spawnAtWithDir(int animType, int x, int y, int loops, byte dir) {
		AnimationEffect vfx = new AnimationEffect();
		vfx.anim = Resources.animations[animType];
		vfx.x = x;
		vfx.y = y;
		vfx.loops = (short) loops;
		vfx.dir = dir;
		Effect.effects.addElement(vfx);
	}

	public static void spawnFollowing(int animType, Actor follow, int loops) {
		AnimationEffect vfx = new AnimationEffect();
		vfx.anim = Resources.animations[animType];
		vfx.follow = follow;
		vfx.loops = (short) loops;
		Effect.effects.addElement(vfx);
	}

	public static void spawnTimed(int animType, Actor follow, int seconds) {
		AnimationEffect vfx = new AnimationEffect();
		vfx.anim = Resources.animations[animType];
		vfx.follow = follow;
		vfx.expireAt = System.currentTimeMillis() + (long) (seconds * 1000);
		Effect.effects.addElement(vfx);
	}

	public final void draw(GameGraphics g) {
		if (this.follow != null) {
			this.x = this.follow.posX;
			this.y = this.follow.posY;
		}

		int p_x = this.x + this.anim.frames[this.frame].offsetX * this.dir;
		int p_y = this.y + this.anim.frames[this.frame].offsetY;
		if (GameScreen.isOnScreen(p_x, p_y)) {
			SpriteRenderer.drawFrame(g, this.anim.frames[this.frame].frameId, p_x, p_y, this.dir == 1 ? 0 : 2, 3);
		}

	}

	public final void update() {
		if (this.expireAt != 0L) {
			++this.frame;
			if (this.frame >= this.anim.frames.length) {
				this.frame = 0;
			}

			if (System.currentTimeMillis() - this.expireAt > 0L) {
				if (this.anim.id == 120) {
					GameScreen.effectPlaying = false;
				}

				Effect.effects.removeElement(this);
			}
		} else {
			++this.frame;
			if (this.frame >= this.anim.frames.length) {
				// Each full pass through the frames costs one loop, so loops 3 plays three passes;
				// a count of 0 or less still plays one pass before removal.
				--this.loops;
				if (this.loops <= 0) {
					if (this.anim.id == 120) {
						GameScreen.effectPlaying = false;
					}

					Effect.effects.removeElement(this);
				} else {
					this.frame = 0;
				}
			}
		}

		// Every 11th tick, an effect attached to an actor other than the player is dropped once
		// that actor is no longer in Resources.actors.
		if (GameScreen.tick % 11 == 0 && this.follow != null && this.follow != Actor.getInstance()
				&& !Resources.actors.contains(this.follow)) {
			Effect.effects.removeElement(this);
		}

	}
}
