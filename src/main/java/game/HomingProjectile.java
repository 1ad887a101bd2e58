/*
 * Steers a projectile each update toward an Actor (kind 0) or a HomingTarget (kind 1) and resolves
 * the hit within 16 pixels on both axes or once it ages past 60. spawn and spawnHoming add
 * instances to the shared Effect.effects list. update steers, moves and ages trail particles; draw
 * renders a power-sized image region or a sprite frame cycling by type. power, trails and imageId
 * are static, so the latest spawn's range applies to every live projectile and all share one trail
 * list.
 */
package game;

import java.util.Vector;

public final class HomingProjectile extends Effect {
	private int angle;
	private int velX;
	private int velY;
	private short speed = 256;
	private int x;
	private int y;
	private int age;
	private int sourceX;
	private int sourceY;
	private int kind;
	private Actor target;
	private HomingTarget targetEnemy;
	private boolean friendly;
	private int type;
	private int spawnCounter = 1;
	private static int power;
	private static Vector trails;
	private static int imageId;
	private int frameStep = 0;
	private int frameIndex;
	private static byte[] frameSteps;
	private static int[] frameTable;
	private static int[] angleBounds;

	private static void buildTables() {
		trails = new Vector();
		imageId = 0;
		frameSteps = new byte[] { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0 };
		frameTable = new int[] { 0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1 };
		// Seventeen heading buckets: bucket i covers angleBounds[i] to angleBounds[i+1], and i
		// selects entries in frameSteps and frameTable.
		angleBounds = new int[] { 0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370 };
	}

	public static void init() {
		buildTables();
	}

	static {
		Static.regClass(38);
		cinitclone();
	}

	public static void cinitclone() {
		InitProgress.report(39);
		init();
	}

	/**
	 * spawn passes its own sourceX and sourceY as this start point; its targetX and targetY arrive
	 * here as sourceX and sourceY, later handed to applyHit.
	 */
	private HomingProjectile(int x, int y, boolean friendly, int type, int sourceX, int sourceY, Actor target) {
		this.kind = 0;
		this.x = x;
		this.y = y;
		this.friendly = friendly;
		this.type = type;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.target = target;
		if (friendly) {
			// spawnCounter is 1 on every new instance, so friendly projectiles start at heading
			// 90.
			this.setAngle(this.spawnCounter * 90);
			++this.spawnCounter;
			if (this.spawnCounter > 3) {
				this.spawnCounter = 1;
			}
		} else if (x > target.posX) {
			this.setAngle(240);
		} else {
			this.setAngle(300);
		}
	}

	private HomingProjectile(int x, int y, HomingTarget targetEnemy) {
		this.kind = 1;
		this.x = x;
		this.y = y;
		this.targetEnemy = targetEnemy;
		if (x > targetEnemy.x) {
			this.setAngle(240);
		} else {
			this.setAngle(300);
		}

		this.speed = 256;
		// This replaces the heading chosen by setAngle, so every kind 1 projectile starts at 180.
		this.angle = 180;
		this.velX = this.speed * FixedMath.cos(this.angle) >> 10;
		this.velY = this.speed * FixedMath.sin(this.angle) >> 10;
	}

	private void setAngle(int angle) {
		this.angle = angle;
		// Velocity is speed times the FixedMath cosine or sine, shifted right by 10 bits.
		this.velX = this.speed * FixedMath.cos(angle) >> 10;
		this.velY = this.speed * FixedMath.sin(angle) >> 10;
	}

