/*
 * Represents a map npc whose look comes from the infoTable row chosen at construction, so
 * infoTable must be filled before any npc is built. While no marker is set, update picks one from
 * the player's mpBarStep and job or from Scene.activeNpcKind, and drawFrame loops that marker
 * above the body. readSettings clears the marker on every scene npc so the next update chooses
 * again.
 */
package game;

public final class Npc extends Actor {

	public NpcInfo info;

	/**
	 * Indexed by the constructor's infoIdx; unstick and clears set it to null, but npcs already
	 * built keep their own info reference.
	 */
	public static NpcInfo[] infoTable;

	static {
		Static.regClass(16);
		cinitclone();
	}

	public Npc(final int mode, final int x, final int y, final int infoIdx) {
		posX = x;
		posY = y;
		this.mode = mode;
		info = Npc.infoTable[infoIdx];
	}

	public static void isInsideZone() {
	}

	public static void readSettings() {
		// Every element of Scene.npcs must be an Npc or the cast throws; a null active lets update
		// choose again, and bodyTimer -1 hides any effect until it does.
		for (int i = 0; i < Scene.npcs.size(); ++i) {
			Npc npc;
			(npc = (Npc) Scene.npcs.elementAt(i)).active = null;
			npc.bodyTimer = -1;
		}
	}

	public static void unstick() {
		Npc.infoTable = null;
	}

	public final void update() {
		// Picks the marker effect shown above this npc.
		if (active == null) {
			// Indexed by jobInfo.index, which must stay within 0..6: jobs 1 and 2 mark info.frame
			// 9, jobs 3 and 4 mark 10, and jobs 5 and 6 mark 11.
			final byte[] array = { -1, 9, 9, 10, 10, 11, 11 };
			if (Actor.getInstance().mpBarStep >= 9
					&& Actor.getInstance().mpBarStep <= 10
					&& Actor.getInstance().jobInfo.index > 0
					&& array[Actor.getInstance().jobInfo.index] == info.frame) {
				// With a renderer, effect 62 is set only on its last step, such as step 3 of 4;
				// earlier steps set nothing, so the check repeats on the next update.
				if (Actor.getInstance().renderer != null) {
					if (Actor.getInstance().renderer != null
							&& Actor.getInstance().renderer.step + 1 == Actor.getInstance().renderer.steps.length) {
						active = Scene.effects[62];
						bodyTimer = 00;
					}
				} else {
					active = Scene.effects[57];
					bodyTimer = 00;
				}
			} else {
				Scene.refresh();
				final byte kind = Scene.activeNpcKind();
				// Unlike the branch above, a renderer on an earlier step still gets effect 57
				// here, and only its last step gets 62.
				if (kind == info.frame
						&& Actor.getInstance().renderer == null) {
					active = Scene.effects[57];
					bodyTimer = 00;
				} else if (Actor.getInstance().renderer != null
						&& kind == info.frame) {
					if (Actor.getInstance().renderer.step + 1 == Actor.getInstance().renderer.steps.length)
						active = Scene.effects[62];
					else
						active = Scene.effects[57];
					bodyTimer = 00;
				}
			}
		}
		super.update();
	}

