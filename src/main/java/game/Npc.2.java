/*
 * Npc is an Actor whose look comes from the shared NpcTemplate table: the constructor takes
 * defs[i3] as its definition, and defs must be filled before any Npc is built. update picks a
 * looping effect animation when this NPC's type matches a type derived from the player, then hands
 * over to Actor.update. drawFrame draws an icon for a few special types, or otherwise a three-part
 * sprite with the effect and the name above it. loadSettings clears every NPC's effect so that the
 * next update picks it again.
 */
package game;

public final class Npc extends Actor {

	public static NpcTemplate[] defs;

	public NpcTemplate def;

	static {
		Static.regClass(16);
		cinitclone();
	}

	public static void isInRegion() {}

	public static void cinitclone() {
		InitLog.mark(57);
		isInRegion();
	}

	public static void unstick() {
		defs = null;
	}

	public static void clears() {
		defs = null;
	}

	/**
	 * i is the kind, i1 and i2 the position, and i3 an index into defs.
	 */
	public Npc(int i, int i1, int i2, int i3) {
		posX = i1;
		posY = i2;
		kind = i;
		def = defs[i3];
	}

	public static void loadSettings() {
		for (int i = 0; i < GameScreen.npcs.size(); i++) {
			Npc s = (Npc) GameScreen.npcs.elementAt(i);
			s.effect = null;
			s.currentRotation = -1;
		}
	}

	public final void update() {
		// An effect is chosen only while none is set, so a chosen effect stays until loadSettings
		// clears it.
		if (effect == null) {
			// This table maps the player's appearance id to an NPC type: ids 1 and 2 give 9, ids 3
			// and 4 give 10, ids 5 and 6 give 11. Id 0 is excluded by the check below.
			byte typesByAppearance[] = { -1, 9, 9, 10, 10, 11, 11 };
			// This branch applies when the player's count is 9 or 10 and its appearance maps to
			// this NPC's type. Effect 62 is used when the player's view is on its last step,
			// effect 57 when there is no view, and no effect otherwise.
			if (Actor.getInstance().count >= 9 && Actor.getInstance().count <= 10 && Actor.getInstance().appearance.id > 0 && typesByAppearance[Actor.getInstance().appearance.id] == def.type) {
				if (Actor.getInstance().view != null) {
					if (Actor.getInstance().view != null && Actor.getInstance().view.step + 1 == Actor.getInstance().view.steps.length) {
						effect = GameScreen.effects[62];
						currentRotation = 0;
					}
				} else {
					effect = GameScreen.effects[57];
					currentRotation = 0;
				}
			} else {
				GameScreen.getInstance();
				// Otherwise the NPC's type is compared with GameScreen.currentTaskType(). Here a
				// view that is not yet on its last step still gets effect 57.
				byte targetType = GameScreen.currentTaskType();
				if (Actor.getInstance().view == null && targetType == def.type) {
					effect = GameScreen.effects[57];
					currentRotation = 0;
				} else if (Actor.getInstance().view != null && targetType == def.type) {
					if (Actor.getInstance().view.step + 1 == Actor.getInstance().view.steps.length) {
						effect = GameScreen.effects[62];
					} else {
						effect = GameScreen.effects[57];
					}
					currentRotation = 0;
				}
			}
		}
		// Actor.update runs whether or not an effect was chosen.
		super.update();
	}