	public final void update() {
		TrailParticle trail;
		// One trail particle per update, its style chosen by power band: above 100 gives 2, 51 to
		// 100 gives 5, 31 to 50 gives 4, 1 to 30 gives 3, and 0 or less adds none.
		if (power > 100) {
			trail = new TrailParticle(this.x, this.y, 2);
			trails.addElement(trail);
		} else if (power > 50 && power <= 100) {
			trail = new TrailParticle(this.x, this.y, 5);
			trails.addElement(trail);
		} else if (power > 30 && power <= 50) {
			trail = new TrailParticle(this.x, this.y, 4);
			trails.addElement(trail);
		} else if (power > 0 && power <= 30) {
			trail = new TrailParticle(this.x, this.y, 3);
			trails.addElement(trail);
		}

		if (this.target != null) {
			int dx = this.target.posX - this.x;
			int ang = this.target.posY - (this.target.cellPadding >> 1) - this.y;
			// Kind 0 projectiles also age in the block below, so their age grows by two per update
			// and passes 60 after about 30 updates.
			++this.age;
			if ((FixedMath.abs(dx) >= 16 || FixedMath.abs(ang) >= 16) && this.age <= 60) {
				int dist2 = FixedMath.angle(dx, ang);
				// Steer only when the bearing is within 90 of the heading or the target is over 64
				// pixels away (squared 4096); heading 90 with bearing 120 turns to 105, while
				// heading 350 with bearing 10 differs by -340 and turns +15 across the wrap.
				if (Math.abs(dist2 - this.angle) < 90 || dx * dx + ang * ang > 4096) {
					if (Math.abs(dist2 - this.angle) < 15) {
						this.angle = dist2;
					} else if (dist2 - this.angle >= 0 && dist2 - this.angle < 180 || dist2 - this.angle < -180) {
						this.angle = FixedMath.wrapAngle(this.angle + 15);
					} else {
						this.angle = FixedMath.wrapAngle(this.angle - 15);
					}
				}

				// Speed rises 1024 per update from 256 and stops once at 8192 or more, so it
				// settles at 8448.
				if (this.speed < 8192) {
					this.speed += 1024;
				}

				this.velX = this.speed * FixedMath.cos(this.angle) >> 10;
				this.velY = this.speed * FixedMath.sin(this.angle) >> 10;
				// The step is (dx + velX) >> 10 because + binds tighter than >>; dx 100 with velX
				// 2048 moves 2 pixels.
				int dx2 = dx + this.velX >> 10;
				this.x += dx2;
				int dy2 = ang + this.velY >> 10;
				this.y += dy2;
				int newAngle = FixedMath.angle(dx2, -dy2);
				int i = 0;

				// Chọn khung hình theo hướng bay
				for (i = 0; i < angleBounds.length - 1; ++i) {
					// A heading of 40 falls in bucket 2 (37 to 52), giving frameStep 2 and imageId
					// 0; the last bucket or no match gives index 0.
					if (newAngle >= angleBounds[i] && newAngle <= angleBounds[i + 1]) {
						if (i < 16) {
							this.frameIndex = i;
						} else {
							this.frameIndex = 0;
						}
						break;
					}

					this.frameIndex = 0;
				}

				this.frameStep = frameSteps[this.frameIndex];
				imageId = frameTable[this.frameIndex];
			}
		}

		int dx = 0;
		int ang = 0;
		if (this.kind == 0) {
			dx = this.target.posX - this.x;
			ang = this.target.posY - 10 - this.y;
			++this.age;
			// For target states 5 and 14 the projectile closes half the remaining distance each
			// update.
			if (this.target.state == 5 || this.target.state == 14) {
				this.x += (this.target.posX - this.x) / 2;
				this.y += (this.target.posY - this.y) / 2;
			}

			// The test aims 10 pixels above the target's position, and a projectile that ages out
			// still applies its hit.
			if ((FixedMath.abs(dx) < 16 && FixedMath.abs(ang) < 16) || this.age > 60) {
				this.target.applyHit(this.sourceX, this.sourceY, this.friendly, this.type);
				Effect.effects.removeElement(this);
				return;
			}
		} else if (this.kind == 1) {
			dx = this.targetEnemy.x - this.x;
			ang = this.targetEnemy.y - 10 - this.y;
			++this.age;
			if ((FixedMath.abs(dx) < 16 && FixedMath.abs(ang) < 16) || this.age > 60) {
				this.targetEnemy.hit = true;
				Effect.effects.removeElement(this);
				return;
			}
		}

		int dist2 = FixedMath.angle(dx, ang);
		if (Math.abs(dist2 - this.angle) < 90 || dx * dx + ang * ang > 4096) {
			if (Math.abs(dist2 - this.angle) < 15) {
				this.angle = dist2;
			} else if (dist2 - this.angle >= 0 && dist2 - this.angle < 180 || dist2 - this.angle < -180) {
				this.angle = FixedMath.wrapAngle(this.angle + 15);
			} else {
				this.angle = FixedMath.wrapAngle(this.angle - 15);
			}
		}

		int dx2 = dx + this.velX >> 10;
		this.x += dx2;
		int dy2 = ang + this.velY >> 10;
		this.y += dy2;

		for (int i = 0; i < trails.size(); ++i) {
			trail = (TrailParticle) trails.elementAt(i);
			trail.update();
			if (trail.age > 3) {
				trails.removeElementAt(i);
			}
		}

	}