	public final void drawFrame(Gfx g) {
		// Nothing is drawn off screen or in mode 15; a classId other than 0 uses Actor's drawing,
		// and classId 0 with a null info draws nothing.
		if ((isOnScreen()) && (mode != 15)) {
			if (classId == 0) {
				if (info != null) {
					// Frame values 13, 31 and 27 each draw one fixed sprite, with sprite 988 drawn
					// above the head first when the player's mountAttachment is this npc.
					if (info.frame == 13) {
						if ((Actor.getInstance().mountAttachment != null)
								&& (Actor.getInstance().mountAttachment.equals(this))) {
							SpriteBank.draw(g, 988, posX, posY - height - 1, 0, 33);
						}
						SpriteBank.draw(g, 1060, posX, posY, 0, 33);
						BitmapFont.small.drawString(g, String.valueOf(SharedData.badgeCount), posX,
								posY - 10 - 2 - BitmapFont.regular.getHeight(), 2);
					} else if (info.frame == 31) {
						if ((Actor.getInstance().mountAttachment != null)
								&& (Actor.getInstance().mountAttachment.equals(this))) {
							SpriteBank.draw(g, 988, posX, posY - height - 1, 0, 33);
						}
						SpriteBank.draw(g, 1291, posX, posY, 0, 33);
					} else if (info.frame == 27) {
						if ((Actor.getInstance().mountAttachment != null)
								&& (Actor.getInstance().mountAttachment.equals(this))) {
							SpriteBank.draw(g, 988, posX, posY - height - 1, 0, 33);
						}
						SpriteBank.draw(g, 1224, posX, posY, 0, 33);
					} else {
						final PartSet m1 = Scene.partSets[info.offsetX];
						final PartSet m2 = Scene.partSets[info.duration];
						final PartSet m3 = Scene.partSets[info.offsetY];
						// Actor.offsets[animFrame][part] holds a frame index, an x shift and a y
						// lift for the part sets taken from info.offsetX, duration and offsetY. A
						// facing2 of 1 adds the shift and the frame's offsetX, and any other value
						// subtracts both; for example posX 100, shift 4 and offsetX 3 give 107 or
						// 93.
						if (facing2 == 1) {
							SpriteBank.draw(
									g,
									m1.frames[Actor.offsets[animFrame][0][0]].spriteId,
									posX + Actor.offsets[animFrame][0][1]
											+ m1.frames[Actor.offsets[animFrame][0][0]].offsetX,
									posY - Actor.offsets[animFrame][0][2]
											+ m1.frames[Actor.offsets[animFrame][0][0]].offsetY,
									0, 0);

							SpriteBank.draw(
									g,
									m2.frames[Actor.offsets[animFrame][1][0]].spriteId,
									posX + Actor.offsets[animFrame][1][1]
											+ m2.frames[Actor.offsets[animFrame][1][0]].offsetX,
									posY - Actor.offsets[animFrame][1][2]
											+ m2.frames[Actor.offsets[animFrame][1][0]].offsetY,
									0, 0);

							SpriteBank.draw(
									g,
									m3.frames[Actor.offsets[animFrame][2][0]].spriteId,
									posX + Actor.offsets[animFrame][2][1]
											+ m3.frames[Actor.offsets[animFrame][2][0]].offsetX,
									posY - Actor.offsets[animFrame][2][2]
											+ m3.frames[Actor.offsets[animFrame][2][0]].offsetY,
									0, 0);
						} else {
							SpriteBank.draw(
									g,
									m1.frames[Actor.offsets[animFrame][0][0]].spriteId,
									posX - Actor.offsets[animFrame][0][1]
											- m1.frames[Actor.offsets[animFrame][0][0]].offsetX,
									posY - Actor.offsets[animFrame][0][2]
											+ m1.frames[Actor.offsets[animFrame][0][0]].offsetY,
									2, 8 | 0x10);
							SpriteBank.draw(
									g,
									m2.frames[Actor.offsets[animFrame][1][0]].spriteId,
									posX - Actor.offsets[animFrame][1][1]
											- m2.frames[Actor.offsets[animFrame][1][0]].offsetX,
									posY - Actor.offsets[animFrame][1][2]
											+ m2.frames[Actor.offsets[animFrame][1][0]].offsetY,
									2, 8 | 0x10);
							SpriteBank.draw(
									g,
									m3.frames[Actor.offsets[animFrame][2][0]].spriteId,
									posX - Actor.offsets[animFrame][2][1]
											- m3.frames[Actor.offsets[animFrame][2][0]].offsetX,
									posY - Actor.offsets[animFrame][2][2]
											+ m3.frames[Actor.offsets[animFrame][2][0]].offsetY,
									2, 8 | 0x10);
						}
						if ((bodyTimer >= 0) && (active != null)
								&& (classId == 0)) {
							SpriteBank
									.draw(
											g,
											active.frames[bodyTimer].spriteId,
											posX + active.frames[bodyTimer].offsetX,
											posY + active.frames[bodyTimer].offsetY,
											0,
											1 | 0x2);
							// The frame advances only on even Screen.tick values and wraps to 0,
							// so a 4-frame effect loops every 8 ticks.
							if (Screen.tick % 2 == 0) {
								++bodyTimer;
								if (bodyTimer >= active.frames.length) {
									bodyTimer = 0;
								}
							}
						}
						// For the mountAttachment npc the label rises 4 pixels, height plus 7
						// instead of plus 3, which makes room for sprite 988.
						if ((Actor.getInstance().mountAttachment != null)
								&& (Actor.getInstance().mountAttachment.equals(this))) {
							BitmapFont.outlined.drawString(g, info.label, posX, posY - height
									- BitmapFont.regular.getHeight() - 7, 2,
									BitmapFont.outlineColor);

							SpriteBank.draw(g, 988, posX, posY - height - 2, 0,
									33);
						} else {
							BitmapFont.outlined.drawString(g, info.label, posX, posY - height
									- 3 - BitmapFont.regular.getHeight(), 2,
									BitmapFont.outlineColor);
						}
					}
				}
			} else
				super.drawFrame(g);
		}
	}

	public static void cinitclone() {
		Bootstrap.step(57);
		isInsideZone();
	}

	public static void clears() {
		Npc.infoTable = null;
	}
}
