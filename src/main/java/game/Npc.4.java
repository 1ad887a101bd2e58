/*
 * Represents a map NPC whose looks come from a shared static type table and which carries an
 * overhead effect animation. The constructor picks its NpcType from types, so that table must be
 * filled first. update chooses an effect from the player's state and the current target only while
 * none is set, then defers to Actor.update. applyAq draws the NPC, its effect and its label.
 * loadSettings clears every NPC's effect so that update chooses again, and reset or clears drop
 * the type table.
 */
package game;

public final class Npc extends Actor {

	public NpcType type;

	/**
	 * Indexed by the constructor's typeIndex; it is null after reset or clears, so it must be
	 * loaded again before any NPC is built.
	 */
	public static NpcType[] types;

	static {
		// Loading the class registers id 16 and runs cinitclone, so this setup happens before the
		// first NPC exists.
		Static.regClass(16);
		cinitclone();
	}

	public Npc(int kind, int x, int y, int typeIndex) {
		this.posX = x;
		this.posY = y;
		// The kind is kept as the actor state; state 15 makes applyAq skip drawing.
		this.state = kind;
		this.type = types[typeIndex];

	}

	// Clears the overhead effect of every NPC.
	public static void loadSettings() {
		// With effect null, the next update picks an effect again for each NPC.
		for (int i = 0; i < GameData.npcs.size(); i++) {
			Actor npc = (Npc)GameData.npcs.elementAt(i);
			npc.effect = null;
			npc.effectIndex = -1;
		}
	}

	public final void update() {
		// An effect is picked only while none is set; once chosen it stays until loadSettings
		// clears it.
		if(this.effect == null) {
			byte unset = -1;
			// Map indexes 1 to 6 give type ids 9, 9, 10, 10, 11, 11. Index 0 is never read because
			// map.index > 0 is tested first, and map.index must stay below 7. For example, on map
			// 3 with 9 or 10 hit points, NPCs of type 10 qualify.
			byte[] equipMap = new byte[]{unset, 9, 9, 10, 10, 11, 11};
			if(Actor.player().hitPoints >= 9 && Actor.player().hitPoints <= 10 && Actor.player().map.index > 0 && equipMap[Actor.player().map.index] == this.type.id) {
				// While gridView is set but not on its last item, no effect is chosen and the test
				// repeats on the next update.
				if(Actor.player().gridView != null) {
					if(Actor.player().gridView != null && Actor.player().gridView.index + 1 == Actor.player().gridView.items.length) {
						this.effect = GameData.effects[62];
						this.effectIndex = 0;
					}
				} else {
					this.effect = GameData.effects[57];
					this.effectIndex = 0;
				}
			} else {
				// Otherwise the NPC whose type matches the current target gets effect 57, or
				// effect 62 when gridView sits on its last item.
				GameData.refreshTarget();
				byte targetId = GameData.targetTypeId();
				if(Actor.player().gridView == null && targetId == this.type.id) {
					this.effect = GameData.effects[57];
					this.effectIndex = 0;
				} else if(Actor.player().gridView != null && targetId == this.type.id) {
					if(Actor.player().gridView.index + 1 == Actor.player().gridView.items.length) {
						this.effect = GameData.effects[62];
					} else {
						this.effect = GameData.effects[57];
					}

					this.effectIndex = 0;
				}
			}
		}

		super.update();
	}