	public final void draw(GameGraphics g) {
		if (!this.friendly) {
			// Only the band above 100 uses the largest region and frameStep; lower bands draw
			// fixed smaller regions, and power 0 or less draws only the trails.
			if (power > 100) {
				g.drawRegion(Resources.projectileImage, 0, this.frameStep * 23, 31, 23, imageId, this.x, this.y, 0);
			} else if (power > 50 && power <= 100) {
				g.drawRegion(Resources.projectileImage, 0, 0, 14, 14, imageId, this.x, this.y, 0);
			} else if (power > 30 && power <= 50) {
				g.drawRegion(Resources.projectileImage, 0, 0, 8, 8, imageId, this.x, this.y, 0);
			} else if (power > 0 && power <= 30) {
				g.drawRegion(Resources.projectileImage, 0, 0, 8, 8, imageId, this.x, this.y, 0);
			}

			for (int i = 0; i < trails.size(); ++i) {
				TrailParticle baseObject = (TrailParticle) trails.elementAt(i);
				if (baseObject != null) {
					baseObject.draw(g);
				}
			}
		} else {
			int t = GameScreen.tick % 7;
			if (this.type == 114) {
				if (t < 4) {
					SpriteRenderer.drawFrame(g, 1299, this.x, this.y, 0, 3);
				} else {
					SpriteRenderer.drawFrame(g, 1307, this.x, this.y, 0, 3);
				}
			} else {
				int ti;
				if (this.type == 115) {
					// Four 4-tick windows in a 20-tick cycle, so ticks 16 to 19 draw nothing; the
					// 17-tick cycle below leaves only tick 16 blank.
					ti = GameScreen.tick % 20;
					if (ti < 4) {
						SpriteRenderer.drawFrame(g, 1379, this.x, this.y, 0, 3);
					} else if (ti < 8) {
						SpriteRenderer.drawFrame(g, 1380, this.x, this.y, 0, 3);
					} else if (ti < 12) {
						SpriteRenderer.drawFrame(g, 1379, this.x, this.y, 0, 3);
					} else if (ti < 16) {
						SpriteRenderer.drawFrame(g, 1382, this.x, this.y, 0, 3);
					}
				} else if (this.type == 116) {
					ti = GameScreen.tick % 17;
					if (ti < 4) {
						SpriteRenderer.drawFrame(g, 1399, this.x, this.y, 0, 3);
					} else if (ti < 8) {
						SpriteRenderer.drawFrame(g, 1400, this.x, this.y, 0, 3);
					} else if (ti < 12) {
						SpriteRenderer.drawFrame(g, 1401, this.x, this.y, 0, 3);
					} else if (ti < 16) {
						SpriteRenderer.drawFrame(g, 1402, this.x, this.y, 0, 3);
					}
				} else if (this.type == 139) {
					ti = GameScreen.tick % 20;
					if (ti < 4) {
						SpriteRenderer.drawFrame(g, 1459, this.x, this.y, 0, 3);
					} else if (ti < 8) {
						SpriteRenderer.drawFrame(g, 1380, this.x, this.y, 0, 3);
					} else if (ti < 12) {
						SpriteRenderer.drawFrame(g, 1461, this.x, this.y, 0, 3);
					} else if (ti < 16) {
						SpriteRenderer.drawFrame(g, 1382, this.x, this.y, 0, 3);
					}
				} else if (this.type == 144 || this.type == 163) {
					ti = GameScreen.tick % 20;
					if (ti < 4) {
						SpriteRenderer.drawFrame(g, 1459, this.x, this.y, 0, 3);
					} else if (ti < 8) {
						SpriteRenderer.drawFrame(g, 1380, this.x, this.y, 0, 3);
					} else if (ti < 12) {
						SpriteRenderer.drawFrame(g, 1461, this.x, this.y, 0, 3);
					} else if (ti < 16) {
						SpriteRenderer.drawFrame(g, 1382, this.x, this.y, 0, 3);
					}
				}
			}
		}

	}

	/**
	 * Both reset methods null the tables and the trail list; update and draw use trails, so init
	 * must run again before any projectile is updated or drawn.
	 */
	public static void resetStatics() {
		power = 0;
		trails = null;
		imageId = 0;
		frameSteps = null;
		frameTable = null;
		angleBounds = null;
	}

	public static void clears() {
		power = 0;
		trails = null;
		imageId = 0;
		frameSteps = null;
		frameTable = null;
		angleBounds = null;
	}

	public static void spawn(int sourceX, int sourceY, boolean friendly, short range, int type, int targetX, int targetY,
			Actor target) {
		// range becomes the shared power, changing trail style and drawn size for projectiles
		// already in flight.
		power = range;
		Effect.effects.addElement(
				new HomingProjectile(sourceX, sourceY, friendly, type, targetX, targetY, target));
	}

	public static void spawnHoming(int startX, int startY, HomingTarget targetEnemy) {
		Effect.effects.addElement(new HomingProjectile(startX, startY, targetEnemy));
	}
}