	public final void drawFrame(GameGraphics g) {
		if (!isOnScreen()) return;
		// Kind 15 draws nothing.
		if (kind == 15) {
			return;
		}
		// A nonzero combatStyle hands drawing to Actor.
		if (combatStyle != 0) {
			super.drawFrame(g);
			return;
		}
		if (def == null) {
			return;
		}
		if (def.type == 13) {
			// Types 13, 31 and 27 draw a single icon. When this NPC is the player's npcLink, icon
			// 988 is drawn above it, and type 13 also shows GameData.counterValue above it.
			if (Actor.getInstance().npcLink != null && Actor.getInstance().npcLink.equals(this)) {
				IconPainter.draw(g, 988, posX, posY - cameraHeight - 1, 0, 33);
			}
			IconPainter.draw(g, 1060, posX, posY, 0, 33);
			GameFont.smallFont.drawString(g, String.valueOf(GameData.counterValue), posX, posY - 10 - 2 - GameFont.baseFont.getHeight(), 2);
		} else if (def.type == 31) {
			if (Actor.getInstance().npcLink != null && Actor.getInstance().npcLink.equals(this)) {
				IconPainter.draw(g, 988, posX, posY - cameraHeight - 1, 0, 33);
			}
			IconPainter.draw(g, 1291, posX, posY, 0, 33);
		} else if (def.type == 27) {
			if (Actor.getInstance().npcLink != null && Actor.getInstance().npcLink.equals(this)) {
				IconPainter.draw(g, 988, posX, posY - cameraHeight - 1, 0, 33);
			}
			IconPainter.draw(g, 1224, posX, posY, 0, 33);
		} else {
			// Each part reads offsetTable[frameId][p], which holds the frame index within its
			// sheet, an x offset, and a y offset subtracted from posY. The head, base and body are
			// drawn in that order, so later parts cover earlier ones.
			PartSheet head = GameScreen.partSheets[def.headIndex];
			PartSheet base = GameScreen.partSheets[def.baseIndex];
			PartSheet body = GameScreen.partSheets[def.bodyIndex];
			if (facing == 1) {
				IconPainter.draw(g, head.frames[Actor.offsetTable[frameId][0][0]].imageId, posX + Actor.offsetTable[frameId][0][1] + head.frames[Actor.offsetTable[frameId][0][0]].offsetX, posY - Actor.offsetTable[frameId][0][2] + head.frames[Actor.offsetTable[frameId][0][0]].offsetY, 0, 0);
				IconPainter.draw(g, base.frames[Actor.offsetTable[frameId][1][0]].imageId, posX + Actor.offsetTable[frameId][1][1] + base.frames[Actor.offsetTable[frameId][1][0]].offsetX, posY - Actor.offsetTable[frameId][1][2] + base.frames[Actor.offsetTable[frameId][1][0]].offsetY, 0, 0);
				IconPainter.draw(g, body.frames[Actor.offsetTable[frameId][2][0]].imageId, posX + Actor.offsetTable[frameId][2][1] + body.frames[Actor.offsetTable[frameId][2][0]].offsetX, posY - Actor.offsetTable[frameId][2][2] + body.frames[Actor.offsetTable[frameId][2][0]].offsetY, 0, 0);
			} else {
				IconPainter.draw(g, head.frames[Actor.offsetTable[frameId][0][0]].imageId, posX - Actor.offsetTable[frameId][0][1] - head.frames[Actor.offsetTable[frameId][0][0]].offsetX, posY - Actor.offsetTable[frameId][0][2] + head.frames[Actor.offsetTable[frameId][0][0]].offsetY, 2, 24);
				IconPainter.draw(g, base.frames[Actor.offsetTable[frameId][1][0]].imageId, posX - Actor.offsetTable[frameId][1][1] - base.frames[Actor.offsetTable[frameId][1][0]].offsetX, posY - Actor.offsetTable[frameId][1][2] + base.frames[Actor.offsetTable[frameId][1][0]].offsetY, 2, 24);
				IconPainter.draw(g, body.frames[Actor.offsetTable[frameId][2][0]].imageId, posX - Actor.offsetTable[frameId][2][1] - body.frames[Actor.offsetTable[frameId][2][0]].offsetX, posY - Actor.offsetTable[frameId][2][2] + body.frames[Actor.offsetTable[frameId][2][0]].offsetY, 2, 24);
			}
			// The effect advances one frame on even ticks and wraps back to frame 0.
			if (currentRotation >= 0 && effect != null && combatStyle == 0) {
				IconPainter.draw(g, effect.frames[currentRotation].imageId, posX + effect.frames[currentRotation].offsetX, posY + effect.frames[currentRotation].offsetY, 0, 3);
				if (GameCanvas.tick % 2 == 0) {
					currentRotation++;
					if (currentRotation >= effect.frames.length) {
						currentRotation = 0;
					}
				}
			}
			// For the linked NPC the name sits 4 pixels higher (-7 instead of -3) to leave room
			// for marker 988.
			if (Actor.getInstance().npcLink != null && Actor.getInstance().npcLink.equals(this)) {
				GameFont.nameFont.drawString(g, def.name, posX, posY - cameraHeight - GameFont.baseFont.getHeight() - 7, 2, GameFont.nameBorder);
				IconPainter.draw(g, 988, posX, posY - cameraHeight - 2, 0, 33);
			} else {
				GameFont.nameFont.drawString(g, def.name, posX, posY - cameraHeight - 3 - GameFont.baseFont.getHeight(), 2, GameFont.nameBorder);
			}
		}
	}
}