	public final void applyAq(GameGraphics g) {
		// State 15 hides the NPC; a nonzero chatMode hands drawing to Actor.
		if(this.isOnScreen() && this.state != 15) {
			if(this.chatMode != 0) {
				super.applyAq(g);
			} else if(this.type != null) {
				// Types 13, 31 and 27 are drawn with a single sprite instead of body parts
				if(this.type.id == 13) {
					if(Actor.player().targetNpc != null && Actor.player().targetNpc.equals(this)) {
						SpriteDrawer.draw(g, 988, this.posX, this.posY - this.cellPadding - 1, 0, 33);
					}

					SpriteDrawer.draw(g, 1060, this.posX, this.posY, 0, 33);
					BitmapFont.standard.drawString(g, String.valueOf(Session.displayValue), this.posX, this.posY - 10 - 2 - BitmapFont.metrics.height(), 2);
				} else if (this.type.id == 31) {
                     if(Actor.player().targetNpc != null && Actor.player().targetNpc.equals(this)) {
						SpriteDrawer.draw(g, 988, this.posX, this.posY - this.cellPadding - 1, 0, 33);
                     }
					 SpriteDrawer.draw(g, 1291, this.posX, this.posY, 0, 33);
                } else if (this.type.id == 27) {
                     if(Actor.player().targetNpc != null && Actor.player().targetNpc.equals(this)) {
						SpriteDrawer.draw(g, 988, this.posX, this.posY - this.cellPadding - 1, 0, 33);
                     }
					 SpriteDrawer.draw(g, 1224, this.posX, this.posY, 0, 33);
                } else {
					SpriteSet body = GameData.spriteSets[this.type.bodyIndex];
					SpriteSet legs = GameData.spriteSets[this.type.legIndex];
					SpriteSet head = GameData.spriteSets[this.type.headIndex];
					// anchorOffsets[frame][part] holds the part index, x offset and y offset for
					// body (0), legs (1) and head (2). Facing 1 adds the x offsets; the other
					// facing subtracts them and passes 2, 24 instead of 0, 0 to SpriteDrawer.
					if(this.facing == 1) {
						SpriteDrawer.draw(g, body.parts[Actor.anchorOffsets[this.frame][0][0]].spriteId, this.posX + Actor.anchorOffsets[this.frame][0][1] + body.parts[Actor.anchorOffsets[this.frame][0][0]].offsetX, this.posY - Actor.anchorOffsets[this.frame][0][2] + body.parts[Actor.anchorOffsets[this.frame][0][0]].offsetY, 0, 0);
						SpriteDrawer.draw(g, legs.parts[Actor.anchorOffsets[this.frame][1][0]].spriteId, this.posX + Actor.anchorOffsets[this.frame][1][1] + legs.parts[Actor.anchorOffsets[this.frame][1][0]].offsetX, this.posY - Actor.anchorOffsets[this.frame][1][2] + legs.parts[Actor.anchorOffsets[this.frame][1][0]].offsetY, 0, 0);
						SpriteDrawer.draw(g, head.parts[Actor.anchorOffsets[this.frame][2][0]].spriteId, this.posX + Actor.anchorOffsets[this.frame][2][1] + head.parts[Actor.anchorOffsets[this.frame][2][0]].offsetX, this.posY - Actor.anchorOffsets[this.frame][2][2] + head.parts[Actor.anchorOffsets[this.frame][2][0]].offsetY, 0, 0);
					} else {
						SpriteDrawer.draw(g, body.parts[Actor.anchorOffsets[this.frame][0][0]].spriteId, this.posX - Actor.anchorOffsets[this.frame][0][1] - body.parts[Actor.anchorOffsets[this.frame][0][0]].offsetX, this.posY - Actor.anchorOffsets[this.frame][0][2] + body.parts[Actor.anchorOffsets[this.frame][0][0]].offsetY, 2, 24);
						SpriteDrawer.draw(g, legs.parts[Actor.anchorOffsets[this.frame][1][0]].spriteId, this.posX - Actor.anchorOffsets[this.frame][1][1] - legs.parts[Actor.anchorOffsets[this.frame][1][0]].offsetX, this.posY - Actor.anchorOffsets[this.frame][1][2] + legs.parts[Actor.anchorOffsets[this.frame][1][0]].offsetY, 2, 24);
						SpriteDrawer.draw(g, head.parts[Actor.anchorOffsets[this.frame][2][0]].spriteId, this.posX - Actor.anchorOffsets[this.frame][2][1] - head.parts[Actor.anchorOffsets[this.frame][2][0]].offsetX, this.posY - Actor.anchorOffsets[this.frame][2][2] + head.parts[Actor.anchorOffsets[this.frame][2][0]].offsetY, 2, 24);
					}

					if(this.effectIndex >= 0 && this.effect != null && this.chatMode == 0) {
						SpriteDrawer.draw(g, this.effect.frames[this.effectIndex].spriteId, this.posX + this.effect.frames[this.effectIndex].offsetX, this.posY + this.effect.frames[this.effectIndex].offsetY, 0, 3);
						// The effect advances one frame on every second tick and wraps back to
						// frame 0.
						if(MainCanvas.tick % 2 == 0) {
							++this.effectIndex;
							if(this.effectIndex >= this.effect.frames.length) {
								this.effectIndex = 0;
							}
						}
					}

					// The targeted NPC gets a marker sprite, and its label is raised 7 pixels
					// instead of 3 so it clears the marker.
					if(Actor.player().targetNpc != null && Actor.player().targetNpc.equals(this)) {
						BitmapFont.caption.drawStringOutlined(g, this.type.label, this.posX, this.posY - this.cellPadding - BitmapFont.metrics.height() - 7, 2, BitmapFont.outline);
						SpriteDrawer.draw(g, 988, this.posX, this.posY - this.cellPadding - 2, 0, 33);
					} else {	
						BitmapFont.caption.drawStringOutlined(g, this.type.label, this.posX, this.posY - this.cellPadding - 3 - BitmapFont.metrics.height(), 2, BitmapFont.outline);
					}
				}
				
			}
		}
	}

	public static void init() {
	}

	public static void cinitclone() {
		InitTracker.mark(57);
		init();
	}

	public static void reset() {
		// Only the table is dropped; existing NPCs keep their own type references.
		types = null;
	}

	public static void clears() {
		types = null;
	}

}
